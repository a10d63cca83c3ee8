package com.velvino.core.football.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;

/**
 * Last row of the sports lists: the Taboola feed that a feed id of the ads configuration names
 * (AdUtils.getTaboolaFeedId). The feed is requested once per row.
 */
public class TaboolaFeedHolder extends RecyclerView.ViewHolder {

    private final TBLClassicUnit mUnit;
    private boolean mRequested;

    public TaboolaFeedHolder(Context context) {
        super(new TBLClassicUnit(context));
        mUnit = (TBLClassicUnit) itemView;
        mUnit.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Whether the feed id names a Taboola feed that is on for this reader. */
    public static boolean isFeedOn(String feedId) {
        return !TextUtils.isEmpty(feedId)
                && AdUtils.isTaboolaFeedEnabled(ConfigManager.getInstance().getCustomAdsObj(feedId));
    }

    /** Requests the feed; analytics report a failure under categoryName. */
    public void load(String feedId, final String categoryName) {
        if (mRequested || !isFeedOn(feedId)) {
            return;
        }
        mRequested = true;
        Api api = ConfigManager.getInstance().getCustomAdsObj(feedId);
        final Context context = itemView.getContext();
        mUnit.setPublisherName(context.getString(R.string.publisher));
        mUnit.setUnitExtraProperties(AdUtils.getTaboolaExtraProperties());
        mUnit.setAutoResizeHeight(true);
        Taboola.getClassicPage(api.getPageurl(), api.getPagetype()).addUnitToPage(mUnit,
                api.getTaboolaplacement(), api.getMode(), 2, new TBLClassicListener() {
                    @Override
                    public void onAdReceiveFail(String reason) {
                        GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(context,
                                "adfail", "TaboolaBottom - " + categoryName, categoryName);
                    }
                });
        mUnit.fetchContent();
    }
}
