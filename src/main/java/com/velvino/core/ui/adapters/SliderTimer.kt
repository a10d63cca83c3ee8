package com.velvino.core.ui.adapters

import android.os.CountDownTimer
import android.widget.ProgressBar

import androidx.viewpager2.widget.ViewPager2

/*
* The timer is used for two reasons:
*   to auto scroll the viewpager,
*   and to update the progressbar.
*
* For this it needs the viewpager, the progressbar and the count of slides.
* */
class SliderTimer(millisInFuture: Long, countDownInterval: Long, var progressBar: ProgressBar, sliderPager: ViewPager2, itemCount: Int) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private val mMillisInFuture: Long = millisInFuture
    private val pager2: ViewPager2 = sliderPager
    val count: Int = itemCount
    val factor = 1

    override fun onTick(millisUntilFinished: Long) {

        if (!SliderHolder.isPaused) {
            progressBar.progress = progressBar.progress + factor

            // Maps progress to a slide, e.g. max 2000 with 4 slides: progress 1000 gives slide 2.
            val currentPos: Int = progressBar.progress * count / progressBar.max
            if (pager2.currentItem != currentPos) {
                pager2.currentItem = currentPos
            }
        }
        // Wraps to 1 rather than 0 so the cycle restarts on the first slide.
        if (progressBar.progress >= progressBar.max) {
            progressBar.progress = 1
        }

    }

    override fun onFinish() {
        // Restarting here keeps the slider looping until the timer is cancelled.
        start()

    }

}
