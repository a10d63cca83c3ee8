/*
 * Builds cheat-sheet pages. Both factories pack the same argument Bundle through storyArguments.
 * Once the shared story layout shows the story, onTemplateViews inserts a titled block holding the
 * highlights HTML directly before the story body container, inside that container's own parent.
 * The block is built in code with 12 dp padding, an 18 sp bold title and 16 sp points, and the
 * points then get the app's dynamic font size.
 */
package com.velvino.core.nativedetail.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.StyledTextView;

/**
 * The native page of a cheat sheet ("cheat-sheet" template): the story page with the story's
 * key points (its highlights) in a block above the body.
 */
public class CheatSheatNativeFragment extends NativeStoryTemplateFragment {

    /** A page of the story pager. */
    public static CheatSheatNativeFragment getInstance(NewsItems item, int navPos, int secPos) {
        // The pager form sets no origin flag and passes a null scheme.
        return getInstance(item, false, navPos, secPos, false, false, false, false, false, null, false);
    }

    /** A cheat sheet opened on its own. */
    public static CheatSheatNativeFragment getInstance(NewsItems item, boolean isFromTopStories, int navPos, int secPos,
                                                       boolean fromHighlight, boolean fromNotification,
                                                       boolean fromBreaking, boolean fromTrending, boolean fromInline,
                                                       String scheme, boolean fromSwipe) {
        CheatSheatNativeFragment fragment = new CheatSheatNativeFragment();
        // Every template uses this same argument set, so the shared story code reads a cheat
        // sheet's arguments the same way as any other story's.
        fragment.setArguments(storyArguments(item, isFromTopStories, navPos, secPos, fromHighlight, fromNotification,
                fromBreaking, fromTrending, fromInline, scheme, fromSwipe));
        return fragment;
    }

    @Override
    protected void onTemplateViews(View view) {
        // Adds nothing when the page is detached, the layout has no body container, or UiUtil
        // rejects the highlights text. mNewsItem needs no null check here because onViewCreated
        // only calls this after confirming it.
        if (getActivity() == null || mDetailContainer == null || !UiUtil.isViewCanBeVisible(mNewsItem.highlights)) return;
        // Converts 12 dp to pixels for this screen's density; the result is used on all four
        // sides.
        int padding = UiUtil.dpToPx(12, getActivity());
        LinearLayout block = new LinearLayout(getActivity());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setPadding(padding, padding, padding, padding);

        StyledTextView title = new StyledTextView(getActivity());
        title.setText(getString(R.string.native_cheat_sheet_title));
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextSize(18);
        block.addView(title);

        HtmlTextview points = new HtmlTextview(getActivity());
        points.setTextColor(UiUtil.getColorWrapper(getActivity(), R.color.native_story_text));
        points.setTextSize(16);
        // Taps on links inside the highlights go to this fragment as the listener.
        points.setLinkCliclListner(this);
        points.setHtmlFromString(mNewsItem.highlights, getActivity());
        UiUtil.applyDynamicFontSize(points);
        block.addView(points);

        ViewGroup parent = (ViewGroup) mDetailContainer.getParent();
        // Using the container's own index puts the block just before it, so the body moves down
        // below the highlights.
        parent.addView(block, parent.indexOfChild(mDetailContainer),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
