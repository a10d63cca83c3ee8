package com.velvino.core.deeplinking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.databinding.DeeplinkingLayoutBinding;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.NetworkUtil;

/**
 * Opens the story an ndtv:// link names, as started by GoogleSearchIndexingActivity. The story
 * entry the caller fetched waits in {@link NdtvApplication#newsItemsTemp}; a "webkit" story opens
 * as a web page, any other one natively. A link without a fetched story (live TV, a failed fetch)
 * goes to HomeActivity, which routes it like every other app link.
 */
public class DeeplinkingActivity extends AppCompatActivity {
    private DeeplinkingLayoutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeeplinkingLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tabLayout.setVisibility(View.GONE);
        mBinding.backArrow.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        setToolbarTitle(intent.getStringExtra("deeplink_story_title"));
        if (savedInstanceState == null) openLink(intent);
    }

    private void openLink(Intent intent) {
        String id = intent.getStringExtra("id");
        NewsItems entry = NdtvApplication.newsItemsTemp;
        // newsItemsTemp may still hold an earlier story; only the one with the link's id is used.
        if (entry == null || TextUtils.isEmpty(id) || !id.equals(entry.id)) {
            Intent home = new Intent(this, HomeActivity.class);
            home.putExtra("applink", intent.getStringExtra("app_index_data"));
            home.putExtra("from_adclick", true);
            startActivity(home);
            finish();
            return;
        }
        Fragment fragment;
        if ("webkit".equalsIgnoreCase(entry.template) && !TextUtils.isEmpty(entry.device)) {
            fragment = DeeplinkingNewsDetailFragment.newInstance(entry.device, entry.link, entry, false);
        } else {
            fragment = NewsDetailNativeFragment.newInstance(entry, false, -1, -1, false, true, false, false, false, null, false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.deep_link_frame_body, fragment).commit();
    }

    public void setToolbarTitle(String title) {
        if (mBinding != null) mBinding.categoryTv.setText(title == null ? "" : title);
    }

    public void showLoader() {
        if (mBinding != null) mBinding.loader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        if (mBinding != null) mBinding.loader.setVisibility(View.GONE);
    }

    /** Opens the comments of the story shown, like the main screens do. */
    public void launchComments() {
        if (NetworkUtil.isInternetOn(this)) {
            CommentUtil.launchComments(getSupportFragmentManager().findFragmentById(R.id.deep_link_frame_body), getSupportFragmentManager());
        } else {
            Toast.makeText(this, R.string.feature_disabled_alert, Toast.LENGTH_SHORT).show();
        }
    }
}
