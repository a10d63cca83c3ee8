/*
 * Grabs a single frame from a video path or URL with MediaMetadataRetriever. Any failure is
 * rethrown as a Throwable, and the retriever is released in every case.
 */
package com.velvino.core.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class ImageExtractor {
	
	public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable
	{
	    Bitmap bitmap = null;
	    MediaMetadataRetriever mediaMetadataRetriever = null;
	    try
	    {
	      mediaMetadataRetriever = new MediaMetadataRetriever();
	      mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
	      // The time is in microseconds, so 2 asks for a frame right at the start. OPTION_CLOSEST
	      // may return a non-key frame, and a null frame is passed back as is.
	      bitmap = mediaMetadataRetriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);
	    }
	    catch (Exception e) 
	    {
	      e.printStackTrace();
	      throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());
	     }
	    finally
	    {
	      if (mediaMetadataRetriever != null)
	      {
	        mediaMetadataRetriever.release();
	      }
	    }
	    return bitmap;
	  }
	
	
}
