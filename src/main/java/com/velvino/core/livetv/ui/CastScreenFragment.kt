/*
 * Displays a casting status screen: newInstance stores an image URL in the fragment arguments, and
 * onViewCreated then fills the inflated layout with a label naming remoteClient and loads that URL
 * into an image with Glide. The inherited cast hooks are overridden as no-ops and getMediaInfo
 * returns null, so this fragment supplies no media of its own.
 */
package com.velvino.core.livetv.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaInfo
import com.velvino.core.R
import com.velvino.core.ui.ChromecastPlayFragment

class CastScreenFragment : ChromecastPlayFragment() {

	/**
	 * Read from the arguments on every access; null when the fragment was not built through
	 * newInstance or no URL was given.
	 */
	val url: String? get() = arguments?.getString("url")

	override fun hideCastOptionFromOptionMenu() {}

    fun showCastingView(view: View) {
        val imgSrc = view.findViewById<ImageView>(R.id.img_src)
        view.findViewById<AppCompatTextView>(R.id.tv_casting_tv).text = "Casting on $remoteClient"
        Glide.with(requireActivity()).load(Uri.parse(url ?: "")).into(imgSrc)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cast_screen_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads url from the arguments that newInstance set.
        showCastingView(view)
    }

    override fun addCastScreen() {}

    override fun getMediaInfo(): MediaInfo? {
        return null
    }

    companion object {
		// Factory method
		fun newInstance(url: String?): CastScreenFragment {
			val fragment = CastScreenFragment()
			// Kept in the arguments, so a fragment recreated on rotation still shows the image.
			fragment.arguments = Bundle().apply { putString("url", url) }
			return fragment
		}
    }
}
