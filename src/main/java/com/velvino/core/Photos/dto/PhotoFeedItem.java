package com.velvino.core.Photos.dto;

import com.velvino.core.config.model.NewsItems;

/**
 * One album row of a photo feed. It carries the news item fields (title, count, fullimage, rss, and
 * the ad slot fields of ad rows), so the photo lists can share the news list adapters.
 */
public class PhotoFeedItem extends NewsItems {
}
