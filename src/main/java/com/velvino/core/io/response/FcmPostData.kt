/*
 * Pairs a token string with a section name as one value.
 */
package com.velvino.core.io.response

data class FcmPostData(
    val token: String,
    val section: String
)
