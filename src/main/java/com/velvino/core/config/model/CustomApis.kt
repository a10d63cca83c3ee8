/*
 * Wraps a nullable list of Api entries that defaults to an empty ArrayList.
 */
package com.velvino.core.config.model

data class CustomApis(var api: List<Api>? = ArrayList())
