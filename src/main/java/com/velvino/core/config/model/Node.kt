/*
 * Is Parcelable through @Parcelize, so it can be passed in Android Bundles; cache defaults to 1
 * and stype to null.
 */
package com.velvino.core.config.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Node(var type: String? = "",
                var cache: Int? = 1,
                var stype: Stype? = null) : Parcelable
