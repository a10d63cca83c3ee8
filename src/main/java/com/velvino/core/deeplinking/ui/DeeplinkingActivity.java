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
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.databinding.DeeplinkingLayoutBinding;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.DeepLinkingPhotoFragment;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.video.ui.VideoPlayActivity;

/**
 * Opens the story an ndtv:// link names, as started by GoogleSearchIndexingActivity. The story
 * entry the caller fetched waits in {@link NdtvApplication#newsItemsTemp}; a "webkit" story opens
 * as a web page, any other one natively. A link without a fetched story (live TV, a failed fetch)
 * goes to HomeActivity, which routes it like every other app link.
 */
public class DeeplinkingActivity extends AppCompatActivity implements BaseFragment.OnNativeInlineLinkListener {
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
            // The router reads "&"-joined links, so the '/'-separated link goes over rebuilt from its parts.
            home.putExtra("applink", "ndtv://category=" + (intent.getStringExtra("category") == null ? "" : intent.getStringExtra("category")) + "&id=" + (id == null ? "" : id));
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

    /** A link tapped in the story opens over it in the same frame; Back returns to the story. */
    private void openOver(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.deep_link_frame_body, fragment).addToBackStack(tag).commit();
    }

    @Override
    public void onAlbumInlineLinkClicked(Albums album) {
        DeepLinkingPhotoFragment photoFragment = new DeepLinkingPhotoFragment();
        photoFragment.setAlbums(album);
        openOver(photoFragment, null);
    }

    @Override
    public void onVideoInlineLinkClicked(Videos video) {
        if (video == null || video.getVideoList() == null || video.getVideoList().isEmpty()) return;
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("video_item_id", video.getVideoList().get(0).id);
        intent.putExtra("video_item_title", video.getVideoList().get(0).getVideoTitle());
        intent.putExtra("video_item_path", video.getVideoList().get(0).mediaFilePath);
        intent.putExtra("isFromInline", true);
        startActivity(intent);
    }

    @Override
    public void onLoadNativeInlineStory(NewsItems story) {
        openOver(NewsDetailNativeFragment.newInstance(story, false, -1, -1, false, false, false, false, true, null, false), null);
    }

    @Override
    public void onLoadNativeInlineVideoStory(NewsItems story, String fragmentTag) {
        onLoadNativeInlineStory(story);
    }

    @Override
    public void onLoadNativeWebStory(Fragment fragment, String fragmentTag) {
        openOver(fragment, fragmentTag);
    }

    @Override
    public void onLoadNativeVideoWebStory(Fragment fragment, String fragmentTag) {
        openOver(fragment, fragmentTag);
    }

    @Override
    public void onLoadTaboolaClickStory(Fragment fragment, String fragmentTag) {
        openOver(fragment, fragmentTag);
    }

    @Override
    public void onLoadTaboolaClickVideoStory(Fragment fragment, String fragmentTag) {
        openOver(fragment, fragmentTag);
    }

    @Override
    public void onCategoryClickStory(Fragment fragment, String fragmentTag, boolean isVideoEnabled) {
        openOver(fragment, fragmentTag);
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
