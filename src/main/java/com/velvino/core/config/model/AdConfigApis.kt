/*
 * Data class carrying a single mutable customapis value; its generated equals, hashCode and copy
 * all derive from that one property.
 */
package com.velvino.core.config.model

data class AdConfigApis(

    var customapis: CustomApis

)
