package com.velvino.core.db.roomdatabase;

import com.velvino.core.config.model.NewsItems;

import java.util.List;

/**
 * The news beeps feed: short stories shown one per card. Stored whole, so the beeps can be read
 * again without network.
 */
public class NewsBeepResponse {

    public List<NewsItems> results;
}
