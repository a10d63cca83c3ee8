/*
 * Turns a list of NotificationItem into hub rows, choosing each row's holder from the item's
 * itemType: Taboola recommendations, DFP list ads, or a notification row bound by
 * NotificationHolder. The adapter passes itself to Taboola holders as their click listener. Both
 * Taboola clicks and notification taps go to the single ListItemClickListner given by the caller.
 * The list is kept as the same object the caller passed, not a copy.
 */
package com.velvino.core.hub.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.DfpListAdItemHolder;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.taboola.TaboolaItemHolder;
import com.velvino.core.databinding.RowNotificationHubBinding;
import com.velvino.core.hub.dto.NotificationItem;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * Rows of the notifications hub: past pushes (image, header, categories, title, time), Taboola
 * rows (itemType 1003) and DFP list ads (itemType 1005). A tap reports the position, the push's
 * app link and, as last argument, the push link (for Taboola rows the ad's URL).
 */
public class NotificationsHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TaboolaDFPAdsManager.AdsClickListner {

    private static final int TYPE_NOTIFICATION = 0;
    private static final int TYPE_TABOOLA = 1003;
    private static final int TYPE_DFP_LIST_AD = 1005;

    private final Activity mActivity;
    private final List<NotificationItem> mNotifications;
    private final RecyclerViewFragment.ListItemClickListner mClickListener;
    private final String mSectionTitle;

    public NotificationsHubAdapter(Activity activity, List<NotificationItem> notifications,
                                   RecyclerViewFragment.ListItemClickListner clickListener,
                                   String sectionTitle, String webUrl) {
        mActivity = activity;
        mNotifications = notifications;
        mClickListener = clickListener;
        // webUrl (the section's web page) is not shown in the rows.
        mSectionTitle = sectionTitle;
    }

    @Override
    public int getItemViewType(int position) {
        // A Taboola type without a recommendation item falls back to a notification row rather
        // than an empty ad slot. Any type other than 1003 or 1005 also becomes a notification row.
        int itemType = mNotifications.get(position).getItemType();
        if (itemType == TYPE_TABOOLA && mNotifications.get(position).getRecommendationItem() != null) {
            return TYPE_TABOOLA;
        }
        return itemType == TYPE_DFP_LIST_AD ? TYPE_DFP_LIST_AD : TYPE_NOTIFICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TABOOLA) {
            // This adapter is the holder's click listener, so ad taps come back through
            // onTaboolaAdClicked.
            return new TaboolaItemHolder(inflater.inflate(R.layout.taboola_ad_item, parent, false), this);
        } else if (viewType == TYPE_DFP_LIST_AD) {
            return new DfpListAdItemHolder(inflater.inflate(R.layout.dfp_listing_ad, parent, false));
        }
        return new NotificationHolder(RowNotificationHubBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationItem item = mNotifications.get(position);
        // Dispatch follows the holder class, which matches the view type chosen in
        // onCreateViewHolder for this position.
        if (holder instanceof TaboolaItemHolder) {
            ((TaboolaItemHolder) holder).setTaboolaAdsInNotificationHub(item, position, mActivity, mSectionTitle);
        } else if (holder instanceof DfpListAdItemHolder) {
            ((DfpListAdItemHolder) holder).loadDfpAdsInList(mActivity, position, item.getDfpListAdUrl(), item.getPubMaticListAdUrl());
        } else {
            ((NotificationHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mNotifications == null ? 0 : mNotifications.size();
    }

    @Override
    public void onTaboolaAdClicked(int itemPosition, int adPosition, String url) {
        // Positions outside the list are ignored. The item's id goes where notification rows pass
        // their app link, and the view argument is null.
        if (itemPosition >= 0 && itemPosition < mNotifications.size()) {
            mClickListener.onItemClicked(itemPosition, mNotifications.get(itemPosition).getId(), null, url);
        }
    }

    @Override
    public void onDFBAdItemClicked(NativeCustomFormatAd nativeAd, String url) {
        // Hands the click to the ad itself, together with the given string; a null ad is ignored.
        if (nativeAd != null) {
            nativeAd.performClick(url);
        }
    }

    @Override
    public void onTaboolaAdFailedToLoad() {
    }

    @Override
    public void onTaboolaAdLoaded() {
    }

    private final class NotificationHolder extends RecyclerView.ViewHolder {
        private final RowNotificationHubBinding binding;
        /**
         * Captured once from the inflated view so each bind can reset a colour set for an earlier
         * item before applying its own.
         */
        private final ColorStateList defaultHeaderColors;

        NotificationHolder(RowNotificationHubBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            defaultHeaderColors = binding.notificationHeaderTitle.getTextColors();
            binding.getRoot().setOnClickListener(v -> {
                // Reads the position at tap time, since the row may have moved or been removed
                // after binding. Taps that resolve to NO_POSITION are dropped.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    NotificationItem item = mNotifications.get(position);
                    mClickListener.onItemClicked(position, item.getApplink(), v, item.getLink());
                }
            });
        }

        void bind(NotificationItem item) {
            binding.notificationTitleText.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            // Falls back to the section title when the push has no header. The header view hides
            // only when both are empty.
            String header = !TextUtils.isEmpty(item.getAlert_header()) ? item.getAlert_header() : mSectionTitle;
            binding.notificationHeaderTitle.setText(header);
            binding.notificationHeaderTitle.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
            // The reset comes first because a recycled row may still show the previous item's
            // custom colour. For example, a color of "#D32F2F" then overrides the default, while
            // an unparsable value leaves the default in place.
            binding.notificationHeaderTitle.setTextColor(defaultHeaderColors);
            if (!TextUtils.isEmpty(item.getColor())) {
                try {
                    binding.notificationHeaderTitle.setTextColor(Color.parseColor(item.getColor()));
                } catch (IllegalArgumentException ignored) {
                    // an unknown colour keeps the default text colour
                }
            }
            List<String> categories = item.getCategory();
            boolean hasCategory = categories != null && !categories.isEmpty();
            // For example, categories ["India", "Politics"] show as "India | Politics", and a null
            // or empty list hides the line.
            binding.notificationCategoryText.setText(hasCategory ? TextUtils.join(" | ", categories) : "");
            binding.notificationCategoryText.setVisibility(hasCategory ? View.VISIBLE : View.GONE);
            // A pubdate that TimeUtils.getDate turns into a Date shows as relative time. One for
            // which it returns null goes to getUpdatedTime instead, and an empty pubdate leaves
            // the time blank.
            Date date = TextUtils.isEmpty(item.getPubdate()) ? null : TimeUtils.getDate(item.getPubdate());
            binding.notificationTimestampText.setText(date != null ? TimeUtils.getRelativeTime(mActivity, date.getTime())
                    : TextUtils.isEmpty(item.getPubdate()) ? "" : TimeUtils.getUpdatedTime(item.getPubdate()));
            // The image is taken from the full image link first, then the thumbnail, then the
            // metadata icon. With none of them, the image view is hidden and Glide is not called.
            String image = !TextUtils.isEmpty(item.getImageLink()) ? item.getImageLink()
                    : !TextUtils.isEmpty(item.getThumb_image()) ? item.getThumb_image()
                    : item.getMetadata() != null ? item.getMetadata().getIcon() : null;
            binding.imgNotificationHub.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(image)) {
                Glide.with(mActivity).load(image).placeholder(R.drawable.ic_place_holder).into(binding.imgNotificationHub);
            }
        }
    }
}
