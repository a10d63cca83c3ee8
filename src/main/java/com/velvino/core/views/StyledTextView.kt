/*
 * Defines an open AppCompatTextView subclass whose three constructors each run initView after the
 * superclass is built, giving subclasses one setup hook; initView itself changes nothing.
 */
package com.velvino.core.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

open class StyledTextView : AppCompatTextView {
    /**
     * A null context is force-unwrapped, so it throws before any view setup.
     */
    constructor(context: Context?) : super(context!!) {
        initView(context!!)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    fun initView(context: Context) {
    }

}
