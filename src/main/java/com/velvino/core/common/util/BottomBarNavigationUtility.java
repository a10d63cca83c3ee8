/*
 * Builds and styles a bottom navigation bar from the menu items that the config manager returns
 * under "bottom_nav". It targets either a roughike BottomBar or a Material BottomNavigationView. A
 * single shared instance reads the items and their titles once, when it is constructed. Each build
 * appends a "more" tab unless the bar is shown from video, then selects the tab whose title
 * matches the current title. For the BottomBar, tab icons are fetched by URL through Volley,
 * scaled to the size of the "more" icon and cached. The bar is restyled with icons once every
 * item's icon has arrived.
 */
package com.velvino.core.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.MenuItem;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.utils.LogUtils;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BottomBarNavigationUtility {

    /**
     * Log tag used only by the BottomBar build path.
     */
    private String TAG = "BottomBar";

    /**
     * Static flag that is only stored and read through the refresh accessors at the end of the
     * class.
     */
    private static boolean mIsRefresh;
    /**
     * Scaled icons keyed by each item's icon URL; a non-empty map is what switches the tab
     * builders to icon mode.
     */
    private HashMap<String, Drawable> mMenuItemIcon = new HashMap<String, Drawable>();
    private BottomBar mBottomBar;
    private static BottomBarNavigationUtility sBottomBarNavigationUtility;
    private Context mContext;
    /**
     * The "more" icon, whose intrinsic width and height also set the size of every downloaded
     * icon.
     */
    private Drawable mDrawable;
    public List<MenuItem> mMenuItemList;
    private boolean mIsFromVideo;
    private List<String> mMenuTitleList;
    private String mCurrentTitle;

    /**
     * Menu items and titles are read once here, so later config changes reach the bar only after
     * clearInstance.
     */
    private BottomBarNavigationUtility(Context context) {

        mContext = context;
        mDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_bottom_menu_more);
        if (mMenuItemList == null) {
            mMenuItemList = getMenuItem();
        }
        createMenuTitleList();
    }

    public void setCurrentTitle(String mCurrentTitle) {
        this.mCurrentTitle = mCurrentTitle;
    }


    /**
     * The context is used only on first creation; later callers get the existing instance whatever
     * context they pass.
     */
    synchronized public static BottomBarNavigationUtility getNewInstance(Context context) {

        if (sBottomBarNavigationUtility == null) {
            sBottomBarNavigationUtility = new BottomBarNavigationUtility(context);
        }
        return sBottomBarNavigationUtility;
    }

    synchronized public static BottomBarNavigationUtility getNewInstance() {
        return getNewInstance(NdtvApplication.getApplication());
    }

    /**
     * Number of tabs, including the "more" tab when not shown from video.
     */
    public int getCount() {
        return mIsFromVideo ? mCount : mCount + 1;
    }

    /**
     * Drops the shared instance so the next getNewInstance call re-reads the menu from config.
     */
    public static void clearInstance() {
        sBottomBarNavigationUtility = null;
    }


    /**
     * Does nothing when the config has no items. Icon downloads start only after the first build,
     * and only while no icon has been cached yet.
     */
    public void createBottomBarFromConfig(BottomBar bottomBar, boolean isFromVideo) {
        if (mMenuItemList != null && mMenuItemList.size() > 0) {
            mBottomBar = bottomBar;
            mIsFromVideo = isFromVideo;
            mCount = mMenuItemList.size();
            createBottomBarFromConfig();
            if (mMenuItemIcon.size() < 1) {
                for (int i = 0; i < mCount; i++) {
                    loadImage(mMenuItemList.get(i).getIcon());
                }
            }
        }

    }

    /**
     * Number of configured items, excluding "more"; set by each build and read as the "more" tab's
     * position.
     */
    int mCount;

    /**
     * Fills a Material bottom navigation with one item per configured menu item (item id = its
     * position) and, when not from video, the "more" item, then checks the current title's item.
     */
    public void createBottomBarFromConfig(BottomNavigationView bottomNav, boolean isFromVideo) {
        // Items are added in config order with id and order equal to their index, so a selected
        // item's id maps straight back to mMenuItemList.
        if (bottomNav == null || mMenuItemList == null || mMenuItemList.isEmpty()) return;
        mIsFromVideo = isFromVideo;
        mCount = mMenuItemList.size();
        bottomNav.getMenu().clear();
        // Items past the view's maximum count are dropped; "more" is added only if a slot is still
        // free.
        for (int i = 0; i < mCount && i < bottomNav.getMaxItemCount(); i++) {
            bottomNav.getMenu().add(0, i, i, mMenuItemList.get(i).getName()).setIcon(mDrawable);
        }
        // Each call appends "more" to the title list again, but indexOf returns the first match,
        // so selection is unaffected.
        if (!isFromVideo && bottomNav.getMenu().size() < bottomNav.getMaxItemCount()) {
            bottomNav.getMenu().add(0, mCount, mCount, mContext.getString(R.string.menu_more)).setIcon(mDrawable);
            addMoreToTitleList(mContext.getString(R.string.menu_more));
        }
        int current = mMenuTitleList == null ? -1 : mMenuTitleList.indexOf(mCurrentTitle);
        // The group is made exclusive only when the current title was found among the titles.
        bottomNav.getMenu().setGroupCheckable(0, true, current >= 0);
        // The bounds check covers a title whose item was dropped because the view ran out of
        // slots.
        if (current >= 0 && current < bottomNav.getMenu().size()) {
            bottomNav.getMenu().getItem(current).setChecked(true);
        }
    }

    private void loadImage(String url) {
        // Volley may call onResponse first with a null bitmap when the image isn't cached, so the
        // null checks below skip that call and wait for the real one.
        VolleyRequestQueue.getInstance(mContext).getImageLoader().get(
                url,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response != null) {
                            if (response.getBitmap() != null) {
                                convertBitmapToDrawable(response.getBitmap(), response.getRequestUrl());

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("----", "onErrorResponse  " + error);

                    }
                });
    }

    /**
     * The tab array holds mCount items plus one for "more" unless from video. For example, 4 items
     * give 5 tabs, with "more" at index 4.
     */
    private void createBottomBarFromConfig() {
        if (mBottomBar != null) {
            // The old tab views are removed before setItems so that a rebuild doesn't stack new
            // tabs onto old ones.
            removePreviousMenuItem();
            BottomBarTab[] bottomBarTabArray;
            if (mIsFromVideo) {
                bottomBarTabArray = new BottomBarTab[mCount];
            } else {
                bottomBarTabArray = new BottomBarTab[mCount + 1];
            }

            for (int i = 0; i < mCount; i++) {
                BottomBarTab bottomBarTab;

                // Before any icon is cached, tabs are built with resource id 0 and text only.
                if (mMenuItemIcon.size() > 0) {
                    bottomBarTab = new BottomBarTab(mMenuItemIcon.get(mMenuItemList.get(i).getIcon()), mMenuItemList.get(i).getName());
                } else {
                    bottomBarTab = new BottomBarTab(0, mMenuItemList.get(i).getName());
                }
                bottomBarTabArray[i] = bottomBarTab;
            }
            createMoreItem(bottomBarTabArray);
            mBottomBar.setItems(bottomBarTabArray);

            LogUtils.LOGD(TAG, "---- createBottomBarFromConfig");
            setBottomBarStyle(mBottomBar, mContext, mMenuItemIcon.size() > 0 ? true : false);
            selectBottomBarItme();
        }
    }

    private void unSelectBottomBarItem() {
        if (mBottomBar != null) {
            int activeTabPos = mBottomBar.getCurrentTabPosition();
            mBottomBar.unselectTabAtPosition(activeTabPos, true);
        }
    }


    /**
     * The title list holds the configured names in order followed by "more", so a title's index
     * equals its tab position.
     */
    private void selectBottomBarItme() {

        if (mMenuTitleList != null) {
            if (mMenuTitleList.contains(mCurrentTitle)) {
                int indxtOfCurrentTitle = mMenuTitleList.indexOf(mCurrentTitle);
                mBottomBar.selectTabAtPosition(indxtOfCurrentTitle, true);
            } else {
                unSelectBottomBarItem();
            }
        } else {
            unSelectBottomBarItem();
        }
    }

    private void createMoreItem(BottomBarTab[] bottomBarTabArray) {
        if (!mIsFromVideo) {
            BottomBarTab bottomBarTab;
            if (mMenuItemIcon.size() > 0) {
                bottomBarTab = new BottomBarTab(mDrawable, mContext.getString(R.string.menu_more));
            } else {
                bottomBarTab = new BottomBarTab(0, mContext.getString(R.string.menu_more));
            }
            bottomBarTabArray[mCount] = bottomBarTab;
            addMoreToTitleList(mContext.getString(R.string.menu_more));
        }
    }

    private void removePreviousMenuItem() {
        if (mBottomBar.getBar() != null && ((FrameLayout) mBottomBar.getBar())
                .getChildAt(0) != null) {
            ((LinearLayout) ((FrameLayout) mBottomBar.getBar())
                    .getChildAt(0)).removeAllViews();
        }
    }


    /**
     * Once the map holds mCount icons the bar is restyled with them. Two items sharing one icon
     * URL keep the map below mCount, so that restyle is not triggered.
     */
    private void convertBitmapToDrawable(Bitmap icon, String url) {
        Drawable d = new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(icon,
                mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), true));
        mMenuItemIcon.put(url, d);
        if (mMenuItemIcon.size() == mCount) {

            setBottomBarStyle(mBottomBar, mContext, true);
        }

    }

    /**
     * Set Bottom bar style
     **/
    public void setBottomBarStyle(BottomBar bottomBar, Context ctx, boolean isIcon) {
        // Only delegates; isIcon picks the margins and whether icons are set.
        fixBottomBarTextViews(bottomBar, ctx, isIcon);
    }


    /**
     * Walks the bottom bar's tab views and applies layout, text size and icons to each tab.
     **/
    public void fixBottomBarTextViews(BottomBar bottomBar, Context ctx, boolean isIcon) {
        try {
            // Assumes the BottomBar's view tree is a FrameLayout whose first child is a
            // LinearLayout of LinearLayout tabs. Any other shape throws ClassCastException or
            // NullPointerException, which is caught below and leaves the bar partly styled.
            for (int i = 0; i < ((LinearLayout) ((FrameLayout) bottomBar.getBar()).getChildAt(0)).getChildCount(); i++) {
                LinearLayout tab = (LinearLayout) ((LinearLayout) ((FrameLayout) bottomBar.getBar()).getChildAt(0)).getChildAt(i);
                // Each tab gets a layout weight of 0.33 from video and 0.25 otherwise, with
                // wrap-content size.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mIsFromVideo ? 0.33f : 0.25F);
                if (isIcon) {
                    p.setMargins(0, (int) ctx.getResources().getDimension(R.dimen.bottombar_padding_top), 0, (int) ctx.getResources().getDimension(R.dimen.bottombar_padding_top));
                } else {
                    p.setMargins(0, (int) ctx.getResources().getDimension(R.dimen.bottombar_padding_top_1), 0, (int) ctx.getResources().getDimension(R.dimen.bottombar_padding_top_1));
                }
                p.gravity = Gravity.CENTER;
                tab.setLayoutParams(p);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A tab's text and image children are told apart by type, so their order within
                // the tab doesn't matter.
                for (int j = 0; j < tab.getChildCount(); j++) {
                    if (tab.getChildAt(j) instanceof TextView) {
                        TextView textView = (TextView) tab.getChildAt(j);
                        textView.setGravity(Gravity.CENTER);
                        textView.setSingleLine();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.bottombar_title_textview_size));
                    }
                    if (tab.getChildAt(j) instanceof ImageView) {
                        ImageView imageView = (ImageView) tab.getChildAt(j);
                        imageView.setLayoutParams(imageParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        if (isIcon) {
                            // The tab after the configured items is the "more" tab
                            if (i == mMenuItemList.size()) {
                                // The return ends the whole walk, not just this tab, which relies
                                // on "more" being the last tab.
                                imageView.setImageDrawable(mDrawable);
                                return;
                            }
                            // An item whose icon has not arrived yet gets a null drawable here.
                            imageView.setImageDrawable(mMenuItemIcon.get(mMenuItemList.get(i).getIcon()));

                        }
                    }

                }
            }
        } catch (ClassCastException | NullPointerException e) {
            LogUtils.LOGE("FixBottomBarTextViews throw exception %s", e.getMessage());
        }
    }


    /**
     * Enabled only when the config status for "bottom_nav" is "1", compared case-insensitively; a
     * missing status means disabled.
     */
    public static boolean isBottomBarEnable() {
        String status = ConfigManager.getInstance().getCustomApiStatus("bottom_nav");
        if (status == null) return false;
        if ("1".equalsIgnoreCase(status)) {
            return true;
        }
        return false;
    }

    private List<MenuItem> getMenuItem() {
        return ConfigManager.getInstance().getCustomApiMenuItem("bottom_nav");
    }


    /**
     * Titles are left null when the config has no items, and then selection falls back to
     * unselecting the active tab.
     */
    private void createMenuTitleList() {

        if (mMenuItemList != null && mMenuItemList.size() > 0) {
            mMenuTitleList = new ArrayList<>();
            for (int i = 0; i < mMenuItemList.size(); i++) {
                mMenuTitleList.add(mMenuItemList.get(i).getName());
            }
        }
    }

    private void addMoreToTitleList(String titlw) {

        // "more" is appended only to a non-empty title list, so with no items it never becomes
        // selectable by title.
        if (mMenuTitleList != null && mMenuTitleList.size() > 0) {
            mMenuTitleList.add(titlw);
        }
    }

    public List<String> getMenuTitleList() {
        return mMenuTitleList;
    }

    public static boolean isBottomNavItemNeedToRefresh() {
        return mIsRefresh;
    }

    public static void setIsNeedToRefresh(boolean mIsNeedRefresh) {
        mIsRefresh = mIsNeedRefresh;
    }


}
