/*
 * Data class wrapping a nullable PhotoResults, so callers must handle null results; reassigning
 * results changes its equality and hashCode.
 */
package com.velvino.core.config.model

import com.velvino.core.Photos.dto.PhotoResults

data class Albums (
    var results: PhotoResults?
)
