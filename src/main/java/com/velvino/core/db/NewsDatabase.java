/*
 * Keeps downloaded listing pages in SQLite through one shared helper. getInstance hands out a
 * single instance bound to the application context, onCreate builds both tables and the section
 * index, and saveFeedPage flattens each NewsItems into one row through toValues inside a single
 * transaction. Rows of a section are found by the section column, and the AUTOINCREMENT _id grows
 * with each insert, so ordering by it gives back the order in which pages and items were saved. A
 * change of schema version discards everything stored and builds the tables afresh.
 */
package com.velvino.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velvino.core.config.model.NewsItems;

import java.util.List;

/**
 * The local copy of the downloaded news feeds, so a listing shows its stories again without
 * network. Table NewsItems holds one row per story, keyed by the page it belongs to ("section":
 * navigation title followed by section title); widget rows keep their child stories as JSON in
 * breaking_trending (or multitabs). Table ReadStatus remembers which stories were opened.
 */
public class NewsDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "news.db";
    /**
     * Raising this version makes onUpgrade drop and recreate both tables the next time the file is
     * opened.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NEWS_ITEMS = "NewsItems";
    public static final String TABLE_READ_STATUS = "ReadStatus";

    /**
     * One shared Gson serialises widget child lists in toValues; Gson instances can be used from
     * several threads at once.
     */
    private static final Gson GSON = new Gson();

    private static NewsDatabase sInstance;

    private NewsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads opening the cache at the same time cannot create two
     * helpers on one file; the application context is held instead of the caller's, so an activity
     * passed in is not kept alive by the singleton.
     */
    public static synchronized NewsDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewsDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every story column is TEXT except showExcerpt, track and vertical, which are INTEGER;
        // _id is the only key, so the same story saved twice under one section becomes two rows.
        db.execSQL("CREATE TABLE " + TABLE_NEWS_ITEMS + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "section TEXT, "
            + "app_itemtype TEXT, "
            + "applink TEXT, "
            + "bigImage TEXT, "
            + "by_line TEXT, "
            + "by_line_html TEXT, "
            + "category TEXT, "
            + "categoryName TEXT, "
            + "CHURL TEXT, "
            + "clickdetail TEXT, "
            + "custom_label TEXT, "
            + "DAI_asset_key TEXT, "
            + "deeplink TEXT, "
            + "description TEXT, "
            + "designation TEXT, "
            + "device TEXT, "
            + "display_ads TEXT, "
            + "dtype_below_text TEXT, "
            + "enable_comments TEXT, "
            + "enable_share TEXT, "
            + "excerpt TEXT, "
            + "feed_url TEXT, "
            + "FeedType TEXT, "
            + "firstPubDate TEXT, "
            + "full_title TEXT, "
            + "height TEXT, "
            + "hideForPremium TEXT, "
            + "hideheroimage TEXT, "
            + "highlights TEXT, "
            + "hindi_ct_id TEXT, "
            + "HindiName TEXT, "
            + "ICON TEXT, "
            + "id TEXT, "
            + "identifier TEXT, "
            + "image_caption TEXT, "
            + "imageCredit TEXT, "
            + "inlineLink TEXT, "
            + "link TEXT, "
            + "mediaFilePath TEXT, "
            + "morelink TEXT, "
            + "moretext TEXT, "
            + "nodeType TEXT, "
            + "place TEXT, "
            + "port_image TEXT, "
            + "pubdate TEXT, "
            + "RSS TEXT, "
            + "sectionlink TEXT, "
            + "showExcerpt INTEGER, "
            + "status_color_code TEXT, "
            + "story_image TEXT, "
            + "template TEXT, "
            + "thumb_image TEXT, "
            + "title TEXT, "
            + "title_pos TEXT, "
            + "track INTEGER, "
            + "type TEXT, "
            + "updated_at TEXT, "
            + "vertical INTEGER, "
            + "video_id TEXT, "
            + "videourl TEXT, "
            + "view_type TEXT, "
            + "widget_type TEXT, "
            + "breaking_trending TEXT, "
            + "multitabs TEXT)");
        // Lets the delete in saveFeedPage and reads by section use the index instead of scanning
        // every story.
        db.execSQL("CREATE INDEX NewsItemsSection ON " + TABLE_NEWS_ITEMS + " (section)");
        // One row per opened story: item_id is the primary key, so a story is recorded at most
        // once, and read_at holds an integer value.
        db.execSQL("CREATE TABLE " + TABLE_READ_STATUS + " (item_id TEXT PRIMARY KEY, read_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The stored stories are only a copy of the feeds, so an upgrade drops them rather than
        // migrating them; the rows of ReadStatus are lost with them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_READ_STATUS);
        onCreate(db);
    }

    /**
     * Stores one downloaded page of a listing. The first page replaces what was stored for the
     * section; later pages are appended after it, in feed order.
     */
    public void saveFeedPage(String section, List<NewsItems> items, boolean firstPage) {
        // Example: saving page 1 of a section with 20 items deletes its old rows and inserts 20
        // new ones; saving page 2 with 20 more adds rows after them, whose larger _id values keep
        // them behind page 1.
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together: if anything throws before
        // setTransactionSuccessful, endTransaction rolls back and the section keeps its previous
        // rows.
        db.beginTransaction();
        try {
            if (firstPage) {
                db.delete(TABLE_NEWS_ITEMS, "section=?", new String[]{section});
            }
            // A null list still clears the section on a first page, leaving it empty; null entries
            // inside the list are skipped.
            if (items != null) {
                for (NewsItems item : items) {
                    if (item != null) {
                        // insert reports a failed row by returning -1 rather than throwing, so
                        // such a row is left out and the rest of the page is still committed.
                        db.insert(TABLE_NEWS_ITEMS, null, toValues(section, item));
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies each NewsItems field into its column, and column names do not always match field
     * names; a new field needs its column in onCreate and a put here, and existing installs only
     * get the new column through a version change.
     */
    private static ContentValues toValues(String section, NewsItems item) {
        ContentValues values = new ContentValues();
        values.put("section", section);
        values.put("app_itemtype", item.itemViewType);
        values.put("applink", item.applink);
        values.put("bigImage", item.big_image);
        values.put("by_line", item.by_line);
        values.put("by_line_html", item.byLineHtml);
        values.put("category", item.category);
        values.put("categoryName", item.categoryName);
        values.put("CHURL", item.churl);
        values.put("clickdetail", item.clickDetail);
        values.put("custom_label", item.custom_label);
        values.put("DAI_asset_key", item.asset_key);
        values.put("deeplink", item.deeplink);
        values.put("description", item.description);
        values.put("designation", item.designation);
        values.put("device", item.device);
        values.put("display_ads", item.displayAds);
        values.put("dtype_below_text", item.dtypeBelowText);
        values.put("enable_comments", item.enableComments);
        values.put("enable_share", item.enableShare);
        values.put("excerpt", item.excerpt);
        values.put("feed_url", item.dataList);
        values.put("FeedType", item.feed_type);
        values.put("firstPubDate", item.firstPubDate);
        values.put("full_title", item.full_title);
        values.put("height", item.height);
        values.put("hideForPremium", item.hideForPremium);
        values.put("hideheroimage", item.hideHeroImage);
        values.put("highlights", item.highlights);
        values.put("hindi_ct_id", item.readin);
        values.put("HindiName", item.hindi_name);
        values.put("ICON", item.icon);
        values.put("id", item.id);
        values.put("identifier", item.identifier);
        values.put("image_caption", item.image_caption);
        values.put("imageCredit", item.imageCredit);
        values.put("inlineLink", item.inlineLink);
        values.put("link", item.link);
        values.put("mediaFilePath", item.mediaFilePath);
        values.put("morelink", item.morelink);
        values.put("moretext", item.moretext);
        values.put("nodeType", item.nodeType);
        values.put("place", item.place);
        values.put("port_image", item.port_image);
        values.put("pubdate", item.pubDate);
        values.put("RSS", item.rss);
        values.put("sectionlink", item.sectionlink);
        values.put("showExcerpt", item.showexcerpt);
        values.put("status_color_code", item.statusCode);
        values.put("story_image", item.story_image);
        values.put("template", item.template);
        values.put("thumb_image", item.thumb_image);
        values.put("title", item.title);
        values.put("title_pos", item.title_position);
        values.put("track", item.track);
        values.put("type", item.type);
        values.put("updated_at", item.updatedAt);
        values.put("vertical", item.vertical);
        values.put("video_id", item.video_id);
        values.put("videourl", item.videourl);
        values.put("view_type", item.viewTypeNW);
        values.put("widget_type", item.widgetType);
        // An empty or missing child list is stored as null rather than as an empty JSON array, so
        // a reader cannot tell the two apart; otherwise the whole list becomes one JSON array
        // string.
        values.put("breaking_trending", item.sublist == null || item.sublist.isEmpty() ? null : GSON.toJson(item.sublist));
        values.put("multitabs", item.multitabs == null || item.multitabs.isEmpty() ? null : GSON.toJson(item.multitabs));
        return values;
    }
}
