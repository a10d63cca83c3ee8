// Stand-in for roughike BottomBar (1.x API): a small working tab bar built from plain views.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one tab per BottomBarTab: a vertical LinearLayout holding an ImageView and a TextView,
 * all inside a horizontal LinearLayout that is the first child of getBar(). Tapping a tab selects
 * it; getCurrentTabPosition reports the selected tab, or -1 when none is.
 */
public class BottomBar extends FrameLayout {
    private static final float UNSELECTED_ALPHA = 0.6f;

    private final LinearLayout tabContainer;
    private int currentTabPosition = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The view that holds the tab container as its first child. */
    public View getBar() {
        return this;
    }

    public void setItems(BottomBarTab[] tabs) {
        tabContainer.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabs.length; i++) {
            tabContainer.addView(createTabView(tabs[i], i),
                    new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (tabs.length > 0) {
            selectTabAtPosition(0, false);
        }
    }

    private View createTabView(BottomBarTab tab, final int position) {
        Context context = getContext();
        LinearLayout tabView = new LinearLayout(context);
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        if (tab.icon != null) {
            icon.setImageDrawable(tab.icon);
        } else if (tab.iconResource != 0) {
            icon.setImageResource(tab.iconResource);
        }
        tabView.addView(icon);
        TextView title = new TextView(context);
        title.setText(tab.title);
        title.setGravity(Gravity.CENTER);
        tabView.addView(title);
        tabView.setAlpha(UNSELECTED_ALPHA);
        tabView.setOnClickListener(v -> selectTabAtPosition(position, true));
        return tabView;
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    /** Selects the tab at position, unselecting the one before; out-of-range positions are ignored. */
    public void selectTabAtPosition(int position, boolean animate) {
        View tab = tabContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        unselectTabAtPosition(currentTabPosition, animate);
        setTabSelected(tab, true, animate);
        currentTabPosition = position;
    }

    public void unselectTabAtPosition(int position, boolean animate) {
        View tab = tabContainer.getChildAt(position);
        if (tab != null) {
            setTabSelected(tab, false, animate);
        }
        if (position == currentTabPosition) {
            currentTabPosition = -1;
        }
    }

    private static void setTabSelected(View tab, boolean selected, boolean animate) {
        tab.setSelected(selected);
        float alpha = selected ? 1f : UNSELECTED_ALPHA;
        if (animate) {
            tab.animate().alpha(alpha).setDuration(150).start();
        } else {
            tab.setAlpha(alpha);
        }
    }
}
