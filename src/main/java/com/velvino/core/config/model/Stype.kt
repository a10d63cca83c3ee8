package com.velvino.core.config.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Story sub-type label of a node: t is the label text, tb the line shown below it and tc its
 * colour as "#RRGGBB". Any of them may be absent.
 */
@Parcelize
data class Stype(var t: String? = "",
                 var tb: String? = "",
                 var tc: String? = "") : Parcelable
