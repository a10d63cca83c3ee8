/*
 * Builds opinion pages with the same factories and argument set as the other templates. After the
 * header shows the story, onTemplateViews inserts views into the headline's parent. A capitalised,
 * accent-coloured label goes directly above the headline. When the story has a designation and the
 * byline shares that parent, a small designation line goes directly below the byline.
 */
package com.velvino.core.nativedetail.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.StyledTextView;

/**
 * The native page of an opinion piece ("opinion" template): the story page with an opinion
 * label above the headline and the writer's designation under the byline.
 */
public class OpinionBlogNativeFragment extends NativeStoryTemplateFragment {

    /** A page of the story pager. */
    public static OpinionBlogNativeFragment getInstance(NewsItems item, int navPos, int secPos) {
        // The pager form sets no origin flag and passes a null scheme.
        return getInstance(item, false, navPos, secPos, false, false, false, false, false, null, false);
    }

    /** An opinion piece opened on its own. */
    public static OpinionBlogNativeFragment getInstance(NewsItems item, boolean isFromTopStories, int navPos, int secPos,
                                                        boolean fromHighlight, boolean fromNotification,
                                                        boolean fromBreaking, boolean fromTrending, boolean fromInline,
                                                        String scheme, boolean fromSwipe) {
        OpinionBlogNativeFragment fragment = new OpinionBlogNativeFragment();
        fragment.setArguments(storyArguments(item, isFromTopStories, navPos, secPos, fromHighlight, fromNotification,
                fromBreaking, fromTrending, fromInline, scheme, fromSwipe));
        return fragment;
    }

    @Override
    protected void onTemplateViews(View view) {
        // Only the headline view is required, so the label appears even when the story has no
        // designation.
        if (getActivity() == null || mStoryTitleView == null) return;
        ViewGroup header = (ViewGroup) mStoryTitleView.getParent();
        int padding = UiUtil.dpToPx(12, getActivity());

        mOpinionTitleView = new StyledTextView(getActivity());
        mOpinionTitleView.setText(getString(R.string.native_opinion_label));
        mOpinionTitleView.setAllCaps(true);
        mOpinionTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // 12 dp on the sides, 6 dp above and none below, so the label sits close to the headline.
        mOpinionTitleView.setPadding(padding, padding / 2, padding, 0);
        // Inserting at the headline's index places the label just before it.
        header.addView(mOpinionTitleView, header.indexOfChild(mStoryTitleView),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View byline = view.findViewById(R.id.pub_by);
        // The designation is skipped when UiUtil rejects it, when the layout has no pub_by view,
        // or when the byline has another parent. In that last case indexOfChild would give -1, and
        // -1 + 1 would put the line at the top of the header.
        if (!UiUtil.isViewCanBeVisible(mNewsItem.designation) || byline == null || byline.getParent() != header) return;
        StyledTextView designation = new StyledTextView(getActivity());
        // The designation is treated as HTML and converted to styled text.
        designation.setText(UiUtil.getFromHtml(mNewsItem.designation));
        designation.setTextSize(12);
        designation.setPadding(padding, 0, padding, 0);
        // Adding one to the byline's index places the line directly after it.
        header.addView(designation, header.indexOfChild(byline) + 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
