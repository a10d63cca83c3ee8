/*
 * Supplies the video versions of the search-tab hooks it overrides, so a query or the saved
 * favourites ends up as a NewsFeed of video rows. request turns the video search response into
 * that feed, and onItemClicked opens a tapped row either as an external link or in the video
 * player, passing along the whole loaded mNewsList.
 */
package com.velvino.core.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvino.core.R;
import com.velvino.core.config.model.NewsFeed;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.dto.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * The Videos tab of the search page: videos from the videoSearchAPI for the query, or the videos
 * the user marked as favourite. A tap plays the video with the result list as its playlist.
 */
public class VideoListingSearchFragment extends NewsListingSearchFragment {

    /**
     * Packs the query, favourites flag and web URL through the shared withArguments helper, so
     * this tab is built the same way as the other result tabs.
     */
    public static Fragment newInstance(String searchText, boolean isFavourite, String webUrl) {
        return withArguments(new VideoListingSearchFragment(), searchText, isFavourite, webUrl);
    }

    @Override
    protected String getSearchApiKey() {
        return "videoSearchAPI";
    }

    @Override
    protected String getFavouritesType() {
        return "video";
    }

    @Override
    protected Map<String, String> loadFavourites() {
        return PreferencesManager.getInstance(getActivity()).loadFavoriteVideoItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_video_lisitng;
    }

    @Override
    protected int getSearchCountId() {
        return R.id.search_video_count;
    }

    @Override
    protected String getTabName() {
        return "Videos";
    }

    /** The video feed is turned into a NewsFeed; rows show the video thumbnail. */
    @Override
    protected Observable<NewsFeed> request(ApiService service, String url) {
        // Each VideoItem is added as a NewsItems row. A null video list gives an empty feed that
        // still carries the server's total.
        return service.getSearchVideosList(url).map(videos -> {
            List<NewsItems> items = new ArrayList<>();
            if (videos.getVideoList() != null) {
                for (VideoItem item : videos.getVideoList()) {
                    // An empty thumb_image is filled in place: media_thumbnail if it has text,
                    // else media_fullImage, which may itself be empty.
                    if (TextUtils.isEmpty(item.thumb_image)) {
                        item.thumb_image = !TextUtils.isEmpty(item.media_thumbnail) ? item.media_thumbnail : item.media_fullImage;
                    }
                    items.add(item);
                }
            }
            return new NewsFeed(items, videos.getTotal(), "");
        });
    }

    @Override
    public void onItemClicked(int position, String id, View view, String url) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        // The interaction is counted before this check, so a tap on a stale position still counts
        // but opens nothing.
        if (position < 0 || position >= mNewsList.size()) return;
        // Rows of itemType 1003 go to openExternalLinks with the tapped url; every other row opens
        // the video detail at its position.
        if (mNewsList.get(position).itemType == 1003) {
            openExternalLinks(url);
        } else {
            openVideoDetail(mNewsList, position, 0, 0);
        }
    }
}
