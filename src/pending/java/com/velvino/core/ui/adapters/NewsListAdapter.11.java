package com.velvino.core.ui.adapters;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.cube.ConfirmCubeClick;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.FileUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.VideoEnabledWebview;

/**
 * Adapter for the news list. Its holders reach adapter state through static accessors that take
 * the adapter instance, such as getActivity, getNewsList and getItemClickListener.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaboolaDFPAdsManager.AdsClickListner {

  protected Context mContext;

  protected OnDeepLinkingInterface mDeeplinkListener;
  public MultiTabFragmentManager multiTabFragmentManager;

  /**
   * Holder for the top ads row. It exposes its ads container through a static getter.
   */
  public static class TopAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final LinearLayout mTopAdsLayout;
    private View.OnClickListener mTopAdsLayoutClickListener;

    public TopAdsViewHolder(View itemView) {
      super(itemView);
      mTopAdsLayout =
          (LinearLayout) itemView.findViewById(R.id.top_ads_layout);
      // Registering the empty onClick makes the row clickable, so taps on it are consumed and do
      // nothing.
      itemView.setOnClickListener(this);
    }

    public static LinearLayout getTopAdsLayout(TopAdsViewHolder holder) {
      return holder.mTopAdsLayout;
    }

    @Override
    public void onClick(View v) {

    }


  }



  /**
   * Non-static inner class, because the holder reads the adapter's activity, list, gesture
   * detector and click listener.
   */
  public class WebPageHolder extends RecyclerView.ViewHolder {

    private final String TAG = "WebPageHolder";
    private final StyledTextView news_webview_text_top;
    private final StyledTextView news_webview_text_bottom;
    public LinearLayout webPageLayout;
    public VideoEnabledWebview webView;
    public Button webPageButton;
    public View.OnTouchListener onTouchListener;
    public View.OnClickListener onClickListener;
    public RelativeLayout webPageContainer;
    private NewsItems mNewsItem;

    public WebPageHolder(View itemView) {
      super(itemView);
      onClickListener = v -> onClickView(v);
      onTouchListener = (v, event) -> onTouchView(v, event);
      webPageLayout = (LinearLayout) itemView.findViewById(R.id.news_webview_CardLayout);
      webPageContainer = (RelativeLayout) itemView.findViewById(R.id.bigWebView_layout);
      webView = (VideoEnabledWebview) itemView.findViewById(R.id.news_webview);
      news_webview_text_top = (StyledTextView) itemView.findViewById(R.id.news_webview_text_top);
      news_webview_text_bottom = (StyledTextView) itemView.findViewById(R.id.news_webview_text_bottom);
      webPageButton = (Button) itemView.findViewById(R.id.transparent_btn);
      // The gesture detector is shared on the adapter. The activity's own detector is preferred,
      // and a ConfirmCubeClick-based one is built only when the activity returns null. With no
      // BaseActivity the detector stays unset, and every touch path below then skips the tap
      // check.
      if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
        NewsListAdapter.setGestureDetector(NewsListAdapter.this, ((BaseActivity) NewsListAdapter.getActivity(NewsListAdapter.this)).getGestureDetector());
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) == null){
          NewsListAdapter.setGestureDetector(NewsListAdapter.this, new GestureDetector(NewsListAdapter.getActivity(NewsListAdapter.this), new ConfirmCubeClick(NewsListAdapter.getActivity(NewsListAdapter.this))));
        }
      }
      // setOnTouchListener replaces any earlier listener, so only the most recently created
      // holder's handleTouch receives RecyclerView touches.
      NewsListAdapter.getRecyclerView(NewsListAdapter.this).setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    public boolean handleInlineUrl(WebView webView, String url, int viewType, int clickedPos) {
      LogUtils.LOGD(TAG, "HandleInline wap page is loading" + url);
      // The prefix checks are case-sensitive, so "MAILTO:" falls through to the later branches.
      if (url.startsWith("mailto:")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webView.getContext().startActivity(intent);
        return true;
      }

      if (url.startsWith("tel:")) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        webView.getContext().startActivity(intent);
        return true;
      }

      // A deep-link category match wins over every domain rule. With no deep-link listener the URL
      // is dropped, yet the method still reports it handled.
      if (ConfigManager.getInstance().getDeeplinkCategory(url) != null) {
        if (mDeeplinkListener != null) {
          mDeeplinkListener.onHandleDeepLink(null, url, viewType, clickedPos, false, false, true,
              -1, null, -1, false, false,
              false, null, null);
        }

      } else {
        if (UrlUtils.isDomainSupported(url)) {
          // Subscribed users load the URL with the hide-ads parameter added or updated.
          if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
            webView.loadUrl(url);
          } else {
            webView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
          }

        } else if (url.equalsIgnoreCase("ndtv://launchcube")) {
          if (PreferencesManager.getInstance(webView.getContext()) != null) {
            PreferencesManager.getInstance(webView.getContext()).setCubeVisibility(true);
            PreferencesManager.getInstance(webView.getContext()).setCubeDismiss(false);
            PreferencesManager.getInstance(webView.getContext()).setCubeFromInline(true);
          }
          ((BaseActivity) mContext).launchCube();
        } else {

          if (UrlUtils.isDomainSupported(url)) {
            if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
              webView.loadUrl(url);
            } else {
              webView.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
            }

          } else {
            // Unsupported domains leave the app through the external link opener.
            HtmlTextview.openExternalLinks(url);
          }
        }

      }

      // The method always returns true, so every caller treats the URL as consumed.
      return true;
    }

    /**
     * Subscribed users get the hide-ads parameter before the inline API URL is derived, so both
     * the native fetch and the wap fallback carry it.
     */
    public void loadInlineUrl(WebView webView, String url, int viewType, int clickedPos) {

      AppUtilsKt.setWebViewDarkMode(webView);
      String original_url=url;
      String inlineurl = null;
      if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
        inlineurl = UrlUtils.getInlineStoryAPI(url);
      } else {
        if (url != null) {
          original_url=url= AppUtilsKt.addOrUpdateHideadsParam(url);
          inlineurl = UrlUtils.getInlineStoryAPI(url);

        }

      }
      if (inlineurl != null) {
        // Album and video paths only log here. Only story paths are fetched natively.
        if (original_url.contains("/photo/") || original_url.contains("/photos/") || original_url.contains("/video/") || original_url.contains("/videos/")) {
          LogUtils.LOGD(TAG, "Inline Album / VIDEO ");
        } else {
          LogUtils.LOGD(TAG, "Inline Story");
          fetchInlineStory(webView, original_url, inlineurl, viewType, clickedPos);

        }
      } else {
        // No inline API URL for this link, so it is handled as an ordinary link.
        handleInlineUrl(webView, original_url, viewType, clickedPos);
      }
    }


    public final void fetchInlineStory(final WebView webView, final String wapurl, String inlineurl, final int viewType, final int clickedPos){
      int tag = (int) webView.getTag();
      {
        // Without an InlineLinkManager instance nothing is fetched and the tap has no effect.
        if(InlineLinkManager.getNewsInstance()!= null) {
          InlineLinkManager.getNewsInstance().getInlineLinkItem(inlineurl, new BaseFragment.NativeNewsItemDownloadListener() {
            @Override
            public void onNativeNewsItmDownloaded(NativeNewsItem newsItem) {

              if (newsItem != null && newsItem.entry != null) {
                LogUtils.LOGD(TAG, "onNativeNewsItemDownload is loading" + newsItem.entry);

                // The entry is stored on the holder and published to NdtvApplication.newsItemsTemp
                // before rendering starts.
                WebPageHolder.setNewsItem(WebPageHolder.this, newsItem.entry);
                NdtvApplication.newsItemsTemp = WebPageHolder.getNewsItem(WebPageHolder.this);

                WebPageHolder.renderWebContent(WebPageHolder.this, wapurl, webView, newsItem.entry, viewType, clickedPos);

              } else {
                // A response without an entry is treated like a failure and falls back to the wap
                // URL.
                LogUtils.LOGD(TAG, "wap page is loading" + inlineurl + "wap url" + wapurl);

                handleInlineUrl(webView, wapurl, viewType, clickedPos);

              }



            }

            @Override
            public void onDownloadFailed(VolleyError error) {
              LogUtils.LOGD(TAG, "wap page is loading" + error.toString() + inlineurl + "wap url" + wapurl);

              handleInlineUrl(webView, wapurl, viewType, clickedPos);
            }
          });
        }
      }

    }


    public final void configureFullWebView() {
      webView.setWebViewClient(new WebViewClient() {

        // Legacy overload. The WebResourceRequest overload below delegates here, so both API
        // levels share one path.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
          LogUtils.LOGD(TAG, "ShouldOverrideUrlLoading is called:" + url);
          // The WebView tag must hold the item position as an Integer, otherwise this cast throws.
          int ntweburl = (int) webView.getTag();
          // Any URL containing "twitter.com", even in its query, opens externally.
          if (url.contains("twitter.com")) {  //Do not handle twitter url in Webview
            HtmlTextview.openExternalLinks(url);
            return true;
          }
          // A hit-test type above 0 (UNKNOWN_TYPE) means the user tapped a known element.
          // Redirects and script navigations report 0 and go straight to handleInlineUrl.
          if (webView.getHitTestResult() != null && webView.getHitTestResult().getType() > 0) {
            if (NetworkUtil.isInternetOn(webView.getContext())) {
              if (UrlUtils.isDomainSupported(url)) {
                loadInlineUrl(webView, url, 0, ntweburl);
              } else {
                if (Uri.parse(url).getScheme().equals("market")) {
                  try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("" + Uri.parse(url)));
                    ((Activity) webView.getContext()).startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse(url);
                    webView.loadUrl("https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                    return false;
                  }
                  return true;
                }

                if (handleInlineUrl(webView, url, 0, ntweburl)) {
                  LogUtils.LOGD("WevView:", "Handled:" + url + " " + ntweburl);
                  return true;
                } else {
                  return super.shouldOverrideUrlLoading(webView, url);
                }
              }
              return true;
            } else {
              // Offline taps show a toast, and true is returned so nothing loads.
              UiUtil.showToastS(webView.getContext().getResources().getString(R.string.feature_disabled_alert));
            }

          } else {
            return handleInlineUrl(webView, url, 0, ntweburl);
          }

          return true;
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

          final String strUrl = String.valueOf(request.getUrl());
          // An empty URL string is left to the default WebViewClient behaviour.
          if (!TextUtils.isEmpty(strUrl)) {
            return shouldOverrideUrlLoading(view, strUrl);
          } else {
            return super.shouldOverrideUrlLoading(view, request);
          }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
        }


      });

      WebChromeClient webChromeClient;

      webChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
          // A new ARGB_8888 bitmap is fully transparent, so videos with no poster show a blank
          // 10x10 image instead of none.
          if (super.getDefaultVideoPoster() == null) {
            //return empty bitmap
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
          }
          return super.getDefaultVideoPoster();
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

          if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
            // The full setup marks the file chooser as opened. The basic setup passes false.
            NewsListAdapter.setFileChooserOpened(NewsListAdapter.this, true);
            return FileUtils.showFileChooser(NewsListAdapter.getActivity(NewsListAdapter.this), filePathCallback);
          }
          return false;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
          handlePermissionRequest(request);
        }
      };


      webView.setWebChromeClient(webChromeClient);

      // Match the WebView background to the night / day theme
      if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")){
        // Unlike the file chooser, this assumes the adapter activity is non-null.
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_night_bg));
      }else{
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_day_bg));
      }

    }


    /**
     * Basic setup with no URL override, so tapped links navigate inside this WebView.
     */
    public final void configureBasicWebView() {

      webView.setWebViewClient(new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
        }

      });

      WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
          if (super.getDefaultVideoPoster() == null) {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
          }
          return super.getDefaultVideoPoster();
        }

        @Override
        public boolean onShowFileChooser(
                WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams)
        {

          if(NewsListAdapter.getActivity(NewsListAdapter.this) != null && NewsListAdapter.getActivity(NewsListAdapter.this) instanceof BaseActivity){
            NewsListAdapter.setFileChooserOpened(NewsListAdapter.this, false);
            return FileUtils.showFileChooser(NewsListAdapter.getActivity(NewsListAdapter.this), filePathCallback);
          }
          return false;
        }
        @Override
        public void onPermissionRequest(PermissionRequest request) {
          handlePermissionRequest(request);
        }
      };
      webView.setWebChromeClient(webChromeClient);

      // Match the WebView background to the night / day theme
      if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")){
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_night_bg));
      }else{
        webView.setBackgroundColor(NewsListAdapter.getActivity(NewsListAdapter.this).getResources().getColor(R.color.webview_day_bg));
      }

    }


    public final void loadInlineStory(String wapurl, WebView webView, NewsItems newsItem, int viewType, int adapterPosition) {


      /*
       * if there is no device information it is not inline link enabled
       * */
      if (!TextUtils.isEmpty(newsItem.device)) {
        AppUtilsKt.setWebViewDarkMode(webView);
        LogUtils.LOGD(TAG,"Calling onLoadNativeInlineStory");
        NewsListAdapter.getInLineLinkInterface(NewsListAdapter.this).onLoadNativeInlineStory(newsItem);
        LogUtils.LOGD(TAG, "LoadInlineStory Native inline link Clicked :" + newsItem.device);

        // Comment URL lookup runs only when the item has an identifier.
        if (!TextUtils.isEmpty(newsItem.identifier)) {

          CommentUtil.getCommetsUrl(mNewsItem.identifier);
        }

      } else {
        handleInlineUrl(webView, wapurl, viewType, adapterPosition);
        LogUtils.LOGD("loadInlineStory", "Wap link is cliked");
      }
    }


    /**
     * The view tag must hold the adapter position as an Integer. Any exception, including an
     * out-of-range position or a null applink, is caught and only printed.
     */
    public void trackClick(View v){
      final int position = (int)v.getTag();
      try {
        if (NewsListAdapter.getNewsList(NewsListAdapter.this) != null && NewsListAdapter.getNewsList(NewsListAdapter.this).size() > 0) {
          if (NewsListAdapter.getNewsList(NewsListAdapter.this).get(position) != null && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null) {

            if(webView != null){
              // The card's WebView is blanked before the item is opened.
              webView.loadUrl("about:blank");
            }

            // Live TV items stay in place with the overlay button hidden. Every other item
            // dispatches a click and shows the button.
            if(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink.equalsIgnoreCase("livetvhtml")){
              webPageButton.setVisibility(View.INVISIBLE);
            }else {

              NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                  ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, v,
                  ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
              webPageButton.setVisibility(View.VISIBLE);
            }

            NewsItems item = (NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position);
            String type = "";
            if (!TextUtils.isEmpty(item.type)) {
              type = item.type.trim().toLowerCase();
            }

            // Screen names are built from the trimmed, lower-cased type. For example, type "
            // Custom", id 12 and identifier "abc" give "custom - 12 - abc", and any other type,
            // including empty, gives "default - 12 - abc".
            String identifierstring = " - " + item.id + " - " + item.identifier;
            switch (type) {
              case "custom":
                String customScreen = "custom"+identifierstring;
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,customScreen,"");
                break;


              default:
                String defaultScreen = "default"+identifierstring;
                GAAnalyticsHandler.INSTANCE.pushScreenView(mContext,defaultScreen,"");
                break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Returning true consumes the touch. Returning false lets the WebView handle it.
     */
    public boolean evaluateTouchEvent(View view, MotionEvent event){

      int position = (int) view.getTag();

      // Links without webkitscroll: a gesture opens the item, otherwise let the webview scroll
      if (!NewsListAdapter.getNewsList(NewsListAdapter.this).isEmpty()
          && position < NewsListAdapter.getNewsList(NewsListAdapter.this).size()
          && !TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.equalsIgnoreCase("-")
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.contains("webkitscroll")) {

        webPageButton.setVisibility(View.INVISIBLE);
        // The detector is fed before the listener and inline checks so it sees every event of a
        // gesture. Moving it later would make it miss the down event and stop recognising taps.
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)){
            NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
          }
          return true;
        }

        // When the page can scroll either way, the parent is kept from intercepting so the WebView
        // scrolls. A non-scrollable page falls through to the checks below.
        if (webView.canScrollVertically(-1) || webView.canScrollVertically(1)) {
          webView.getParent().requestDisallowInterceptTouchEvent(true);
          return false;
        }
      }

      // A link containing "webkitscroll" but not "webkitscroll=1" skips both this block and the
      // one above.
      if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.equalsIgnoreCase("-")
          && ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link.contains("webkitscroll=1")) {

        // With webkitscroll=1 the parent never intercepts, whatever the page's scroll state.
        webView.getParent().requestDisallowInterceptTouchEvent(true);

        webPageButton.setVisibility(View.INVISIBLE);

        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          if(!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)){
            NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
                ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
          }
          return true;
        }

        return false;
      }

      if (!TextUtils.isEmpty(((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink)
          && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).applink.equalsIgnoreCase("livetvhtml")) {
        webPageButton.setVisibility(View.INVISIBLE);
        if(NewsListAdapter.getGestureDetector(NewsListAdapter.this) != null && NewsListAdapter.getGestureDetector(NewsListAdapter.this).onTouchEvent(event)
            && NewsListAdapter.getItemClickListener(NewsListAdapter.this) != null
            && !((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).isInlineLinkEnabled()){
          NewsListAdapter.getItemClickListener(NewsListAdapter.this).onItemClicked(position,
              ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).id, view,
              ((NewsItems) NewsListAdapter.getNewsList(NewsListAdapter.this).get(position)).link);
        }

        // App links other than live TV consume every event, even when no click is dispatched.
        return true;
      }

      webPageButton.setVisibility(View.INVISIBLE);
      return false;
    }

    /**
     * Requested resources are granted only to origins on supported domains. A null origin is
     * denied.
     */
    private void handlePermissionRequest(PermissionRequest request) {
      Uri origin = request.getOrigin();
      if (origin != null && UrlUtils.isDomainSupported(origin.toString())) {
        request.grant(request.getResources());
      } else {
        request.deny();
      }
    }

    public static void setUpFullWebView(WebPageHolder holder) {
      holder.configureFullWebView();
    }

    public static void setUpBasicWebView(WebPageHolder holder) {
      holder.configureBasicWebView();
    }
  }


}
