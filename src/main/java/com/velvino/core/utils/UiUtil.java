package com.velvino.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** View, resource and text helpers shared by the screens. */
public final class UiUtil {
    private static final String NIGHT_MODE_KEY = "NIGHT_MODE_ENABLE_v1";
    /** Text scale per font-size choice: small, normal, large, extra large. */
    private static final float[] FONT_SCALES = {0.85f, 1f, 1.15f, 1.3f};
    /** Each text view's own size, so repeated scaling starts from it and does not compound. */
    private static final Map<TextView, Float> sBaseTextSizes = new WeakHashMap<>();

    private static String sCurrentVideoFragmentTag;
    private static String sCurrentPausedVideoFragmentTag;

    private UiUtil() {
    }

    // ---- sizes ----------------------------------------------------------------------------

    public static int convertDpTOPixel(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The theme's action bar height in pixels, 0 when the theme defines none. */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static ViewGroup.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams getLinearLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static FrameLayout.LayoutParams getFrameLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- colours, theme and text --------------------------------------------------------

    public static int getColorWrapper(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Tints a progress drawable with the app's accent colour. */
    public static void setColorFilter(Context context, Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(getColorWrapper(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
    }

    public static boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }
        if (PreferencesManager.getInstance(context).getNightModeSettings(NIGHT_MODE_KEY)) {
            return true;
        }
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** HTML text as styled text; null gives empty text. */
    public static Spanned getFromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A title is shown unless it is empty or just "-". */
    public static boolean isViewCanBeVisible(String title) {
        return !TextUtils.isEmpty(title) && !"-".equals(title.trim());
    }

    /** The string in the language chosen in the app, whatever the device language is. */
    public static String getResStringLanguage(@StringRes int resId, Context context) {
        String language = PreferencesManager.getInstance(context).getLanguage();
        if (TextUtils.isEmpty(language)) {
            return context.getString(resId);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config).getString(resId);
    }

    /** Scales text views to the font size chosen in the settings. */
    public static void applyDynamicFontSize(TextView... textViews) {
        float scale = fontScale();
        for (TextView textView : textViews) {
            if (textView == null) {
                continue;
            }
            Float base = sBaseTextSizes.get(textView);
            if (base == null) {
                base = textView.getTextSize();
                sBaseTextSizes.put(textView, base);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, base * scale);
        }
    }

    /** Zooms a web page's text to the font size chosen in the settings. */
    public static void applyDynamicFontSize(WebView webView) {
        if (webView != null) {
            webView.getSettings().setTextZoom(Math.round(100 * fontScale()));
        }
    }

    private static float fontScale() {
        int choice = PreferencesManager.getInstance(NdtvApplication.getApplication()).readFontFromPreference();
        return choice >= 0 && choice < FONT_SCALES.length ? FONT_SCALES[choice] : 1f;
    }

    // ---- images, progress and toasts ---------------------------------------------------

    /** Glide options with the app's placeholder, also shown when loading fails. */
    public static RequestOptions getGlideRequestOption(Context context) {
        return new RequestOptions()
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder);
    }

    public static void hideProgressBar(ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public static void showToastS(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToastL(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    private static void showToast(String message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(NdtvApplication.getApplication(), message, duration).show();
        }
    }

    /** Starts the app afresh from its launcher screen and ends the current process. */
    public static void triggerRestartApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent restart = Intent.makeRestartActivityTask(launch.getComponent());
        context.startActivity(restart);
        Runtime.getRuntime().exit(0);
    }

    // ---- inline video bookkeeping ------------------------------------------------------

    /** Tag of the inline video fragment playing now. */
    public static String getCurrentVideoFragmentTag() {
        return sCurrentVideoFragmentTag;
    }

    public static void setCurrentVideoFragmentTag(String tag) {
        sCurrentVideoFragmentTag = tag;
    }

    /** Tag of the inline video fragment that was paused last. */
    public static void setCurrentPAusedVideoFragmentTag(String tag) {
        sCurrentPausedVideoFragmentTag = tag;
    }
}
