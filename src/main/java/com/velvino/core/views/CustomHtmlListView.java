/*
 * Renders one item of an HTML list: it inflates custom_list_view and binds an HtmlTextview for the
 * item text, a TextView for the number and an image for the bullet. setUnorderedList shows the
 * bullet and hides the number, and setOrderedList shows a number such as "3." and hides the
 * bullet, so either call leaves one marker visible. Both add 10 pixels of line spacing with a
 * multiplier of 1. setListnerToTextview tags the text with its position, so one shared click
 * listener can tell rows apart.
 */
package com.velvino.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvino.core.R;
import com.velvino.core.ui.BaseFragment;

public class CustomHtmlListView extends LinearLayout {

    private HtmlTextview mList;
    private TextView    mListIndex;
    private View        mRoot;
    private AppCompatImageView mBullet;

    public CustomHtmlListView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mRoot must be set before bindViews, which finds the three children through it.
        this.mRoot = inflater.inflate(R.layout.custom_list_view, null);
        bindViews(context);
        addView(mRoot);

    }

    public final void bindViews(Context context) {
        mList = mRoot.findViewById(R.id.unordered_list);
        mListIndex = mRoot.findViewById(R.id.list_index);
        mBullet = mRoot.findViewById(R.id.bullet);
    }

    public void hideBullet() {
        if (mBullet != null) {
            mBullet.setVisibility(GONE);
        }
    }

    public void  hideListIndex() {
        if (mListIndex != null) {
            mListIndex.setVisibility(GONE);
        }
    }

    public void setLinkClickListner(BaseFragment.OnInlinelinkClickListner linkClickListner) {
        if (getContext() != null) {
            // The text size below is applied even when this listener step is skipped.
            mList.setLinkCliclListner(linkClickListner);
        }
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        mList.setTextSize (TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.native_description_size));
    }

    public CustomHtmlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(21)
    public CustomHtmlListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public CustomHtmlListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HtmlTextview getList() {
        return mList;
    }

    public TextView getListIndex() {
        return mListIndex;
    }

    public void setUnorderedList(String text ) {
        // Adds 10 pixels between lines and keeps the normal line height multiplier of 1.
        mList.setLineSpacing(10, 1);
        mList.setHtmlFromString(text, getContext());
        hideListIndex();
        showBullet();
    }
    public void showBullet() {

        if (mBullet != null) {
            mBullet.setVisibility(VISIBLE);
        }
    }

    public void showListIndex() {

        if (mListIndex != null) {
            mListIndex.setVisibility(VISIBLE);
        }
    }



    public void setOrderedList( String text, int index) {
        // Returns early with no view changed when there is no context.
        if (getContext() == null) return;
        mList.setLineSpacing(10, 1);
        mList.setHtmlFromString(text, getContext());
        // An index of 3 shows "3."; the caller supplies the number, and nothing here counts items.
        mListIndex.setText(index + ".");
        hideBullet();
        showListIndex();
    }

    public void setListnerToTextview(int position, OnClickListener listener) {
        // A null listener returns early and keeps any listener set earlier.
        if (listener == null) return;
        mList.setOnClickListener(listener);
        // The tag holds the row position as an Integer, for the listener to read with getTag.
        mList.setTag(position);
    }

    public void setListSize() {
        mList.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));
        // The bullet's layout params are cast to FrameLayout.LayoutParams, so the bullet's parent
        // in the layout must be a FrameLayout.
        ViewGroup.MarginLayoutParams contentParams = (FrameLayout.LayoutParams) mBullet.getLayoutParams();
        // Margins are left 0, top settings_categories_padding, and right and bottom
        // bullet_list_margin. Each float dimension is cut down to an int.
        contentParams.setMargins(0,(int)getResources().getDimension(R.dimen.settings_categories_padding),
                (int)getResources().getDimension(R.dimen.bullet_list_margin),(int)getResources().getDimension(R.dimen.bullet_list_margin));
        mBullet.setLayoutParams(contentParams);
    }
}
