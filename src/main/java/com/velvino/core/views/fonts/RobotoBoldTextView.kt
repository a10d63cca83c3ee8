/*
 * Provides a text view that loads the roboto_bold font resource and sets it with the BOLD style
 * from every constructor, then exposes a setter that forwards to setTextIsSelectable.
 */
package com.velvino.core.views.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.velvino.core.R

class RobotoBoldTextView : AppCompatTextView {
    
    constructor(context: Context?) : super(context!!) {
        applyBoldTypeface()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        applyBoldTypeface()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        applyBoldTypeface()
    }

    fun applyBoldTypeface() {
        // In the layout editor preview isInEditMode is true, so the font lookup is skipped and the
        // default typeface stays.
        if (!isInEditMode) {
            try {
                val typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
                // getFont can return null or throw; either way the inherited typeface is kept and
                // only the stack trace is printed.
                if (typeface != null) {
                    setTypeface(typeface, Typeface.BOLD)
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
