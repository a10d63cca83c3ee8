/*
 * Dialog fragment that shows one cube face as a small web page. newInstance packs a cube face into
 * arguments, and onCreate unpacks them, turns the stay time into milliseconds and passes it with
 * the URL to the host activity's cube pager. onCreateView inflates an 80 dp WebView and a
 * transparent button, and both send touches to onTouch. onActivityCreated loads the URL. onTouch
 * uses the gesture detector to tell taps from drags: a tap opens the face's link, a drag moves the
 * pager, and releasing it mostly off screen dismisses the cube.
 */
package com.velvino.core.cube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.views.VideoEnabledWebview;

public class CubePlaceHolderFragment extends DialogFragment implements View.OnTouchListener {


    /**
     * A type of "modal", in any letter case, opens the link in an in-app web fragment; any other
     * type goes through the deep link handler.
     */
    private String mType;
    private String mUrl;
    private VideoEnabledWebview vWebView;
    private AutoScrollViewpager mCubePager;
    private ImageView mCubePlaceholder;
    protected OnDeepLinkingInterface mDeeplinkListener;
    private GestureDetector gestureDetector;
    /**
     * Starts empty, but onCreate overwrites it with the "app_links" argument, which may be null.
     */
    private String mApplink = "";

    /**
     * Gap between the pager's position and the finger's raw screen position, taken on ACTION_DOWN,
     * so the pager keeps the same grip point while it is dragged.
     */
    public float offsetX = 0, offsetY = 0;

    /**
     * The bundle keys written here must match the keys that onCreate reads.
     */
    public static Fragment newInstance(CubeFeed.Cubeface cubeface) {
        Fragment cubePlaceholderFragment = new CubePlaceHolderFragment();
        Bundle args = new Bundle();
        args.putString("type", cubeface.type);
        // The stay time is a string in seconds; parseStayTime turns it into milliseconds.
        args.putString("stay_time", cubeface.staytime);
        args.putString("url_string", cubeface.url);
        args.putString("template", cubeface.template);
        args.putString("app_links", cubeface.applink);
        cubePlaceholderFragment.setArguments(args);
        return cubePlaceholderFragment;
    }


    /**
     * Needs mUrl from onCreate and the views from onCreateView, so it is called only from
     * onActivityCreated.
     */
    public final void setupWebView() {
        WebSettings webSettings = vWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        vWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The placeholder image covers the web view until the page has finished loading.
                mCubePlaceholder.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // The cache is cleared and then disabled, so every load fetches the page fresh.
        vWebView.clearCache(true);
        vWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        vWebView.loadUrl(mUrl);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so vWebView and mCubePlaceholder are already
        // set.
        setupWebView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException when the host activity does not implement
        // OnDeepLinkingInterface.
        mDeeplinkListener = (OnDeepLinkingInterface) activity;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mType = bundle.getString("type");
            String staytime = bundle.getString("stay_time");
            int stayLengthInt = parseStayTime(staytime);
            mUrl = bundle.getString("url_string");
            String applinks = bundle.getString("app_links");
            try {
                mApplink = applinks;
            } catch (Exception e) {
                mApplink = applinks;
            }

            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                // The pager and the gesture detector come from the host activity; if the host is
                // not a BaseActivity, both stay null.
                mCubePager = ((BaseActivity) getActivity()).getCubePager();
                gestureDetector = ((BaseActivity) getActivity()).getGestureDetector();
                if (mCubePager != null) {
                    // Passes the stay time in milliseconds, which the pager uses as its
                    // auto-scroll delay.
                    mCubePager.getStayTimeAndUrl(stayLengthInt, mUrl);
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_cube, container, false);
        vWebView = (VideoEnabledWebview) rootView.findViewById(R.id.item_story_content);
        Button tb = (Button) rootView.findViewById(R.id.transparent_btn_cube);
        mCubePlaceholder = (ImageView) rootView.findViewById(R.id.cube_placeholder);
        final ViewGroup.LayoutParams params = vWebView.getLayoutParams();
        // Sets the web view to 80 dp in both width and height, converted to pixels for this
        // screen.
        params.height = UiUtil.convertDpTOPixel(80, getActivity());
        params.width = UiUtil.convertDpTOPixel(80, getActivity());
        vWebView.setLayoutParams(params);

        vWebView.getSettings().setLoadWithOverviewMode(true);
        vWebView.getSettings().setUseWideViewPort(true);
        vWebView.setVerticalScrollBarEnabled(false);
        vWebView.setHorizontalScrollBarEnabled(false);
        vWebView.getSettings().setLoadsImagesAutomatically(true);

        // Consuming long clicks stops the web view from opening its own long-press actions, so a
        // long press does not interrupt the drag.
        vWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        AppUtilsKt.setWebViewDarkMode(vWebView);
        vWebView.setLongClickable(false);

        // The web view and the transparent button share this handler, so touching either one taps
        // or drags the cube.
        vWebView.setOnTouchListener(this);
        tb.setOnTouchListener(this);
        return rootView;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the activity supplied no detector, one is built lazily with a ConfirmCubeClick
        // listener on the application context.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(NdtvApplication.getApplication(), new ConfirmCubeClick(NdtvApplication.getApplication()));

        }

        if (gestureDetector != null) {
            // A true result counts as a click; with a ConfirmCubeClick listener this happens on a
            // single tap's up event.
            if (gestureDetector.onTouchEvent(event)) {
                //click
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // mType must be set here, because equalsIgnoreCase is called on it.
                if (!mType.equalsIgnoreCase("modal")) {
                    int position = ((BaseActivity) getActivity()).getNavigationPos();
                    // On the live TV or video play screens, the activity itself quits and launches
                    // the tapped section.
                    if ((getActivity() != null && getActivity() instanceof LiveTvActivity) || getActivity() instanceof VideoPlayActivity) {
                        ((BaseActivity) getActivity()).quitAndLaunchClickedSecFromCube(mApplink, position, mUrl);
                    } else if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).unselectBototmMenuTab();
                        }
                        // Hands the app link, navigation position and URL to the deep link
                        // handler; every other argument is a fixed default.
                        mDeeplinkListener.onHandleDeepLink(null, mApplink, position, -1, false, false, false, -1, mUrl, -1, false, false, false, null, null);
                    }
                } else {
                    if ((getActivity() != null && getActivity() instanceof LiveTvActivity) || getActivity() instanceof VideoPlayActivity) {
                        int position = ((BaseActivity) getActivity()).getNavigationPos();
                        if ((getActivity() != null && getActivity() instanceof LiveTvActivity) || getActivity() instanceof VideoPlayActivity) {
                            ((BaseActivity) getActivity()).quitAndLaunchClickedSecFromCube(mApplink, position, mUrl);
                        }

                    } else if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).unselectBototmMenuTab();
                        }
                        NewsDetailWebFragment newsDetailWebFragment = new NewsDetailWebFragment();
                        String id = mApplink;
                        // The app link is passed both as the id and as the last argument.
                        newsDetailWebFragment = NewsDetailWebFragment.newInstance(
                                id, -1, "", -1, false, false, false, false, mApplink);
                        newsDetailWebFragment.setPageView("Cube Tapped-" + mApplink);
                        ((BaseActivity) getActivity()).addContentFragment(newsDetailWebFragment);
                        ((BaseActivity) getActivity()).hideBottomMenu();
                        ((BaseActivity) getActivity()).hideToolBar();
                    }
                }

                // Both tap paths record one interaction on the host activity.
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).setInteractionCount();
                }
                GA4AnalyticsHandler.INSTANCE.sendCubeTapGA4Event(getActivity(), mApplink);
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), "Cube Tapped-" + mApplink, "");
                GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), "Cube Tapped-" + mApplink, "CubePlaceHolderFragment", "Cube Tapped", false);
                if (!TextUtils.isEmpty(mApplink)) {
                    // ChartBeat gets a screen view only when the app link is not empty; the two GA
                    // calls always run.
                    ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mApplink, "Cube Tapped-" + mApplink);
                }
                return true;
            } else {
                //drag
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Example: pager x is 300 and finger rawX is 350, so offsetX is -50; when
                        // the finger moves to 400, the pager moves to x 350.
                        offsetX = mCubePager.getX() - event.getRawX();
                        offsetY = mCubePager.getY() - event.getRawY();
                        // On down, the position set is the current one, so the pager does not
                        // jump.
                        mCubePager.setY(event.getRawY() + offsetY);
                        mCubePager.setX(event.getRawX() + offsetX);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCubePager.setY(event.getRawY() + offsetY);
                        mCubePager.setX(event.getRawX() + offsetX);
                        break;
                    case MotionEvent.ACTION_UP:
                        // dismiss the cube when it has been dragged mostly off screen
                        Rect outRect = new Rect();
                        // Fills outRect with the part of the pager that is still visible.
                        mCubePager.getLocalVisibleRect(outRect);
                        int minimum_width, minimum_height;
                        // A height of 0 or less means the pager has not been laid out, so a fixed
                        // minimum of 100 px is used.
                        if (mCubePager.getHeight() <= 0) {
                            minimum_width = 100;
                            minimum_height = 100;

                        } else {
                            // Example: a 200 px wide pager needs at least 150 px visible; if only
                            // 140 px show, the cube is dismissed.
                            minimum_width = mCubePager.getWidth() * 3 / 4;
                            minimum_height = mCubePager.getHeight() * 3 / 4;
                        }
                        if (outRect.width() < minimum_width || outRect.height() < minimum_height) {
                            // The dismiss runs 200 ms later and checks again that the pager is
                            // visible and the host is a BaseActivity, because either may have
                            // changed in the meantime.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCubePager.getVisibility() == View.VISIBLE) {
                                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                            ((BaseActivity) getActivity()).setInteractionCount();
                                            PreferencesManager.getInstance(getActivity()).setCubeVisibility(false);
                                            PreferencesManager.getInstance(getActivity()).setCubeDismiss(true);
                                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(), "cube_dismiss", "element_title", "Cube Dismissed");
                                            ((BaseActivity) getActivity()).removeCube(false);
                                        }

                                    }
                                }
                            }, 200L);
                        }
                        // Consumes the release whether or not the cube was dismissed.
                        return true;

                    default:
                        // Any other action, such as a cancel, is left unconsumed.
                        return false;
                }

            }
        }
        return false;
    }

    /**
     * Converts by appending "000" to the text: "5" gives "5000", which is 5000 ms. Null gives
     * "null000" and "1.5" gives "1.5000", and neither parses, so both return 0. "3000000" gives
     * "3000000000", which is too large for an int, so it also returns 0.
     */
    public final int parseStayTime(String staytime) {
        int stayLengthInt = 0;
        try {
            stayLengthInt = Integer.parseInt(staytime + "000");
        } catch (Exception e) {

        }
        return stayLengthInt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
