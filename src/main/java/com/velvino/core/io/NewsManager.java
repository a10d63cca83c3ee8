/*
 * Keeps app-wide news state in one lazily created instance and starts network and image loads for
 * the UI. The saved news list, a copy of the active fragment map and the trending flag all live in
 * that instance, so screens read back what other screens stored. Video and M3u8 downloads go
 * through a new NewsConnectionManger per call. Each uses a listener built here that hands the
 * result to the caller's callback along with the PiP flag and share layout. Video detail lookups
 * go through Retrofit and choose a WebKit or native player route. Images load through Glide, and
 * for ".mp4" URLs a failed load falls back to a frame taken from the video.
 */
package com.velvino.core.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvino.core.Photos.dto.PhotoFeedItem;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ImageExtractor;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.video.dto.VideoItem;
import com.velvino.core.video.dto.Videos;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class NewsManager {


    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static NewsManager sInstance;
    /**
     * Null until the first saveNewsList and again after clearNewsList, so callers of getNewsList
     * must handle null as well as an empty list.
     */
    private List<NewsItems> mNewsList;
    private ArrayList<PhotoFeedItem> mAllPhotoItemList;
    private boolean bIsTrendingMoreClicked = false;
    /**
     * Null until saveActiveFragmentsInMap receives a non-null map.
     */
    private SparseArray<Fragment> mFragmentRefMap = null;

    /**
     * Being synchronized on the class makes the null check and the creation one step, so two
     * threads cannot each build an instance.
     */
    public synchronized static NewsManager getInstance() {
        if (sInstance == null) {
            sInstance = new NewsManager();
        }
        return sInstance;
    }

    public void setIsTrendingMoreClicked(boolean value) {
        bIsTrendingMoreClicked = value;
    }

    public boolean getIsTrendingMoreClicked() {
        return bIsTrendingMoreClicked;
    }

    public void clearSparseArray() {
        if (mFragmentRefMap != null) {
            mFragmentRefMap.clear();
        }
    }

    public void cancelRequest() {
    }

    public void setmVideos(Videos videos) {
    }

    /**
     * Method to clear the News List
     */
    public synchronized void clearNewsList() {
        // Nulling the field after clearing lets getNewsList tell "cleared or never saved" (null)
        // apart from "saved with zero items" (empty list).
        if (mNewsList != null) {
            LogUtils.LOGD("Testing clearNewsList: ", String.valueOf(mNewsList.size()));
            mNewsList.clear();
            mNewsList = null;
        }
    }

    /**
     * Method to save the news list locally
     *
     * @param list news list data
     */

    public synchronized void saveNewsList(List<NewsItems> list) {
        // The existing list object is reused, so a list reference obtained earlier from
        // getNewsList sees the new contents. The argument must not be null, because addAll throws
        // NullPointerException on null.
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        } else {
            mNewsList.clear();
        }
        mNewsList.addAll(list);
        LogUtils.LOGD("Testing saveNewsList: ", String.valueOf(mNewsList.size()));
    }

    /**
     * Method to save all active fragment in map
     *
     * @param fragmentMap : Fragment Map of Active fragemnts
     */

    public void saveActiveFragmentsInMap(SparseArray<Fragment> fragmentMap) {
        // A null map leaves the previously saved map in place. clone gives a shallow copy: later
        // changes to the caller's array do not show here, but the Fragment objects are shared.
        if (fragmentMap != null) {
            clearSparseArray();
            mFragmentRefMap = fragmentMap.clone();
        }
    }

    /**
     * Returns the stored copy itself, not a new one, so changes made by the caller affect what
     * later callers see.
     */
    public SparseArray<Fragment> getActiveFragmentMap() {
        return mFragmentRefMap;
    }

    public List<NewsItems> getNewsList() {
        return mNewsList;
    }

    /**
     * Download Cricket Color using Volley
     *
     * @param url             URL for the request call
     * @param onResponseLsnr  On success response
     * @param onErrorListener On Error reposnse
     */
    public void downloadCricketColor(String url, Response.Listener onResponseLsnr, Response.ErrorListener onErrorListener) {
        // A null or empty URL queues nothing, and neither listener is ever called.
        if (!TextUtils.isEmpty(url)) {
            // This StringRequest is the package's own subclass, so an "@time" token in edata URLs
            // is replaced and edata responses are cached.
            StringRequest request = new StringRequest(Request.Method.GET, url, onResponseLsnr, onErrorListener);
            VolleyRequestQueue.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Download the Video Data using Volley
     *
     * @param url               : URL for the request call
     * @param onVideoItemLsnr   : On Video Listener for Video Success
     * @param onErrorListener   : On Error reposnse
     * @param bIsPipMode        : Is Pip Mode
     * @param shareBottomLayout : Bottom Share Layout
     */
    public void downloadVideoItem(final Context context, String url, BaseFragment.OnVideoItemAvailbleListener onVideoItemLsnr, Response.ErrorListener onErrorListener, boolean bIsPipMode, FrameLayout shareBottomLayout) {
        // The video response listener wraps onVideoItemLsnr so the parsed Videos arrives together
        // with the PiP flag and layout given here.
        NewsConnectionManger newsConnectionManger = new NewsConnectionManger();
        newsConnectionManger.downloadVideoItem(url, createVideoResponseListener(onVideoItemLsnr, bIsPipMode, shareBottomLayout), onErrorListener);
    }

    public void downloadImageGlide(ImageView imgView, String imageUrl, Context mContext) {

        // RoundedCorners takes a radius in pixels. The placeholder drawable is shown until the
        // load finishes or fails.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(18)).placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder));
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)

                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                  Log.e("TAG", "Error loading image" + e.getCauses());
                                  Log.e("TAG", "onLoadFailed() called with: e = [" + e + "], model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "]");
                                  // For a failed ".mp4" URL, a frame is taken from the video and
                                  // set directly on the view. Returning true tells Glide the
                                  // failure is handled. Returning false, when extraction throws or
                                  // the URL is not a video, leaves the failure to Glide.
                                  if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".mp4")) {
                                      Bitmap thumb = null;
                                      try {
                                          thumb = ImageExtractor.retriveVideoFrameFromVideo(imageUrl);
                                          imgView.invalidate();
                                          imgView.setImageBitmap(thumb);
                                          return true;
                                      } catch (Throwable throwable) {
                                          throwable.printStackTrace();
                                      }
                                      return false;
                                  }
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  // Returning false lets Glide put the loaded drawable into the
                                  // view itself.
                                  return false;
                              }
                          }

                ).into(imgView);
    }

    /**
     * Same flow as downloadImageGlide but without the rounded-corner transform and without failure
     * logging.
     */
    public void downloadImageGlideWithoutCorner(ImageView imgView, String imageUrl, Context mContext) {

        RequestOptions options = new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_place_holder));
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)

                .listener(new RequestListener<Drawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                  if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains(".mp4")) {
                                      Bitmap thumb = null;
                                      try {
                                          thumb = ImageExtractor.retriveVideoFrameFromVideo(imageUrl);
                                          imgView.invalidate();
                                          imgView.setImageBitmap(thumb);
                                          return true;
                                      } catch (Throwable throwable) {
                                          throwable.printStackTrace();
                                      }
                                      return false;
                                  }
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                  return false;
                              }
                          }

                ).into(imgView);
    }

    public void getVideoType(String id, BaseFragment.VideoDetailNavigationListener videoDetailNavigationListener) {
        // The call is asynchronous. Every outcome ends in exactly one navigation callback: the
        // WebKit route or the native route.
        RetrofitInstance.getRetrofitInstance().create(ApiService.class).getVideoDetails(id).enqueue(new Callback<Videos>() {
            @Override
            public void onResponse(Call<Videos> call, retrofit2.Response<Videos> response) {
                // A missing body, a missing list or an empty list all fall back to the native
                // player.
                if (response.body() == null || response.body().getVideoList() == null || response.body().getVideoList().size() <= 0) {
                    videoDetailNavigationListener.navigateToNativeVideo();
                } else {
                    // Only the first item in the list decides the route.
                    VideoItem videoList = response.body().getVideoList().get(0);
                    LogUtils.LOGD("Video Template Type", "Template = " + videoList.template + "Device = " + videoList.device);
                    // For example, template "WebKit" with device "android" goes to WebKit.
                    // Template "webkit" with an empty device, or any other template, goes native.
                    if (!TextUtils.isEmpty(videoList.template) && videoList.template.equalsIgnoreCase("webkit")
                            && !TextUtils.isEmpty(videoList.device)) {
                        videoDetailNavigationListener.navigateToWebKitVideo(videoList);
                    } else {
                        videoDetailNavigationListener.navigateToNativeVideo();
                    }
                }
            }

            @Override
            public void onFailure(Call<Videos> call, Throwable t) {
                // Network or parsing failures also take the native route, so the screen always
                // navigates somewhere.
                videoDetailNavigationListener.navigateToNativeVideo();
            }
        });
    }

    /**
     * Creates a typesafe Response Listener for the Video items
     *
     * @return a new Videos Response Listener
     */

    public final Response.Listener createVideoResponseListener(final BaseFragment.OnVideoItemAvailbleListener onVideoItemAvailbleListener, boolean bIsPipMode, FrameLayout shareBottomLayout) {

        // The flag and layout are fixed when the listener is created, not when the response
        // arrives.
        return new Response.Listener<Videos>() {
            @Override
            public void onResponse(Videos videos) {
                setmVideos(videos);
                onVideoItemAvailbleListener.onVideoAvailable(videos, bIsPipMode, shareBottomLayout);
            }
        };

    }


    /**
     * Method to download the M3u8 Video Data using Volley
     *
     * @param url               : URL to request for M3u8 Video Data
     * @param onVideoItemLsnr   : On Video Listener for M3u8 Video
     * @param onErrorListener   : On Error reposnse
     * @param bIsPipMode        : Is Pip Mode
     * @param shareBottomLayout : Bottom Share Layout
     */
    public void downloadM3u8VideoItem(String url, BaseFragment.OnM3u8VideoItemAvailbleListener onVideoItemLsnr, Response.ErrorListener onErrorListener, boolean bIsPipMode, FrameLayout shareBottomLayout) {
        // As with downloadVideoItem, a new connection manager is made per call, and the listener
        // built below supplies the PiP flag and layout.
        NewsConnectionManger newsConnectionManger = new NewsConnectionManger();
        newsConnectionManger.downloadM3u8ConnectionManager(url, createM3u8ResponseListener(onVideoItemLsnr, bIsPipMode, shareBottomLayout), onErrorListener);
    }


    /**
     * Method to dispatch M3u8 Video Available
     *
     * @param onVideoItemLsnr : M3u8 Video Item Available Listener
     * @param bIsPipMode      : Is Pip Mode
     * @param responseList    : M3u8 response string
     * @param layout          : Bottom Share Layout
     */

    public static void dispatchOnM3u8VideoAvailable(BaseFragment.OnM3u8VideoItemAvailbleListener onVideoItemLsnr, boolean bIsPipMode, FrameLayout layout, Object responseList) {
        // The cast requires a String. The listener from createM3u8ResponseListener only ever
        // passes the String body Volley delivers.
        onVideoItemLsnr.onM3u8VideoAvailable((String) responseList, bIsPipMode, layout);
    }


    /**
     * Creates a Response Listener for the M3u8 Video response
     *
     * @return a new M3u8 Response Listener
     */

    public final Response.Listener createM3u8ResponseListener(final BaseFragment.OnM3u8VideoItemAvailbleListener onVideoM3u8VideoLsnr, boolean bIsPipMode, FrameLayout shareBottomLayout) {
        // The lambda parameter holds the M3u8 response text despite its name. It is forwarded
        // unchanged to the static dispatcher.
        return (Response.Listener<String>) loadedImage -> dispatchOnM3u8VideoAvailable(onVideoM3u8VideoLsnr, bIsPipMode, shareBottomLayout, loadedImage);

    }


}
