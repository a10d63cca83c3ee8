/*
 * Describes one menu entry, in which every field is a nullable string that defaults to empty.
 */
package com.velvino.core.config.model

data class MenuItem(var name: String? = "", var type: String? = "", var icon: String? = "", var value: String? = "", var nav_name: String? = "")
