/*
 * Draws a filled circle centred horizontally and vertically in the view, with optional custom text
 * over it, on top of whatever the StyledTextView superclass draws. Colours and text size come from
 * the CircularView styleable attributes, or from defaults of white text, black circle and a size
 * of 20 passed through UiUtil.convertDpTOPixel. onMeasure caches width, height and radius for
 * onDraw to read, so drawing relies on a measure pass having run. setCustomText swaps the text and
 * invalidates so the next draw shows it.
 */
package com.velvino.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velvino.core.R;
import com.velvino.core.utils.UiUtil;

public class CircularView extends StyledTextView {

    public int radius, height, width;

    public Paint circlePaint = null;
    public Paint textPaint = null;
    public Rect textBounds = new Rect();
    private int textColor, circleColor, textSize;
    private String customText;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width alone, so a view shorter than it is wide clips the
        // circle at top and bottom.
        canvas.drawCircle(width/2f, height/2f, radius, circlePaint);
        if(!TextUtils.isEmpty(customText) && customText.contains("1")){
            // Text containing "1" is shifted slightly left to look centered
            textPaint.getTextBounds(customText, 0, customText.length(), textBounds);
            // Text containing "1" is centred on width/2.2 instead of width/2; for a width of 110
            // that is 50 rather than 55. The baseline sits half the text height below the centre:
            // height 100 and bounds height 20 give a baseline at 60.
            canvas.drawText(customText, width/2.2f-textBounds.width()/2f, height/2f+textBounds.height()/2f, textPaint);
        }
        else if (customText != null) {
            textPaint.getTextBounds(customText, 0, customText.length(), textBounds);
            canvas.drawText(customText, width/2f-textBounds.width()/2f, height/2f+textBounds.height()/2f, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Integer division: a width of 101 gives a radius of 50.
        radius = width /2;

    }

    public void setCustomText(String text) {
        customText = text;
        invalidate();
    }

    /**
     * Both shorter constructors chain here, so the two Paints are always created before any draw.
     */
    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularView);
            // Without this attribute customText stays null and onDraw draws no text.
            if(attributes.hasValue(R.styleable.CircularView_customText)) {
                customText = attributes.getString(R.styleable.CircularView_customText);
            }
            textColor = attributes.getColor(R.styleable.CircularView_text_color, 0xffffffff);
            circleColor = attributes.getColor(R.styleable.CircularView_circle_bg_color, 0xff000000); // black
            int value = attributes.getInteger(R.styleable.CircularView_text_size, 20);
            textSize = UiUtil.convertDpTOPixel(value, context);
            // Returns the TypedArray once all values are read; it must not be used after this.
            attributes.recycle();
        } else {
            textColor = 0xffffffff;
            circleColor = 0xff000000;
            int value = 20;
            textSize = UiUtil.convertDpTOPixel(value, context);
        }
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

    }

    public String getCustomText() {
        return customText;
    }
}
