/*
 * Defines the SQLite schema of the feed database and keeps it current. Table and column names are
 * string constants, and the CREATE strings are assembled from them. onCreate builds every table at
 * its current definition. onUpgrade brings an older database forward by calling a fixed chain of
 * toDbVersion steps in ascending order; each step checks the stored oldVersion on its own and adds
 * only the tables or columns introduced at its threshold. The shared mContext is read only by the
 * step that fills in source paths. onOpen turns on foreign-key enforcement for every connection,
 * and the ON DELETE CASCADE clauses rely on it.
 */
package com.akamai.android.sdk.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.akamai.android.sdk.Logger;
import com.akamai.android.sdk.internal.MapScope;
import com.akamai.android.sdk.internal.MapStoragePreference;
import com.akamai.android.sdk.util.VocUtils;

/**
 * Extends SQLiteOpenHelper, which opens the file and calls onCreate for a database with no
 * version, onUpgrade when the stored version is lower than DATABASE_VERSION, and onDowngrade when
 * it is higher. Each of these runs inside one transaction that also records the new version. The
 * create strings, the upgrade steps and dropAllTables all reuse the public name constants.
 * Changing a constant's value changes the SQL issued from then on, but it does not rename anything
 * already stored on a device.
 */
public class AnaDatabaseSchema extends SQLiteOpenHelper {

	public static final String LOG_TAG = "AnaDatabaseSchema";

	/**
	 * File name of the database. SQLiteOpenHelper resolves it against the Context given to the
	 * constructors.
	 */
	public static final String DATABASE_NAME = "feed.db";
	/**
	 * Target schema version passed to SQLiteOpenHelper. It equals the highest step threshold
	 * (DB_VERSION_UNIFIEDSDK_V1, 170). Raising it without adding a matching toDbVersion step, and
	 * without updating the create strings, would leave upgraded and fresh databases with different
	 * columns.
	 */
	public static final int DATABASE_VERSION = 170;
	/**
	 * Each of these constants is the threshold of one upgrade step, and the step runs when the
	 * stored oldVersion is below it. Example: for oldVersion 14, the steps for 12, 13 and 14 are
	 * skipped, and the step for 15 and every later one run.
	 */
	public static final int DB_VERSION_AD_STATS = 12;
	public static final int DB_VERSION_CONSUMPTION = 14;
	public static final int DB_VERSION_HLS_SUPPORT = 15;
	public static final int DB_VERSION_FEED_TAGS = 13;
	public static final int DB_VERSION_USER_TOPICS = 16;
	public static final int DB_VERSION_FEED_META_DATA = 17;
	public static final int DB_VERSION_CONTENT_SOURCES = 30;
	public static final int DB_VERSION_SEARCH_WORDS = 31;
	public static final int DB_VERSION_DRM_STATUS = 32;
	public static final int DB_VERSION_GENERIC_CONTENT = 33;
	public static final int DB_VERSION_WEB_ACCELERATION = 34;
	/**
	 * Threshold 35, used by the step that adds the feedcategory display order and the feeditem
	 * persist-to-expiration flag.
	 */
	public static final int QANTAS_DB_CHANGES = 35;
	public static final int DB_VERSION_STREAM_QUALITY = 36;
	public static final int DB_VERSION_MULTI_PATH = 37;
	public static final int DB_VERSION_BILLING_HEADERS = 38;
	public static final int DB_CONSUMPTION_STATUS = 39;
	public static final int DB_VERSION_MULTI_SEGMENT = 40;
	public static final int DB_VERSION_FEED_PAUSE = 41;
	public static final int DB_VERSION_CONTENT_ID = 42;
	public static final int DB_VERSION_LOWCOST_MAP = 45;
	public static final int DB_VERSION_SHARED_PREFS_UPGRADE = 46;
	public static final int DB_VERSION_DELETED_FEEDS_TABLE = 55;
	public static final int DB_VERSION_CONTENT_MIGRATION = 62;
	public static final int DB_VERSION_ANALYTICS_CONTENT_TYPE = 63;
	public static final int DB_VERSION_DOWNLOAD_STATUS_COLUMNS = 64;
	public static final int DB_VERSION_FILEGROUP = 65;
	public static final int DB_VERSION_DOWNLOAD_COMPLETION_TIMESTAMP_COLUMN = 66;
	public static final int DB_VERSION_UNIVERSAL_CACHE = 75;
	public static final int DB_VERSION_MAX_CACHE_DURATION = 90;
	public static final int DB_VERSION_SDCARD_UPGRADE = 95;
	public static final int DB_VERSION_AMC_ID = 100;
	public static final int DB_VERSION_MESSAGE_LIST = 105;
	public static final int DB_VERSION_HTTP_EXCEPTION_MESSAGE = 155;
	public static final int DB_VERSION_HTTP_PRECACHED = 160;
	public static final int DB_VERSION_HTTP_REDIRECT = 165;
	/**
	 * Holds 170, the same value as DB_VERSION_UNIFIEDSDK_V1. The step toDbVersion170 tests the
	 * latter.
	 */
	public static final int DB_VERSION_MUSTREVALIDATE = 170;
	public static final int DB_VERSION_UNIFIEDSDK_V1 = 170;
	/**
	 * Declared out of numeric order, like several constants below. Only the call order in
	 * onUpgrade matters: it runs the 117 step after the 116 step and before the 118 step.
	 */
	public static final int DB_QUIC_ANALYTICS_CHANGES = 117;
	public static final int DB_VERSION_ENHANCED_STATS = 110;
	public static final int DB_VERSION_TTFB_IN_DOWNLOAD_STATS = 115;
	public static final int DB_VERSION_SEGMENT_DOWNLOAD_MANIFEST_TS = 116;
	public static final int DB_VERSION_IPTRIES = 118;
	public static final int DB_VERSION_FEED_PREFERRED_QUALITY_AND_AVAILABILITY_TS = 119;
	public static final int DB_VERSION_FEED_SEGMENT = 141;
	public static final int DB_VERSION_DASH_TRACK = 127;
    public static final int DB_VERSION_FEED_CATEGORY_LAST_MODIFIED = 128;
    public static final int DB_VERSION_FEED_PREFERRED_TRACK = 125;
	public static final int DB_VERSION_DRM_FILE = 80;
	public static final int DB_VERSION_HLS_KEY_MIGRATION = 56;
	public static final int DB_VERSION_BROTLI_CHANGES = 130;
	public static final int DB_VERSION_COOKIE_MANAGER_UPGRADE = 81;
	public static final int DB_VERSION_CONTENT_LENGTH = 126;
	public static final int DB_VERSION_FG_SEGMENTS = 140;
	public static final int DB_VERSION_DOWNLOAD_INITIATED_TIMESTAMP = 96;
	public static final int DB_VERSION_CACHABLE_HTTP_STATS = 135;
	public static final int DB_VERSION_TPRESULT_HTTP_STATS = 146;
	public static final int DB_VERSION_TCP_OPTIMIZATIONS = 85;
	public static final int DB_VERSION_TPRESULT_HTTP_SESSIONSID = 150;

	/**
	 * Table names. They appear verbatim in the create strings, in the ALTER statements of the
	 * upgrade steps and in dropAllTables.
	 */
	public static final String TABLE_CONTENT_SOURCE = "contentsource";
	public static final String TABLE_CATEGORYKEYWORDS = "categorykeywords";
	public static final String TABLE_CONSUMPTION_STATS = "consumptionstats";
	public static final String TABLE_ADS_CONSUMPTION_STATS = "adsconsumptionstats";
	public static final String TABLE_DOWNLOAD_STATS = "downloadstats";
	public static final String TABLE_RATING_STATS = "ratingstats";
	public static final String TABLE_FEEDCATEGORY = "feedcategory";
	public static final String TABLE_FEEDITEM = "feeditem";
	public static final String TABLE_FEEDPOLICY = "feedpolicy";
	public static final String TABLE_FEEDTAG = "feedtag";
	public static final String TABLE_FEEDSTREAM = "feedstream";
	public static final String TABLE_FEEDITEM2TAG = "feeditem2tag";
	public static final String TABLE_FEEDTOPICS = "feedtopics";
	public static final String TABLE_SEARCHWORDS = "searchwords";
	public static final String TABLE_SESSION_STATS = "sessionstats";
	public static final String TABLE_HTTP_STATS = "httpstats";
	public static final String TABLE_EVENT_LOG = "eventlog";
	/**
	 * The HLS audio and subtitle track table is named just 'track', which keeps it apart from the
	 * 'dashtrack' table below.
	 */
	public static final String TABLE_HLS_TRACK = "track";
    public static final String TABLE_HLS_VARIANT = "variant";
    public static final String TABLE_DASH_TRACK = "dashtrack";
	/**
	 * Same text as COLUMN_FEED_SEGMENT. One names a table and the other a column of feeditem, so
	 * the two never clash in SQL.
	 */
	public static final String TABLE_SEGMENT = "segment";
	// user events
	public static final String TABLE_USER_EVENTS = "userevents";
	public static final String TABLE_DELETED_FEEDS = "deletedfeeds";
	// filegroup
	public static final String TABLE_FILE_GROUP = "filegroup";

	public static final String TABLE_MESSAGE_LIST = "messagelist";

	/**
	 * Primary key of many tables. It is text in feeditem, feedcategory, contentsource, feedtag,
	 * feedtopics, downloadstats, ratingstats and deletedfeeds. It is an autoincrementing integer
	 * in the session, http, event-log, user-event, consumption and ads statistics tables.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PROVIDER = "provider";
	public static final String COLUMN_CATEGORY_ID = "categoryid";
	public static final String COLUMN_KEYWORD = "keyword";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_SUMMARY = "summary";
	public static final String COLUMN_THUMBFILE = "thumbfile";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_FILE_NAME = "filename";
	/**
	 * Column in feeditem, added to older databases by toDbVersion141 with an empty-string default.
	 */
	public static final String COLUMN_FEED_SEGMENT = "segment";
	public static final String COLUMN_VIDEOFILE = "videofile";
	public static final String COLUMN_FEEDTYPE = "feedtype";
	public static final String COLUMN_FEED_SUBTYPE = "feedsubtype";
	public static final String COLUMN_SIZE = "size";
	public static final String COLUMN_DURATION = "duration";
	public static final String COLUMN_PREFERENCE = "preference";
	public static final String COLUMN_VIEWBOOKMARK = "viewbookmark";
	public static final String COLUMN_VIEWCOUNT = "viewcount";
	public static final String COLUMN_RESOURCEREADY = "resourceready";
	public static final String COLUMN_SAVED = "saved";
	public static final String COLUMN_EXPIRYDATE = "expirydate";
	public static final String COLUMN_DISPLAYNAME = "displayname";
	public static final String COLUMN_CATEGORIES = "categories";
	public static final String COLUMN_CHILD_ID = "childid";
	public static final String COLUMN_DISPLAYWHENOFFLINE = "displaywhenoffline";
	public static final String COLUMN_MIN_CONTENT_EXPIRY = "mincontentexpiry";
	public static final String COLUMN_SUBSCRIBED = "subscribed";
	public static final String COLUMN_ICON = "icon";
	public static final String COLUMN_TIMESTAMP = "timestamp";
	public static final String COLUMN_SIGNIN_REQUIRED = "signinrequired";
	public static final String COLUMN_PRIORITY = "priority";
	public static final String COLUMN_HIDDEN = "hidden";
	public static final String COLUMN_SHARE_URL = "shareurl";
	/**
	 * SQLite matches column names without regard to case, so mixed-case names such as this one may
	 * be spelled either way in queries.
	 */
	public static final String COLUMN_URLAUTH_REQUIRED = "urlAuthRequired";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_BATTERY_LEVEL = "batterylevel";
	public static final String COLUMN_CONNECTION_TYPE = "connectiontype";
	public static final String COLUMN_NETWORK_TYPE = "network";
	public static final String COLUMN_LOCATION = "location";
	public static final String COLUMN_SIG_STRENGTH = "signalstrength";
	public static final String COLUMN_CHARGING = "ischarging";
	public static final String COLUMN_USER_RATING = "userrating";
	public static final String COLUMN_EVICTION_INFO = "evictioninfo";
	public static final String COLUMN_CREATION_TIMESTAMP = "creationtimestamp";
	public static final String COLUMN_AD_SERVER = "adserver";
	public static final String COLUMN_TAGS = "tags";
	public static final String COLUMN_TAG_ID = "tagid";
	public static final String COLUMN_CHANNELS = "channels";
	public static final String COLUMN_TAG_SCORE = "score";
	/**
	 * 'type' is also the text of COLUMN_TRACK_TYPE. They belong to different tables: this one to
	 * feedtag, the other to track and dashtrack.
	 */
	public static final String COLUMN_TAG_TYPE = "type";
	public static final String COLUMN_PREFERRED_STREAM = "preferredstream";
	public static final String COLUMN_PREFERRED_QUALITY = "preferredquality";
	/**
	 * The SQL column name is 'source', while the constant is named for the selected source.
	 */
	public static final String COLUMN_SELECTED_SOURCE = "source";
	public static final String COLUMN_STREAM_QUALITY = "quality";
	public static final String COLUMN_DOWNLOADQUALITY = "downloadquality";
	
	public static final String COLUMN_FEED_ID = "feedid";
	public static final String COLUMN_FEEDITEM_ID = "itemid";
	public static final String COLUMN_SEARCHWORD = "searchword";
	public static final String COLUMN_DRM_STATUS = "drmstatus";
	public static final String COLUMN_KEY_SERVER = "keyserver";
	public static final String COLUMN_META_DATA = "metadata";
	public static final String COLUMN_POLICY_TYPE = "policytype";
	public static final String COLUMN_SCOPE = "scope";
	public static final String COLUMN_PARENT_ID = "parentid";
	public static final String COLUMN_POLICYID = "policyid";
	public static final String COLUMN_REFRESH_TIMESTAMP = "refreshtimestamp";
	public static final String COLUMN_MAX_AGE = "maxage";
	public static final String COLUMN_PERSIST_TO_EXPIRATION = "persisttoexpiration";
	public static final String COLUMN_RESPONSE_HEADER_SIZE = "responseheadersize";
	public static final String COLUMN_REQUEST_HEADER_SIZE = "requestheadersize";
	public static final String COLUMN_CONTENT_LENGTH = "contentlength";
	public static final String COLUMN_MIME_TYPE = "mimetype";
	public static final String COLUMN_SESSIONID = "sessionId";
	public static final String COLUMN_DURATION_START = "durationstart";
	public static final String COLUMN_DURATION_END = "durationend";
	public static final String COLUMN_WHEN_WATCHED = "whenwatched";
	public static final String COLUMN_CLICKED = "urlclicked";
	/**
	 * Holds the same text as COLUMN_STATUS. So when toDbVersion39 adds COLUMN_STATUS to
	 * consumptionstats, it produces the same column that CONSUMPTION_STATS_CREATE declares through
	 * this constant.
	 */
	public static final String COLUMN_CONSUMPTION_STATUS = "status";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_ENDPOINT = "endpoint";
	public static final String COLUMN_FREQUENCY = "frequency";
	public static final String COLUMN_START_TIME = "starttime";
	public static final String COLUMN_STOP_TIME = "stoptime";
	public static final String COLUMN_DOWNLOADTYPE = "downloadtype";
	public static final String COLUMN_FIRST_TIME = "firsttime";
	public static final String COLUMN_DOWNLOAD_TIME = "downloadtime";
	public static final String COLUMN_DOWNLOAD_SIZE = "downloadsize";
	public static final String COLUMN_DOWNLOAD_DURATION = "downloadduration";
	public static final String COLUMN_PRIORITIZED = "prioritized";
	public static final String COLUMN_TTFB = "ttfb";
	public static final String COLUMN_REQUEST_TYPE = "requestType";
	public static final String COLUMN_CONTENT_LENGTH_HEADER = "contentLengthHeader";
	public static final String COLUMN_MAX_RWND = "maxRwnd";
	public static final String COLUMN_BROTLI_ENABLED = "brotliEnabled";
	public static final String COLUMN_BROTLI_USED = "brotliUsed";
	public static final String COLUMN_RESPONSE_CODE = "respcode";
	public static final String COLUMN_QUIC_ENABLED = "quicEnabled";
	public static final String COLUMN_IPV4_TRIES = "v4Tries";
	public static final String COLUMN_IPV6_TRIES = "v6Tries";
	public static final String COLUMN_MULTIPATH_TYPE = "mptype";
	public static final String COLUMN_MULTIPATH_METHOD = "mpmethod";
	public static final String COLUMN_MULTIPATH_WINNER = "mpwinner";
	public static final String COLUMN_SERVER_PROFILE = "serverprofile";
	public static final String COLUMN_AMC_ID = "amcid";
	public static final String COLUMN_RESP_HEADERS = "responseheaders";
	public static final String COLUMN_DRM_FILE = "drmfile";
	public static final String COLUMN_BILLING_HEADERS = "billingheaders";
	public static final String COLUMN_CONTENT_ID = "contentId";
	public static final String COLUMN_LOWCOST_MAP_USE = "lowcost_map_use";
	public static final String COLUMN_LOWCOST_MAP_URL = "lowcost_map_url";
	public static final String COLUMN_LOWCOST_MAP_HOST = "lowcost_map_host";
	public static final String COLUMN_ACCESS_TS = "accessts";
	public static final String COLUMN_MAX_CACHE_DURATION = "maxdurationtocache";
	/**
	 * In feeditem its default is the name of MapStoragePreference.PCD_DEFAULT. That name is
	 * written into the SQL unquoted, in both FEEDITEM_CREATE and toDbVersion95.
	 */
	public static final String COLUMN_STORAGE_PREFERENCE = "storagePreference";
	public static final String COLUMN_DOWNLOAD_INITIATED_TIMESTAMP = "downloadInitiatedTimestamp";
	public static final String COLUMN_AVAILABILITY_TS = "availability_ts";
	public static final String COLUMN_FEED_MUSTREVALIDATE = "mustRevalidate";
	public static final String COLUMN_CACHEABLE = "cacheable";
	public static final String COLUMN_TPRESULT = "tpResult";
	public static final String COLUMN_FG_SEGMENT = "fgSegment";
	public static final String COLUMN_SYNC_PENDING = "syncPending";
	public static final String COLUMN_DOWNLOAD_MANIFEST_TS = "downloadManifestTS";
	/**
	 * This column and COLUMN_REDIRECTED below default to the text 'false' in httpstats, so they
	 * hold text rather than an integer flag.
	 */
	public static final String COLUMN_PRECACHED = "precached";
	public static final String COLUMN_AUTO_DOWNLOAD = "autodownload";
	public static final String COLUMN_REDIRECTED = "redirected";
	public static final String COLUMN_EXCEPTION_MESSAGE = "exceptionMessage";
	public static final String COLUMN_DISPLAY_ORDER = "displayorder";
    public static final String COLUMN_LAST_MODIFIED_TS = "lastModified";

	public static final String COLUMN_INSTREAM_ID = "inStreamId";
	public static final String COLUMN_LANGUAGE = "language";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_GROUP_ID = "groupId";
	public static final String COLUMN_AUDIO = "audioGroup";
	public static final String COLUMN_BANDWIDTH = "bandwidth";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_ASSOC_LANGUAGE = "assocLanguage";
	public static final String COLUMN_AUTOSELECT = "autoselect";
	public static final String COLUMN_FORCED = "forced";
	public static final String COLUMN_CHARACTERISTICS = "characteristics";
	public static final String COLUMN_TRACK_TYPE = "type";
	public static final String COLUMN_DEFAULT_RENDITION = "defaultRendition";
	public static final String COLUMN_BASE_URL = "baseUrl";
	public static final String COLUMN_SEGMENT_HTTP_TS = "httpts";
	public static final String COLUMN_SUBTITLES = "subtitlesGroup";
	public static final String COLUMN_AVG_BANDWIDTH = "avgBandwidth";
	public static final String COLUMN_VIDEO = "videoGroup";
	public static final String COLUMN_RESOLUTION = "resolution";
	public static final String COLUMN_CODECS = "codecs";
	public static final String COLUMN_CLOSED_CAPTIONS = "closedCaptions";
	public static final String COLUMN_FRAME_RATE = "frameRate";
	public static final String COLUMN_HDCP_LEVEL = "hdcpLevel";
	public static final String COLUMN_SOURCE_PATH = "sourcePath";
	/**
	 * With the download-completion and download-initiated timestamps, this column is added to
	 * existing feed items by toDbVersion64, toDbVersion66 and toDbVersion96.
	 */
	public static final String COLUMN_MARK_FOR_DOWNLOAD_TIMESTAMP = "markForDownloadTimestamp";
	public static final String COLUMN_DOWNLOAD_COMPLETION_TIMESTAMP = "downloadCompletionTimestamp";
	public static final String COLUMN_SEGMENT_LONG_NAME = "sgmntlname";
	public static final String COLUMN_SEGMENT_SHORT_NAME = "sgmntsname";

	public static final String COLUMN_DOWNLOAD_STATE = "downloadState";
	public static final String COLUMN_PAUSED = "paused";
	public static final String COLUMN_DOWNLOAD_FAILURE_ERROR_CODE = "downloadFailureErrorCode";
	public static final String COLUMN_BYTES_DOWNLOADED = "bytesDownloaded";
	public static final String COLUMN_ATTRIBUTE = "attribute";
	public static final String COLUMN_SELECT = "userSelect";
	public static final String COLUMN_ADAPTATIONSET_IDX = "adaptationSetIdx";
    public static final String COLUMN_REPRESENTATION_IDX = "representationIdx";

	/**
	 * A source row requires an id, a name and a thumbnail. The url, description and language
	 * columns may be null, and toDbVersion30 adds the last two to older databases.
	 */
	public static final String CONTENT_SOURCE_CREATE = "create table " + TABLE_CONTENT_SOURCE + "("
			+ COLUMN_ID + " text not null primary key, "
			+ COLUMN_NAME +" text not null, "
			+ COLUMN_URL + " text, "
			+ COLUMN_SUBSCRIBED + " integer, "
			+ COLUMN_THUMBFILE + " text not null, "
			+ COLUMN_SIGNIN_REQUIRED + " text, "
			+ COLUMN_URLAUTH_REQUIRED + " integer, "
			+ COLUMN_DESCRIPTION + " text, "
			+ COLUMN_LANGUAGE + " text" + " );";

	/**
	 * One row per (category, keyword) pair, so adding the same keyword to a category twice
	 * violates the primary key. Deleting a feedcategory row removes its keywords only while
	 * foreign-key enforcement is on for the connection, which onOpen sets.
	 */
	public static final String CATEGORYKEYWORDS_CREATE = "create table "
			+ TABLE_CATEGORYKEYWORDS + "(" + COLUMN_CATEGORY_ID + " text not null, "
			+ COLUMN_KEYWORD + " text not null, PRIMARY KEY ("+ COLUMN_CATEGORY_ID + "," + COLUMN_KEYWORD + "),"
			+"FOREIGN KEY("+COLUMN_CATEGORY_ID+") REFERENCES "+TABLE_FEEDCATEGORY+"("+COLUMN_ID+") ON DELETE CASCADE);";

	/**
	 * sessionId defaults to the empty string, so a row inserted without it reads back as '' rather
	 * than null. An explicit null is still stored as null.
	 */
	public static final String SESSION_STATS_CREATE = "create table "
			+ TABLE_SESSION_STATS + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_TIMESTAMP
			+ " integer not null, " + COLUMN_DURATION + " integer not null, "
			+ COLUMN_NAME + " text not null, "
			+ COLUMN_SESSIONID + " text default '');";

	/**
	 * The three multipath columns, cacheable and tpResult start at -1. The QUIC, IPv4/IPv6 try,
	 * maxRwnd and Brotli columns start at 0, and the string columns start at ''. Each column after
	 * mimetype was added to older databases by its own upgrade step, in the order listed here.
	 */
	public static final String HTTP_STATS_CREATE = "create table "
			+ TABLE_HTTP_STATS + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_FEED_ID
			+ " text," + COLUMN_URL + " text not null," + COLUMN_DOWNLOADTYPE
			+ " text not null," + COLUMN_TIMESTAMP + " integer not null, "
			+ COLUMN_DURATION + " integer not null, " + COLUMN_TTFB
			+ " integer, " + COLUMN_BATTERY_LEVEL + " integer, "
			+ COLUMN_CHARGING + " text, " + COLUMN_CONNECTION_TYPE + " text, "
			+ COLUMN_LOCATION + " text, " + COLUMN_SIG_STRENGTH + " integer, "
			+ COLUMN_RESPONSE_CODE + " integer, " + COLUMN_REQUEST_HEADER_SIZE
			+ " integer, " + COLUMN_RESPONSE_HEADER_SIZE + " integer, "
			+ COLUMN_MULTIPATH_TYPE + " integer default -1, "
			+ COLUMN_MULTIPATH_WINNER + " integer default -1, "
			+ COLUMN_MULTIPATH_METHOD + " integer default -1, "
			+ COLUMN_CONTENT_LENGTH + " integer, "
			+ COLUMN_MIME_TYPE + " text, "
			+ COLUMN_SERVER_PROFILE + " text default '', "
			+ COLUMN_AMC_ID + " text default '', "
			+ COLUMN_QUIC_ENABLED + " integer default 0, "
			+ COLUMN_REQUEST_TYPE + " text default '', "
			+ COLUMN_IPV4_TRIES + " integer default 0, "
			+ COLUMN_IPV6_TRIES + " integer default 0, "
			+ COLUMN_CONTENT_LENGTH_HEADER + " text default '', "
			+ COLUMN_MAX_RWND + " integer default 0, "
			+ COLUMN_BROTLI_ENABLED + " integer default 0, "
			+ COLUMN_BROTLI_USED + " integer default 0, "
			+ COLUMN_CACHEABLE + " integer default -1, "
			+ COLUMN_TPRESULT + " integer default -1, "
			+ COLUMN_SESSIONID + " text default '', "
			+ COLUMN_EXCEPTION_MESSAGE + " text default '',"
			+ COLUMN_PRECACHED + " text default 'false',"
			+ COLUMN_REDIRECTED + " text default 'false');";

	/**
	 * Event names with a timestamp. sessionId is added to older tables by toDbVersion150.
	 */
	public static final String EVENT_LOG_CREATE = "create table "
			+ TABLE_EVENT_LOG + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_NAME
			+ " text not null, " + COLUMN_TIMESTAMP + " integer not null, "
			+ COLUMN_SESSIONID + " text default '');";

	/**
	 * connectiontype and sessionId both default to ''. They reach older tables through
	 * toDbVersion63 and toDbVersion150.
	 */
	public static final String USER_EVENTS_CREATE = "create table "
			+ TABLE_USER_EVENTS + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_NAME
			+ " text not null, " + COLUMN_START_TIME + " integer not null, "
			+ COLUMN_STOP_TIME + " integer not null, "
			+ COLUMN_CONNECTION_TYPE + " text default '', "
			+ COLUMN_SESSIONID + " text default '');";

	/**
	 * status defaults to 0 and network to ''. Older tables receive them from toDbVersion39 and
	 * toDbVersion110, with the same defaults.
	 */
	public static final String CONSUMPTION_STATS_CREATE = "create table "
			+ TABLE_CONSUMPTION_STATS + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_FEEDITEM_ID
			+ " text not null, " + COLUMN_DURATION_START + " integer, "
			+ COLUMN_DURATION_END + " integer, " + COLUMN_WHEN_WATCHED
			+ " integer, " + COLUMN_FIRST_TIME + " integer, "
			+ COLUMN_CONSUMPTION_STATUS
			+ " integer default 0, " + COLUMN_NETWORK_TYPE
			+ " text default '' );";

	/**
	 * Per-ad viewing rows tied to a feed item id. The clicked flag is stored as non-null text.
	 */
	public static final String ADS_CONSUMPTION_STATS_CREATE = "create table "
			+ TABLE_ADS_CONSUMPTION_STATS + "(" + COLUMN_ID
			+ " integer primary key AUTOINCREMENT," + COLUMN_FEEDITEM_ID
			+ " text not null, " + COLUMN_URL + " text not null, "
			+ COLUMN_DURATION + " integer, " + COLUMN_WHEN_WATCHED
			+ " integer, " + COLUMN_DURATION_END + " integer, " + COLUMN_CLICKED
			+ " text not null );";
	/**
	 * timestamp is declared integer primary key, which SQLite makes an alias of the rowid. Each
	 * search word therefore needs a distinct timestamp: inserting two words with timestamp 1000
	 * breaks the key's uniqueness. Omitting the timestamp lets SQLite assign the next rowid.
	 */
	public static final String SEARCHWORDS_CREATE = "create table "
			+ TABLE_SEARCHWORDS + "(" + COLUMN_SEARCHWORD + " text, "
			+ COLUMN_TIMESTAMP + " integer primary key);";

	/**
	 * One row per text id. downloadquality defaults to 5 and ttfb to -1, the same defaults
	 * toDbVersion110 and toDbVersion115 use when adding them. downloadduration is the only
	 * real-valued column.
	 */
	public static final String DOWNLOAD_STATS_CREATE = "create table "
			+ TABLE_DOWNLOAD_STATS + "(" + COLUMN_ID
			+ " text not null primary key, " + COLUMN_DOWNLOAD_TIME
			+ " integer, " + COLUMN_DOWNLOAD_SIZE + " integer, "
			+ COLUMN_DOWNLOAD_DURATION + " real, " + COLUMN_PRIORITIZED
			+ " integer, " + COLUMN_DOWNLOADTYPE+" text, "
			+ COLUMN_DOWNLOADQUALITY+" integer default 5, "
			+ COLUMN_TTFB+" integer default -1"
			+ " );";

	/**
	 * One user rating and one eviction value per text id.
	 */
	public static final String RATING_STATS_CREATE = "create table "
			+ TABLE_RATING_STATS + "(" + COLUMN_ID
			+ " text not null primary key, " + COLUMN_USER_RATING
			+ " integer, " + COLUMN_EVICTION_INFO + " integer );";

	/**
	 * displayorder defaults to 100 and lastModified to ''. Older tables get them from
	 * toDbVersion35 and toDbVersion128 with the same defaults.
	 */
	public static final String FEEDCATEGORY_CREATE = "create table "
			+ TABLE_FEEDCATEGORY + "(" + COLUMN_ID
			+ " text not null primary key, " + COLUMN_DISPLAYNAME + " text, "
			+ COLUMN_SUBSCRIBED + " integer, " + COLUMN_ICON + " text, "
			+ COLUMN_DISPLAY_ORDER+" integer default 100, "
            + COLUMN_LAST_MODIFIED_TS + " text default ''"
			+ " );";
	/**
	 * Join table linking feed items to tags. The composite key forbids linking the same pair
	 * twice, and deleting either the feeditem row or the feedtag row cascades to the link while
	 * foreign keys are enforced. onCreate does not issue this string, and dropAllTables does not
	 * list the table.
	 */
	public static final String FEEDITEM2TAG_CREATE = "create table "
			+ TABLE_FEEDITEM2TAG + "(" + COLUMN_FEED_ID + " text not null, "
			+ COLUMN_TAG_ID + " text not null, PRIMARY KEY ("
			+ COLUMN_FEED_ID + "," + COLUMN_TAG_ID + ")," + "FOREIGN KEY("
			+ COLUMN_FEED_ID + ") REFERENCES " + TABLE_FEEDITEM + "("
			+ COLUMN_ID + ") ON DELETE CASCADE,FOREIGN KEY("
			+ COLUMN_TAG_ID + ") REFERENCES " + TABLE_FEEDTAG + "("
			+ COLUMN_ID + ") ON DELETE CASCADE" + ");";

	/**
	 * Alternative streams of a feed item, one per priority. Because the key is (feedid, priority),
	 * a feed cannot have two streams at the same priority. preferredstream starts at -1, quality
	 * at 5 and lowcost_map_use at 0. Rows disappear with their feeditem through the cascade.
	 */
	public static final String FEEDSTREAM_CREATE = "create table "
			+ TABLE_FEEDSTREAM + "(" + COLUMN_FEED_ID + " text not null, "
			+ COLUMN_FEEDTYPE + " text not null, " + COLUMN_URL
			+ " text not null, " + COLUMN_SIZE
			+ " integer, " + COLUMN_PREFERRED_STREAM
			+ " integer default -1, " + COLUMN_PRIORITY + " integer, "
			+ COLUMN_LOWCOST_MAP_USE + " integer default 0, "
			+ COLUMN_LOWCOST_MAP_URL + " text, "
			+ COLUMN_LOWCOST_MAP_HOST + " text, "
			+ COLUMN_STREAM_QUALITY + " integer default 5, "
			+ "PRIMARY KEY ("+COLUMN_FEED_ID + "," + COLUMN_PRIORITY + "),"
			+ "FOREIGN KEY(" + COLUMN_FEED_ID + ") REFERENCES "
			+ TABLE_FEEDITEM
			+ "(" + COLUMN_ID
			+ ") ON DELETE CASCADE" + ");";

	/**
	 * url is unique because track, variant and dashtrack declare foreign keys on feeditem(url),
	 * and SQLite accepts a parent key only if it is the primary key or has a unique index. This
	 * string holds every column the upgrade steps add, so a new column belongs both here and in a
	 * new step. On a database upgraded from before 17, ALTER appended status ahead of the
	 * lowcost_map columns, unlike this list, so cursors must look columns up by name.
	 */
	public static final String FEEDITEM_CREATE = "create table "
			+ TABLE_FEEDITEM + "(" + COLUMN_ID + " text not null primary key, "
			+ COLUMN_PROVIDER + " text not null, " + COLUMN_TITLE
			+ " text not null, " + COLUMN_SUMMARY + " text not null, "
			+ COLUMN_THUMBFILE + " text not null, "+COLUMN_URL+" text not null unique, "
			+ COLUMN_VIDEOFILE + " text not null, "
			+ COLUMN_FEEDTYPE + " text not null, " + COLUMN_SIZE
			+ " integer, " + COLUMN_TIMESTAMP + " integer, "
			+ COLUMN_RESOURCEREADY + " integer, " + COLUMN_DURATION
			+ " integer, " + COLUMN_PREFERENCE + " integer, "
			+ COLUMN_VIEWBOOKMARK + " integer, " + COLUMN_VIEWCOUNT
			+ " integer, " + COLUMN_EXPIRYDATE + " integer, " + COLUMN_CATEGORIES + " text, "
			+ COLUMN_SAVED + " integer, " + COLUMN_PRIORITY + " integer, "
			+ COLUMN_HIDDEN+" integer, "
			+ COLUMN_SHARE_URL+" text not null,"
			+ COLUMN_CREATION_TIMESTAMP+" integer,"
			+ COLUMN_AD_SERVER+" text, "
			+ COLUMN_TAGS+" text, "
			+ COLUMN_PREFERRED_STREAM+" integer default -1, "
			+ COLUMN_SELECTED_SOURCE+" integer default -1, "
			+ COLUMN_LOWCOST_MAP_USE+" integer default 0, "
			+ COLUMN_LOWCOST_MAP_URL+" text, "
			+ COLUMN_LOWCOST_MAP_HOST+" text, "
			+ COLUMN_STATUS + " integer default 0,"
			+ COLUMN_META_DATA+" text,"
			+ COLUMN_KEY_SERVER + " text,"
			+ COLUMN_DRM_STATUS + " integer default 0,"
			+ COLUMN_PARENT_ID+" text default '', "
			+ COLUMN_SCOPE+" text, "
			+ COLUMN_CHILD_ID+" text default '', "
			+ COLUMN_RESP_HEADERS+" text, "
			+ COLUMN_POLICYID+" text, "
			+ COLUMN_REFRESH_TIMESTAMP+" integer, "
			+ COLUMN_MAX_AGE+" integer, "
			+ COLUMN_PERSIST_TO_EXPIRATION+" integer default 0,"
			+ COLUMN_BILLING_HEADERS+" text default '', "
			+ COLUMN_PAUSED +" integer default 0, " 
			+ COLUMN_CONTENT_ID + " text default '', "
			+ COLUMN_SOURCE_PATH + " text default '', "
			+ COLUMN_SYNC_PENDING + " integer default 0, "
			+ COLUMN_DOWNLOAD_STATE + " integer default -1, "
			+ COLUMN_BYTES_DOWNLOADED + " integer default 0, "
			+ COLUMN_DOWNLOAD_FAILURE_ERROR_CODE + " integer default -1,"
			+ COLUMN_MARK_FOR_DOWNLOAD_TIMESTAMP + " integer,"
			+ COLUMN_DOWNLOAD_COMPLETION_TIMESTAMP + " integer, "
			+ COLUMN_ACCESS_TS + " integer, "
			+ COLUMN_DRM_FILE + " text default '', "
			+ COLUMN_MAX_CACHE_DURATION + " integer default 0, "
			+ COLUMN_STORAGE_PREFERENCE + " TEXT DEFAULT " + MapStoragePreference.PCD_DEFAULT.name()+", "
			+ COLUMN_DOWNLOAD_INITIATED_TIMESTAMP + " integer default 0, "
			+COLUMN_PREFERRED_QUALITY + " integer default -1, "
			+COLUMN_AVAILABILITY_TS + " integer default 0 , "
            + COLUMN_FEED_SEGMENT  + " text default '', "
			+COLUMN_FEED_MUSTREVALIDATE + " integer default 0"
			+ ");";

	/**
	 * Keyed by the pair of policy id and type, so a policy id may appear once per type.
	 * mincontentexpiry defaults to 0.
	 */
	public static final String FEEDPOLICY_CREATE = "create table "
			+ TABLE_FEEDPOLICY + "(" + COLUMN_POLICYID + " text not null, "
			+ COLUMN_POLICY_TYPE + " text not null, " + COLUMN_DISPLAYWHENOFFLINE
			+ " integer, " + COLUMN_MIN_CONTENT_EXPIRY
			+ " integer default 0, "
			+ "PRIMARY KEY ("+COLUMN_POLICYID + ", " + COLUMN_POLICY_TYPE + ")" + ");";

	/**
	 * Each tag has a score and a numeric type. toDbVersion13 seeds the table with type 1 for
	 * category names and type 2 for 'Saved'.
	 */
	public static final String FEEDTAG_CREATE = "create table "
			+ TABLE_FEEDTAG + "(" + COLUMN_ID + " text not null primary key, "
			+ COLUMN_TAG_SCORE + " integer,"+ COLUMN_TAG_TYPE +" integer );";

	/**
	 * A topic inserted without a subscribed value starts at 0.
	 */
	public static final String FEEDTOPICS_CREATE = "create table "
			+ TABLE_FEEDTOPICS + "(" + COLUMN_ID + " text not null primary key, "
			+ COLUMN_SUBSCRIBED + " integer DEFAULT 0);";

	// used for multi segment support
	public static final String SEGMENT_TABLE_CREATE = "create table " + TABLE_SEGMENT + "("
			+ COLUMN_SEGMENT_LONG_NAME + " text not null unique, "
			+ COLUMN_SEGMENT_SHORT_NAME + " text not null unique, "
			+ COLUMN_TIMESTAMP + " integer default 0, "
			+ COLUMN_SEGMENT_HTTP_TS + " text default '', "
			+ COLUMN_SUBSCRIBED + " integer default 0, "
			+ COLUMN_DOWNLOAD_MANIFEST_TS + " integer default 0, "
			+ COLUMN_FG_SEGMENT + " integer default 0" +");";

	/**
	 * Records deleted feed ids with a timestamp that defaults to 0. The id key allows only one
	 * entry per feed.
	 */
	public static final String DELETED_FEED_TABLE_CREATE = "create table " + TABLE_DELETED_FEEDS + "("
			+ COLUMN_ID + " text not null primary key, "
			+ COLUMN_TIMESTAMP + " integer default 0" + ");";


	// tracks for audio and subtitles from hls
	public static final String TRACKS_CREATE = "create table " + TABLE_HLS_TRACK + "("
			+ COLUMN_BASE_URL + " text not null, "
			+ COLUMN_TRACK_TYPE + " text not null, "
			+ COLUMN_GROUP_ID + " text not null, "
			+ COLUMN_NAME + " text not null, "
			+ COLUMN_DEFAULT_RENDITION + " text default 'NO', "
			+ COLUMN_AUTOSELECT + " text default 'NO', "
			+ COLUMN_LANGUAGE + " text default '', "
			+ COLUMN_URI + " text default '', "
			+ COLUMN_ASSOC_LANGUAGE + " text default '', "
			+ COLUMN_FORCED + " text default 'NO', "
			+ COLUMN_INSTREAM_ID + " text default '', "
			+ COLUMN_CHARACTERISTICS + " text default '', "
			+ COLUMN_CHANNELS + " text default '', "
			+ COLUMN_SELECT + " integer default 0, "
			+ "PRIMARY KEY("+COLUMN_URI + "), " + "FOREIGN KEY("
			+ COLUMN_BASE_URL + ") REFERENCES "
			+ TABLE_FEEDITEM + "("+COLUMN_URL+")"
			+ " ON DELETE CASCADE" + ");";

	// variants for video from hls
	public static final String VARIANTS_CREATE = "create table " + TABLE_HLS_VARIANT + "("
			+ COLUMN_BASE_URL + " text not null, "
			+ COLUMN_URI + " text not null primary key, "
			+ COLUMN_BANDWIDTH + " integer not null, "
			+ COLUMN_AVG_BANDWIDTH + " integer default 0, "
			+ COLUMN_AUDIO + " text default '', "
			+ COLUMN_VIDEO + " text default '', "
			+ COLUMN_SUBTITLES + " text default '', "
			+ COLUMN_RESOLUTION + " text default '', "
			+ COLUMN_CODECS + " text not null, "
			+ COLUMN_CLOSED_CAPTIONS + " text default '', "
			+ COLUMN_FRAME_RATE + " text default '', "
			+ COLUMN_HDCP_LEVEL + " text default '', "
			+ COLUMN_SELECT + " integer default 0, "
			+ COLUMN_STREAM_QUALITY + " integer default 0, "
			+ "FOREIGN KEY("
			+ COLUMN_BASE_URL + ") REFERENCES "
			+ TABLE_FEEDITEM + "("+COLUMN_URL+")"
			+ " ON DELETE CASCADE" +");";

	/**
	 * DASH track choices per manifest url, identified by adaptation set index and representation
	 * index. There is no primary key or unique column, so duplicate rows are accepted. Rows are
	 * removed with their feeditem through the cascade on baseUrl, which needs the unique feeditem
	 * url.
	 */
	public static final String DASH_TRACKS_CREATE ="create table " + TABLE_DASH_TRACK + "("
            + COLUMN_BASE_URL + " text not null, "
			+ COLUMN_TRACK_TYPE + " text not null, "
            + COLUMN_ADAPTATIONSET_IDX + " integer default 0, "
            + COLUMN_REPRESENTATION_IDX + " integer default 0, "
            + COLUMN_BANDWIDTH + " integer not null, "
			+ COLUMN_LANGUAGE + " text default '', "
            + COLUMN_SELECT + " integer default 0, "
            + "FOREIGN KEY("
			+ COLUMN_BASE_URL + ") REFERENCES "
			+ TABLE_FEEDITEM + "("+COLUMN_URL+")"
			+ " ON DELETE CASCADE" +");";

	/**
	 * Files belonging to a feed item, linked by feedid and deleted with it. There is no key, so
	 * the same file name can be listed more than once for a feed.
	 */
	public static final String FILEGROUP_CREATE = "create table " + TABLE_FILE_GROUP + "("
			+ COLUMN_FEED_ID + " text not null, "
			+ COLUMN_FEEDTYPE + " text not null, "
			+ COLUMN_FEED_SUBTYPE + " text not null, "
			+ COLUMN_FILE_NAME + " text not null, "
			+ COLUMN_RESOURCEREADY + " integer default 0, "
			+ COLUMN_ATTRIBUTE + " text default '', "
			+ COLUMN_URL + " text not null, "
			+ COLUMN_SIZE + " integer, "
			+ COLUMN_AUTO_DOWNLOAD + " integer default 0, "
			+ "FOREIGN KEY("
			+ COLUMN_FEED_ID + ") REFERENCES "
			+ TABLE_FEEDITEM + "(" + COLUMN_ID + ")"
			+ " ON DELETE CASCADE" + ");";

	/**
	 * One row per endpoint. frequency and timestamp both start at 0.
	 */
	public static final String MESSAGELIST_CREATE = "create table " + TABLE_MESSAGE_LIST + "("
			+ COLUMN_ENDPOINT + " text not null primary key, "
			+ COLUMN_FREQUENCY + " integer default 0, "
			+ COLUMN_TIMESTAMP + " integer default 0" +");";

	/**
	 * Within this class it is read only by toDbVersion62, which needs it to compute the media path
	 * written into existing feed items.
	 */
	public final Context mContext;

	/**
	 * Uses the default cursor factory (null). SQLiteOpenHelper does not open the file until
	 * getWritableDatabase or getReadableDatabase is called.
	 */
	public AnaDatabaseSchema(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@TargetApi(11)
	public AnaDatabaseSchema(Context context, DatabaseErrorHandler errorHandler) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION, errorHandler);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("PRAGMA foreign_keys=ON");


		// Runs only for a database with no version yet. Every table is created at its current
		// definition, so no toDbVersion step is needed afterwards, and SQLiteOpenHelper records
		// DATABASE_VERSION once this method returns. The version comments below mark only when
		// each table entered the schema.
		db.execSQL(FEEDITEM_CREATE);
		db.execSQL(FEEDPOLICY_CREATE);
		db.execSQL(CONTENT_SOURCE_CREATE);
		db.execSQL(CONSUMPTION_STATS_CREATE);
		db.execSQL(DOWNLOAD_STATS_CREATE);
		db.execSQL(RATING_STATS_CREATE);
		db.execSQL(FEEDCATEGORY_CREATE);
		db.execSQL(ADS_CONSUMPTION_STATS_CREATE);

		//Version 13
		db.execSQL(FEEDTAG_CREATE);

		//version 15
		db.execSQL(FEEDSTREAM_CREATE);

		//version 16
		db.execSQL(CATEGORYKEYWORDS_CREATE);
		db.execSQL(FEEDTOPICS_CREATE);

		//version 31
		db.execSQL(SEARCHWORDS_CREATE);

		//version 34
		db.execSQL(HTTP_STATS_CREATE);
		db.execSQL(SESSION_STATS_CREATE);
		db.execSQL(USER_EVENTS_CREATE);
		db.execSQL(EVENT_LOG_CREATE);

		//version 40
		db.execSQL(SEGMENT_TABLE_CREATE);

		//version 55
		db.execSQL(DELETED_FEED_TABLE_CREATE);

		//version 65
		db.execSQL(FILEGROUP_CREATE);

		//version 105
		db.execSQL(MESSAGELIST_CREATE);

		// version 125
		db.execSQL(TRACKS_CREATE);
		db.execSQL(VARIANTS_CREATE);

		// version 127
		db.execSQL(DASH_TRACKS_CREATE);

	}

	/**
	 * Drops each of the 24 tables onCreate builds. IF EXISTS means a table missing from an older
	 * database raises no error. onUpgrade's fallback branch calls this and then onCreate.
	 */
	private void dropAllTables(SQLiteDatabase db) {

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDCATEGORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDITEM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDPOLICY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTENT_SOURCE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONSUMPTION_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RATING_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS_CONSUMPTION_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDTAG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDSTREAM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORYKEYWORDS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FEEDTOPICS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCHWORDS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HTTP_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION_STATS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_EVENTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_LOG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEGMENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DELETED_FEEDS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILE_GROUP);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HLS_TRACK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HLS_VARIANT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASH_TRACK);
	}

	/**
	 * Unlike the other steps except toDbVersion15, this one has no try block. An SQLException here
	 * leaves onUpgrade, the upgrade transaction is rolled back, and the database stays at its old
	 * version. The ads table is created at its current definition.
	 */
	private void toDbVersion12(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_AD_STATS) {
			db.execSQL(ADS_CONSUMPTION_STATS_CREATE);
			db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_AD_SERVER + " TEXT DEFAULT ''");
		}
	}

	/**
	 * In try-wrapped steps like this one, a failing statement skips only the rest of its own step.
	 * The exception is logged, later steps still run, and the new version is still recorded.
	 */
	private void toDbVersion13(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_TAGS) {
			try {
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_TAGS + " TEXT DEFAULT ''");
				db.execSQL(FEEDTAG_CREATE);
				// Copies each category's display name into feedtag with score 100 and type 1. If
				// two categories share a display name, the second insert violates the feedtag
				// primary key and the catch below ends the step.
				db.execSQL("insert into feedtag ( _id,score,type )  select " + TABLE_FEEDCATEGORY + "." + COLUMN_DISPLAYNAME + " , 100 , 1 from feedcategory ");
				// After the copy, the tag with id 'Saved', if one was copied, is switched to type
				// 2.
				db.execSQL("update feedtag set type=2 where " + COLUMN_ID + "='Saved'");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion13", e);
			}
		}
	}

	private void toDbVersion14(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_CONSUMPTION) {
			try {
				db.execSQL("ALTER TABLE "+ TABLE_CONSUMPTION_STATS +" ADD COLUMN "+ COLUMN_FIRST_TIME + " INTEGER ");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion14", e);
			}
		}
	}

	private void toDbVersion15(SQLiteDatabase db, int oldVersion) {
		//version 15	//HLS support
		if (oldVersion < DB_VERSION_HLS_SUPPORT) {
			db.execSQL(FEEDSTREAM_CREATE);
			// Gives every existing feed item one stream row: type 'mp4', its own url and size,
			// preferredstream -1, priority 1. Feed ids are unique, so no two copied rows share the
			// (feedid, priority) key. This must follow the CREATE and precede the ALTERs, which
			// add only feeditem columns.
			db.execSQL("INSERT INTO "+ TABLE_FEEDSTREAM +" ( "+ COLUMN_FEED_ID+","+COLUMN_FEEDTYPE+","+ COLUMN_URL+","+ COLUMN_SIZE+","+ COLUMN_PREFERRED_STREAM +","+ COLUMN_PRIORITY +" )  SELECT "+ COLUMN_ID+", 'mp4', "+COLUMN_URL+", "+ COLUMN_SIZE+", -1, 1 FROM "+ TABLE_FEEDITEM);
			db.execSQL("ALTER TABLE "+ TABLE_FEEDITEM +" ADD COLUMN "+ COLUMN_PREFERRED_STREAM +" INTEGER DEFAULT -1");
			db.execSQL("ALTER TABLE "+ TABLE_FEEDITEM +" ADD COLUMN "+ COLUMN_SELECTED_SOURCE +" INTEGER DEFAULT 1");

		}
	}

	private void toDbVersion16(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_USER_TOPICS) {
			try {
				// If creating feedtopics fails, categorykeywords is not created either, because
				// both statements share one try.
				db.execSQL(FEEDTOPICS_CREATE);
				db.execSQL(CATEGORYKEYWORDS_CREATE);
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion16", e);
			}
		}
	}

	private void toDbVersion17(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_META_DATA) {
			try {
				// status defaults to 0, and metadata is added with no default.
				db.execSQL("ALTER TABLE "+ TABLE_FEEDITEM +" ADD COLUMN "+ COLUMN_STATUS +" INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE "+ TABLE_FEEDITEM +" ADD COLUMN "+ COLUMN_META_DATA +" TEXT ");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion17", e);
			}
		}
	}

	private void toDbVersion30(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_CONTENT_SOURCES) {
			try {
				// Adds description and language to content sources that lack them. Both are plain
				// text and stay null for existing rows.
				db.execSQL("ALTER TABLE " + TABLE_CONTENT_SOURCE + " ADD COLUMN " + COLUMN_DESCRIPTION + " TEXT ");
				db.execSQL("ALTER TABLE " + TABLE_CONTENT_SOURCE + " ADD COLUMN " + COLUMN_LANGUAGE + " TEXT ");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion30", e);
			}
		}
	}

	private void toDbVersion31(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_SEARCH_WORDS) {
			try {
				// The search word table is created at its current definition, so no later step
				// alters it.
				db.execSQL(SEARCHWORDS_CREATE);
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion31", e);
			}
		}
	}

	private void toDbVersion32(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DRM_STATUS) {
			try {
				// The key server stays null for existing items, and drmstatus starts at 0.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_KEY_SERVER + " TEXT");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DRM_STATUS + " INTEGER DEFAULT 0");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion32", e);
			}
		}
	}

	/**
	 * This and the later steps catch Exception rather than SQLException. Seven columns are added
	 * in order, and a failure partway through leaves out the ones after it.
	 */
	private void toDbVersion33(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_GENERIC_CONTENT) {
			try {
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_PARENT_ID + " TEXT DEFAULT ''");
				// Existing items get the name of MapScope.VIDEO as their scope. FEEDITEM_CREATE
				// declares scope without a default.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_SCOPE + " TEXT DEFAULT "
						+ MapScope.VIDEO.name());

				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_CHILD_ID + " TEXT DEFAULT ''");

				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_RESP_HEADERS + " TEXT");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_POLICYID + " TEXT");

				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_REFRESH_TIMESTAMP + " INTEGER");

				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_MAX_AGE + " INTEGER");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion33", e);
			}
		}
	}

	/**
	 * These tables are created at their current definitions, which already contain the columns
	 * that later steps add with ALTER. Example: for oldVersion 20, httpstats gets mptype here,
	 * toDbVersion37's first ALTER then fails as a duplicate column and is only logged, and all
	 * three multipath columns exist anyway. Steps 63, 85, 100 and 150 behave the same way for such
	 * databases.
	 */
	private void toDbVersion34(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_WEB_ACCELERATION) {
			try {
				db.execSQL(HTTP_STATS_CREATE);
				db.execSQL(SESSION_STATS_CREATE);
				db.execSQL(USER_EVENTS_CREATE);
				db.execSQL(EVENT_LOG_CREATE);
				db.execSQL(FEEDPOLICY_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion34", e);
			}
		}
	}

	private void toDbVersion35(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < QANTAS_DB_CHANGES) {
			try {
				// display order defaults to 100, the same value as in FEEDCATEGORY_CREATE.
				db.execSQL("ALTER TABLE " + TABLE_FEEDCATEGORY
						+ " ADD COLUMN " + COLUMN_DISPLAY_ORDER + " INTEGER DEFAULT 100");

				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_PERSIST_TO_EXPIRATION + " INTEGER DEFAULT 0");
			} catch (SQLException e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion35", e);
			}
		}
	}

	private void toDbVersion36(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_STREAM_QUALITY) {
			try {
				// For a database older than 15, toDbVersion15 has already created feedstream with
				// the quality column, so this ALTER fails as a duplicate and is only logged.
				db.execSQL("ALTER TABLE " + TABLE_FEEDSTREAM + " ADD COLUMN " + COLUMN_STREAM_QUALITY + " INTEGER DEFAULT 5");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion36", e);
			}
		}
	}

	private void toDbVersion37(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_MULTI_PATH) {
			try {
				// The three multipath columns default to -1. They are already present when
				// oldVersion is below 34.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_MULTIPATH_TYPE + " INTEGER DEFAULT -1");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_MULTIPATH_METHOD + " INTEGER DEFAULT -1");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_MULTIPATH_WINNER + " INTEGER DEFAULT -1");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion37", e);
			}
		}
	}

	private void toDbVersion38(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_BILLING_HEADERS) {
			try {
				// Existing feed items get an empty billing header string.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_BILLING_HEADERS + " TEXT DEFAULT ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion38", e);
			}
		}
	}

	private void toDbVersion39(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_CONSUMPTION_STATUS) {
			try {
				// Adds the 'status' column that CONSUMPTION_STATS_CREATE declares through
				// COLUMN_CONSUMPTION_STATUS, with the same default of 0.
				db.execSQL("ALTER TABLE " + TABLE_CONSUMPTION_STATS + " ADD COLUMN " + COLUMN_STATUS + " INTEGER DEFAULT 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion39", e);
			}
		}
	}

	private void toDbVersion40(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_MULTI_SEGMENT) {
			try {
				// The segment table is created at its current definition, including
				// downloadManifestTS and fgSegment. For oldVersion below 40, toDbVersion116 and
				// toDbVersion140 therefore hit duplicate columns and only log them.
				db.execSQL(SEGMENT_TABLE_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion40", e);
			}
		}
	}

	private void toDbVersion41(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_PAUSE) {
			try {
				// Every existing feed item starts unpaused (0).
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM
						+ " ADD COLUMN " + COLUMN_PAUSED + " INTEGER DEFAULT 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion41", e);
			}
		}
	}

	private void toDbVersion42(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_CONTENT_ID) {
			try {
				// Existing feed items get an empty content id.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_CONTENT_ID + " TEXT DEFAULT ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion42", e);
			}
		}
	}

	private void toDbVersion45(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_LOWCOST_MAP) {
			try {
				// The three feeditem columns are added before the three feedstream ones. For
				// oldVersion below 15, feedstream already has them from toDbVersion15, so the
				// first feedstream ALTER fails and only the feeditem columns are new.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_USE + " integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_URL + " text");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_HOST + " text");
				db.execSQL("ALTER TABLE " + TABLE_FEEDSTREAM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_USE + " integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_FEEDSTREAM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_URL + " text");
				db.execSQL("ALTER TABLE " + TABLE_FEEDSTREAM + " ADD COLUMN " + COLUMN_LOWCOST_MAP_HOST + " text");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion45", e);
			}
		}
	}

	private void toDbVersion55(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DELETED_FEEDS_TABLE) {
			try {
				// Deleted-feed tracking starts empty on upgraded databases.
				db.execSQL(DELETED_FEED_TABLE_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion55", e);
			}
		}
	}

	private void toDbVersion62(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_CONTENT_MIGRATION) {
			try{
				// If either ALTER fails, the source path update below is skipped as well.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_SOURCE_PATH + " TEXT DEFAULT ''");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_SYNC_PENDING + " INTEGER DEFAULT 0");
				// The stored context and a null second argument go to VocUtils.getMediaPath, and
				// whatever string it returns is used for every row.
				String mediaPath = VocUtils.getMediaPath(mContext, null);
				// Updates every feed item with the one returned path, bound as a parameter rather
				// than concatenated into the SQL.
				db.execSQL("update " + TABLE_FEEDITEM + " set " + COLUMN_SOURCE_PATH + " = ?", new Object[]{mediaPath});
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion62", e);
			}
		}
	}

	private void toDbVersion63(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_ANALYTICS_CONTENT_TYPE) {
			try{
				// Already present when oldVersion is below 34, because toDbVersion34 created
				// userevents with the column.
				db.execSQL("ALTER TABLE " + TABLE_USER_EVENTS + " ADD COLUMN " + COLUMN_CONNECTION_TYPE + " TEXT DEFAULT ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion63", e);
			}
		}
	}

	private void toDbVersion64(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DOWNLOAD_STATUS_COLUMNS) {
			try{
				// downloadState and downloadFailureErrorCode start at -1 and bytesDownloaded at 0.
				// The mark-for-download timestamp is added with no default.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DOWNLOAD_STATE + " integer default -1");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_BYTES_DOWNLOADED + " integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DOWNLOAD_FAILURE_ERROR_CODE + " integer default -1");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_MARK_FOR_DOWNLOAD_TIMESTAMP + " integer");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion64", e);
			}
		}
	}

	private void toDbVersion65(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FILEGROUP) {
			try {
				// The file group table is created at its current definition. No later step alters
				// it.
				db.execSQL(FILEGROUP_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion65", e);
			}
		}
	}

	private void toDbVersion66(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DOWNLOAD_COMPLETION_TIMESTAMP_COLUMN) {
			try{
				// No default, so existing items read null until a download completes and the
				// column is set.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DOWNLOAD_COMPLETION_TIMESTAMP + " integer");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion66", e);
			}
		}
	}

	private void toDbVersion75(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_UNIVERSAL_CACHE) {
			try {
				// The access timestamp is added without a default and is null for existing rows.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_ACCESS_TS + " integer");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion75", e);
			}
		}
	}

	private void toDbVersion80(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DRM_FILE) {
			try {
				// Existing items get an empty DRM file name.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DRM_FILE + " text default ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion80", e);
			}
		}
	}

	private void toDbVersion81(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_COOKIE_MANAGER_UPGRADE) {
			try {
				// Marks as not ready each item whose stored response headers contain set-cookie.
				// SQLite's LIKE ignores ASCII case, so 'Set-Cookie' matches too, while rows with
				// null headers never match.
				db.execSQL("update feeditem set resourceready = 0 where responseheaders like '%set-cookie%'");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion81", e);
			}
		}
	}

	private void toDbVersion85(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_TCP_OPTIMIZATIONS) {
			try {
				// For oldVersion below 34 this column already exists, and the ALTER is only
				// logged.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_SERVER_PROFILE + " text default ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion85", e);
			}
		}
	}

	private void toDbVersion90(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_MAX_CACHE_DURATION) {
			try {
				// Existing items start with a maximum cache duration of 0.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_MAX_CACHE_DURATION + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion90", e);
			}
		}
	}

	private void toDbVersion95(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_SDCARD_UPGRADE) {
			try {
				// The default is the unquoted enum name, as in FEEDITEM_CREATE.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM +
						" ADD COLUMN " + COLUMN_STORAGE_PREFERENCE + " TEXT DEFAULT " + MapStoragePreference.PCD_DEFAULT.name());
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion95", e);
			}
		}
	}

	private void toDbVersion96(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_DOWNLOAD_INITIATED_TIMESTAMP) {
			try{
				// Existing items start with a download-initiated timestamp of 0.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_DOWNLOAD_INITIATED_TIMESTAMP + " INTEGER DEFAULT 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion96", e);
			}
		}
	}

	private void toDbVersion100(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_AMC_ID) {
			try{
				// Already present for oldVersion below 34. Otherwise existing rows get ''.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_AMC_ID + " text default ''");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion100", e);
			}
		}
	}

	private void toDbVersion105(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_MESSAGE_LIST) {
			try{
				// The message list table is created at its current definition.
				db.execSQL(MESSAGELIST_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion105", e);
			}
		}
	}

	private void toDbVersion110(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_ENHANCED_STATS) {
			try{
				// Two tables in one try: if the consumptionstats ALTER fails, the downloadstats
				// quality column is not added in this step.
				db.execSQL("ALTER TABLE " + TABLE_CONSUMPTION_STATS + " ADD COLUMN " + COLUMN_NETWORK_TYPE + " text default ''");
				db.execSQL("ALTER TABLE " + TABLE_DOWNLOAD_STATS + " ADD COLUMN " + COLUMN_DOWNLOADQUALITY + " integer default 5");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion110", e);
			}
		}
	}

	private void toDbVersion115(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_TTFB_IN_DOWNLOAD_STATS) {
			try{
				// Existing download stats get ttfb -1, matching DOWNLOAD_STATS_CREATE.
				db.execSQL("ALTER TABLE " + TABLE_DOWNLOAD_STATS + " ADD COLUMN " + COLUMN_TTFB + " integer default -1 ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion115", e);
			}
		}
	}

	private void toDbVersion116(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_SEGMENT_DOWNLOAD_MANIFEST_TS) {
			try{
				// For oldVersion below 40 this duplicates a column toDbVersion40 already created,
				// so it is only logged.
				db.execSQL("ALTER TABLE " + TABLE_SEGMENT + " ADD COLUMN " + COLUMN_DOWNLOAD_MANIFEST_TS + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion116", e);
			}
		}
	}

	private void toDbVersion117(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_QUIC_ANALYTICS_CHANGES) {
			try{
				// QUIC-enabled starts at 0 for existing http stats.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_QUIC_ENABLED + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion117", e);
			}
		}
	}

	private void toDbVersion118(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_IPTRIES) {
			try{
				// request type defaults to '' and the two try counters to 0. For oldVersion below
				// 34 the first ALTER fails and the other two are skipped, but all three columns
				// already exist.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_REQUEST_TYPE + " text default ''");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_IPV4_TRIES + " integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_IPV6_TRIES + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion118", e);
			}
		}
	}

	private void toDbVersion119(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_PREFERRED_QUALITY_AND_AVAILABILITY_TS) {
			try{
				// preferred quality starts at -1 and availability_ts at 0.
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_PREFERRED_QUALITY + " integer default -1");
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_AVAILABILITY_TS + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion119", e);
			}
		}
	}

	private void toDbVersion125(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_PREFERRED_TRACK) {
			try {
				// Both tables reference feeditem(url), which FEEDITEM_CREATE makes unique. Failing
				// to create the track table also skips the variant table.
				db.execSQL(TRACKS_CREATE);
				db.execSQL(VARIANTS_CREATE);
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion125", e);
			}
		}
	}

	private void toDbVersion126(SQLiteDatabase db, int oldVersion){
		if (oldVersion < DB_VERSION_CONTENT_LENGTH) {
			try {
				// contentLengthHeader defaults to '' and maxRwnd to 0.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_CONTENT_LENGTH_HEADER + " text default ''");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_MAX_RWND + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion126", e);
			}
		}
	}

	private void toDbVersion127(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < DB_VERSION_DASH_TRACK) {
            try {
                // Created at its current definition. No later step alters the dashtrack table.
                db.execSQL(DASH_TRACKS_CREATE);
            } catch (Exception e) {
                Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion127", e);
            }
        }
    }

    private void toDbVersion128(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < DB_VERSION_FEED_CATEGORY_LAST_MODIFIED) {
            try {
                // Existing categories get an empty lastModified value.
                db.execSQL("ALTER TABLE " + TABLE_FEEDCATEGORY + " ADD COLUMN " + COLUMN_LAST_MODIFIED_TS + " text default '' ");
            } catch (Exception e) {
                Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion128", e);
            }
        }
    }

	private void toDbVersion130(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_BROTLI_CHANGES) {
			try{
				// Both Brotli columns start at 0 for existing rows.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_BROTLI_ENABLED + " integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_BROTLI_USED + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion130", e);
			}
		}
	}

	private void toDbVersion135(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_CACHABLE_HTTP_STATS) {
			try {
				// cacheable starts at -1 for existing rows.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_CACHEABLE + " integer default -1");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion135", e);
			}
		}
	}

	private void toDbVersion140(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FG_SEGMENTS) {
			try {
				// Already present for oldVersion below 40, because of toDbVersion40.
				db.execSQL("ALTER TABLE " + TABLE_SEGMENT + " ADD COLUMN " + COLUMN_FG_SEGMENT + " integer default 0");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion140", e);
			}
		}
	}

	private void toDbVersion141(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_FEED_SEGMENT) {
			  try {
				  // The feeditem 'segment' column defaults to ''.
				  db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_FEED_SEGMENT + " text default '' ");
			  } catch (Exception e) {
				  Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion141", e);
			  }
		}
	}

	private void toDbVersion146(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_TPRESULT_HTTP_STATS) {
			try{
				// tpResult starts at -1 for existing rows.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_TPRESULT + " integer default -1");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion146", e);
			}
		}
	}

	private void toDbVersion150(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_TPRESULT_HTTP_SESSIONSID) {
			try{
				// For oldVersion 100, all three ALTERs succeed. For oldVersion below 34,
				// toDbVersion34 already created these three tables with sessionId, so this first
				// ALTER fails, the other two are skipped, and the columns are present anyway.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_SESSIONID + " text default '' ");
				db.execSQL("ALTER TABLE " + TABLE_EVENT_LOG + " ADD COLUMN " + COLUMN_SESSIONID + " text default '' ");
				db.execSQL("ALTER TABLE " + TABLE_USER_EVENTS + " ADD COLUMN " + COLUMN_SESSIONID + " text default '' ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion150", e);
			}
		}
	}

	private void toDbVersion155(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_HTTP_EXCEPTION_MESSAGE) {
			try{
				// Existing http stats get an empty exception message.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_EXCEPTION_MESSAGE + " text default '' ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion155", e);
			}
		}
	}

	private void toDbVersion160(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_HTTP_PRECACHED) {
			try{
				// Stored as the text 'false', matching HTTP_STATS_CREATE.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_PRECACHED + " text default 'false' ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion160", e);
			}
		}
	}

	private void toDbVersion165(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < DB_VERSION_HTTP_REDIRECT) {
			try{
				// Stored as the text 'false', like the precached column.
				db.execSQL("ALTER TABLE " + TABLE_HTTP_STATS + " ADD COLUMN " + COLUMN_REDIRECTED + " text default 'false' ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion165", e);
			}
		}
	}

	private void toDbVersion170(SQLiteDatabase db, int oldVersion) {
		// The threshold equals DATABASE_VERSION, so any upgrade to 170 runs this step: oldVersion
		// 169 and oldVersion 12 are both below 170.
		if (oldVersion < DB_VERSION_UNIFIEDSDK_V1) {
			try{
				db.execSQL("ALTER TABLE " + TABLE_FEEDITEM + " ADD COLUMN " + COLUMN_FEED_MUSTREVALIDATE + " integer default 0 ");
			} catch (Exception e) {
				Logger.e("AkaSdkLogger-map", "AnaDatabaseSchema: toDbVersion170", e);
			}
		}
	}

	/**
	 * Calls every step in ascending threshold order and lets each step decide from oldVersion
	 * whether it applies. A database at any version gets exactly the steps above its version, and
	 * each step sees what earlier steps made. Example: oldVersion 140 skips everything through
	 * toDbVersion140 and runs 141, 146, 150, 155, 160, 165 and 170. A new step goes after
	 * toDbVersion170, with DATABASE_VERSION raised to its threshold.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logs both version numbers before any change.
		Logger.d("AkaSdkLogger-map", AnaDatabaseSchema.class.getName() + ": Upgrading database from version " + oldVersion + " to " + newVersion);

		// SQLiteOpenHelper routes a lower target version to onDowngrade, not here. So the else
		// branch runs only when onUpgrade is called with a newVersion no higher than oldVersion,
		// and it then rebuilds an empty schema, losing every row.
		if (newVersion > oldVersion) {
			toDbVersion12(db, oldVersion);
			toDbVersion13(db, oldVersion);
			toDbVersion14(db, oldVersion);
			toDbVersion15(db, oldVersion);
			toDbVersion16(db, oldVersion);
			toDbVersion17(db, oldVersion);
			toDbVersion30(db, oldVersion);
			toDbVersion31(db, oldVersion);
			toDbVersion32(db, oldVersion);
			toDbVersion33(db, oldVersion);
			toDbVersion34(db, oldVersion);
			toDbVersion35(db, oldVersion);
			toDbVersion36(db, oldVersion);
			toDbVersion37(db, oldVersion);
			toDbVersion38(db, oldVersion);
			toDbVersion39(db, oldVersion);
			toDbVersion40(db, oldVersion);
			toDbVersion41(db, oldVersion);
			toDbVersion42(db, oldVersion);
			toDbVersion45(db, oldVersion);
			toDbVersion55(db, oldVersion);
			toDbVersion62(db, oldVersion);
			toDbVersion63(db, oldVersion);
			toDbVersion64(db, oldVersion);
			toDbVersion65(db, oldVersion);
			toDbVersion66(db, oldVersion);
			toDbVersion75(db, oldVersion);
			toDbVersion80(db, oldVersion);
			toDbVersion81(db, oldVersion);
			toDbVersion85(db, oldVersion);
			toDbVersion90(db, oldVersion);
			toDbVersion95(db, oldVersion);
			toDbVersion96(db, oldVersion);
			toDbVersion100(db, oldVersion);
			toDbVersion105(db, oldVersion);
			toDbVersion110(db, oldVersion);
			toDbVersion115(db, oldVersion);
			toDbVersion116(db, oldVersion);
			toDbVersion117(db, oldVersion);
			toDbVersion118(db, oldVersion);
			toDbVersion119(db, oldVersion);
			toDbVersion125(db, oldVersion);
			toDbVersion126(db, oldVersion);
			toDbVersion127(db, oldVersion);
            toDbVersion128(db, oldVersion);
			toDbVersion130(db, oldVersion);
			toDbVersion135(db, oldVersion);
			toDbVersion140(db, oldVersion);
			toDbVersion141(db, oldVersion);
			toDbVersion146(db, oldVersion);
			toDbVersion150(db, oldVersion);
			toDbVersion155(db, oldVersion);
			toDbVersion160(db, oldVersion);
			toDbVersion165(db, oldVersion);
			toDbVersion170(db, oldVersion);
		}else {
			// flush all table from database on down grade
			dropAllTables(db);
			// re-create all the tables
			onCreate(db);
		}

	}

	/**
	 * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws on
	 * downgrade. The helper still records the lower version number. A later upgrade therefore runs
	 * the steps above that number again against columns that already exist, and most of those
	 * steps, being try-wrapped, just log the duplicate-column errors.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db,int oldVersion,int newVersion){
		// downgrades keep the existing schema
	}

	/**
	 * Runs on every open, outside the create and upgrade transaction, so foreign key enforcement
	 * takes effect on this connection.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Enables the cascades declared for the feedstream, feeditem2tag, filegroup, track,
		// variant, dashtrack and categorykeywords tables. Without enforcement, deleting a feeditem
		// or feedcategory row leaves its child rows behind.
		db.execSQL("PRAGMA foreign_keys=ON");
	}

}
