/*
 * Groups four nullable strings for one configuration entry.
 */
package com.velvino.core.config.model

data class Configs(val url: String?,
                   val fallback: String?,
                   val homewidget: String?,
                   val version: String?)
