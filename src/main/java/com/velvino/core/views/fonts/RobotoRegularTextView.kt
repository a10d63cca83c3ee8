/*
 * Provides a text view that loads the roboto_regular font resource from each constructor and
 * applies it without a style argument, skipping the load in the layout editor preview. It also
 * forwards a selectable flag to setTextIsSelectable.
 */
package com.velvino.core.views.fonts

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.velvino.core.R

class RobotoRegularTextView : AppCompatTextView {
    
    constructor(context: Context) : super(context) {
        applyRegularTypeface(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyRegularTypeface(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyRegularTypeface(context)
    }

    fun applyRegularTypeface(context: Context) {
        // The preview editor cannot resolve the font resource the same way, so loading happens
        // only at run time.
        if (!isInEditMode) {
            try {
                val typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                if (typeface != null) {
                    // The one-argument setTypeface applies the font as loaded, unlike a call that
                    // also passes a style flag.
                    setTypeface(typeface)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setIsSelectable(isSelectable: Boolean) {
        setTextIsSelectable(isSelectable)
    }

}
