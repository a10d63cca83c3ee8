/*
 * Holds one media feed item as a mutable record, and moves it between a database Cursor row and an
 * Android Parcel. An item is built in one of three ways: from the no-argument constructor and
 * setters, from a Cursor, or from a Parcel through CREATOR. The Cursor constructor reads a row of
 * exactly TOTAL_COLUMN_COUNT columns mostly by fixed position, and reads any other projection by
 * column name. writeToParcel and the private Parcel constructor share one field order and one
 * value width per field, and the two must change together. A few getters compute their result
 * instead of returning a field: remaining bytes, a DRM type and an offline-key flag decoded from
 * drmStatus, a thumbnail file name built from hashes, and status and sync flags compared with
 * fixed codes.
 */
package com.akamai.android.sdk.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.akamai.android.sdk.internal.MapScope;
import com.akamai.android.sdk.internal.MapStoragePreference;

import java.util.UUID;

/**
 * Every field is public, so callers can bypass the getters and setters, none of which check their
 * input. setSyncPending is the only setter that narrows what it stores, mapping its boolean to 0
 * or 1.
 */
public class AnaFeedItem implements Parcelable {

    /**
     * Android calls this to rebuild items that were written with writeToParcel. createFromParcel
     * hands the parcel to the private constructor, which must read in the same order the item was
     * written. newArray only allocates an array of the requested length, filled with nulls.
     */
    public static final Creator   CREATOR                           = new Creator() {
                                                                        @Override
                                                                        public AnaFeedItem createFromParcel(Parcel in) {
                                                                            return new AnaFeedItem(in);
                                                                        }

                                                                        @Override
                                                                        public AnaFeedItem[] newArray(int size) {
                                                                            return new AnaFeedItem[size];
                                                                        }
                                                                    };
    /**
     * Positions of columns in a full row, used only when the cursor has exactly TOTAL_COLUMN_COUNT
     * columns. They must match the table's column order; if the table is reordered, every
     * positional read silently fills the wrong field.
     */
    public static final int       COLUMN_INDEX_CATEGORIES           = 21;
    public static final String    CONTENT_TYPE_DASH                 = "mpd";
    public static final String    CONTENT_TYPE_HLS                  = "m3u8";
    public static final String    CONTENT_TYPE_MP4                  = "mp4";
    public static final int       COLUMN_INDEX_CHILD_ID             = 32;
    public static final int       COLUMN_INDEX_CONTENT_ID           = 39;
    public static final int       COLUMN_INDEX_CREATION_TIMESTAMP   = 20;
    public static final int       COLUMN_INDEX_DRM_STATUS           = 29;
    public static final int       COLUMN_INDEX_ID                   = 0;
    public static final int       COLUMN_INDEX_KEY_SERVER           = 28;
    public static final int       COLUMN_INDEX_LOWCOST_MAP_HOST     = 42;
    public static final int       COLUMN_INDEX_LOWCOST_MAP_URL      = 41;
    public static final int       COLUMN_INDEX_META_DATA            = 26;
    public static final int       COLUMN_INDEX_PARENT_ID            = 30;
    public static final int       COLUMN_INDEX_PAUSED               = 38;
    public static final int       COLUMN_INDEX_PRIORITY             = 17;
    public static final int       COLUMN_INDEX_PROVIDER             = 1;
    public static final int       COLUMN_INDEX_RESP_HEADERS         = 33;
    public static final int       COLUMN_INDEX_SCOPE                = 31;
    public static final int       COLUMN_INDEX_STATUS               = 27;
    public static final int       COLUMN_INDEX_SUMMARY              = 3;
    public static final int       COLUMN_INDEX_THUMBFILE            = 4;
    public static final int       COLUMN_INDEX_TITLE                = 2;
    public static final int       COLUMN_INDEX_URL                  = 5;
    public static final int       COLUMN_INDEX_VIDEOFILE            = 6;
    public static final int       COLUMN_INDEX_FEEDTYPE             = 7;
    public static final int       COLUMN_SYNC_PENDING               = 44;
    /**
     * Codes returned by getDrmType, which are separate from the raw drmStatus values it decodes.
     * For example, a drmStatus of 2 gives DRM_TYPE_ADOBE, also 2, but a drmStatus of 3 gives
     * DRM_TYPE_VERIMATRIX, which is 1.
     */
    public static final int       DRM_TYPE_ADOBE                    = 2;
    public static final int       COLUMN_AVAILABILITY_TS            = 56;
    public static final int       COLUMN_INDEX_AD_SERVER            = 22;
    public static final int       COLUMN_INDEX_HIDDEN               = 18;
    public static final int       DRM_TYPE_WIDEVINE_STREAMING_ONLY  = 4;
    public static final int       COLUMN_INDEX_SHARE_URL            = 19;
    /**
     * Values for hiddenStatus; the other value is FEED_HIDDEN, 1, declared further down.
     */
    public static final int       FEED_NOT_HIDDEN                   = 0;
    public static final int       FEED_SAVED                        = 1;
    public static final int       DRM_TYPE_OTHER                    = 3;
    public static final int       COLUMN_DOWNLOAD_FAILURE_ERROR_CODE= 47;
    public static final int       COLUMN_DOWNLOAD_STATE             = 45;
    public static final int       COLUMN_INDEX_SOURCE_PATH          = 43;
    public static final int       SYSTEM_EVICTED                    = 1;
    public static final int       SYSTEM_PURGED                     = 3;
    public static final int       DRM_TYPE_VERIMATRIX               = 1;
    /**
     * Codes for status. isMarkedForDownload and isMarkedForDelete compare status with the literals
     * 1 and 2, which equal this constant and STATUS_MARKED_FOR_DELETE. Editing either constant
     * would therefore not change those checks.
     */
    public static final int       STATUS_MARKED_FOR_DOWNLOAD        = 1;
    public static final int       COLUMN_DOWNLOAD_INITIATE_TIMESTAMP= 54;
    public static final UUID      WIDEVINE_UUID                     = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
    public static final int FEED_HIDDEN                   = 1;
    public static final int STATUS_MARKED_FOR_DELETE      = 2;
    /**
     * Codes for syncPending: SYNC_DONE_METADATA is 0, SYNC_PENDING_METADATA is 1 and this is 2.
     * isSyncPending tests for the literal 1 and isSyncPendingForDFL tests for 2.
     */
    public static final int SYNC_PENDING_DOWNLOAD_LATER   = 2;
    /**
     * Positions 50 to 58 belong to columns that even the full-row branch reads by name through
     * getColumnIndex, not through these constants. Changing these numbers alone does not change
     * what the constructor loads.
     */
    public static final int COLUMN_INDEX_ACCESS_TS        = 50;
    public static final int COLUMN_INDEX_DRM_FILE	        = 51;
    public static final int COLUMN_INDEX_MAX_CONTENT_DURATION 	= 52;
    public static final int COLUMN_STORAGE_PREFERENCE 	= 53;
    public static final int COLUMN_PREFERRED_QUALITY   = 55;
    public static final int STATUS_DEFAULT                   = 0;
    public static final int SYNC_DONE_METADATA               = 0;
    public static final int COLUMN_BYTES_DOWNLOADED          = 46;
    public static final int COLUMN_INDEX_SIZE                = 8;
    public static final int COLUMN_INDEX_TIMESTAMP           = 9;
    /**
     * The exact column count that selects the positional path. A cursor with 59 columns is read by
     * index; any other count, larger or smaller, is read column by column by name.
     */
    public static final int TOTAL_COLUMN_COUNT               = 59;
    public static final int COLUMN_INDEX_RESOURCEREADY       = 10;
    public static final int COLUMN_INDEX_PREFERENCE          = 12;
    public static final int COLUMN_INDEX_DURATION            = 11;
    public static final int COLUMN_FEED_SEGMENT              = 57;
    public static final int COLUMN_FEED_MUSTREVALIDATE       = 58;
    public static final int DRM_TYPE_NONE                    = 0;
    public static final int SYNC_PENDING_METADATA            = 1;
    public static final int COLUMN_DOWNLOAD_COMPLETION_TIMESTAMP   = 49;
    public static final int COLUMN_INDEX_SAVED                    = 16;
    public static final int COLUMN_INDEX_REFRESH_TIMESTAMP        = 35;
    public static final int COLUMN_MARK_FOR_DOWNLOAD_TIMESTAMP    = 48;
    public static final int COLUMN_INDEX_VIEWBOOKMARK             = 13;
    public static final int COLUMN_INDEX_EXPIRYDATE               = 15;
    public static final int COLUMN_INDEX_TAGS                     = 23;
    public static final int COLUMN_INDEX_MAX_AGE                  = 36;
    public static final int COLUMN_INDEX_VIEWCOUNT                = 14;
    public static final int COLUMN_INDEX_SELECTED_SOURCE          = 25;
    public static final int COLUMN_INDEX_PREFERRED_STREAM         = 24;
    public static final int COLUMN_INDEX_PERSIST_TO_EXPIRATION    = 37;
    public static final int COLUMN_INDEX_LOWCOST_MAP_USE          = 40;
    public static final int COLUMN_INDEX_POLICYID                 = 34;

    public long                accessTs;
    /**
     * String fields start as empty strings rather than null. The cursor and parcel constructors
     * overwrite them with whatever they read.
     */
    public String              adServer         = "";
    public long                availabilityTS;
    public long                bytesDownloaded;
    public String              category         = "";
    public String              childId          = "";
    public String              contentId        = "";
	public long                creationTimestamp;
	public long                downloadCompletionTimestamp;
    public long                downloadInitiateTimestamp;
    /**
     * drmFilePath and segment start as null, unlike most string fields, and stay null when a
     * cursor lacks their columns. writeToParcel writes them as they are.
     */
    public String              drmFilePath;
    public int                 downloadFailureErrorCode;
    /**
     * Starts at -1 and keeps that value for items built with no cursor, with a null cursor, or
     * from a partial cursor without a downloadState column.
     */
    public int                 downloadState    = -1;
    public long                duration;
    public long                expiryDate;
    public int                 hiddenStatus;
    public String              id               = "";
    public String              keyServer        = "";
    public String              lowcostMapHost   = "";
    public String              lowcostMapUrl    = "";
    public long                markForDownloadTimestamp;
    public int                 maxAge;
    public int                 maxDurationToCache;
    public String              metaData         = "";
    /**
     * Defaults to PCD_DEFAULT. It travels through parcels as its enum name, so it must be non-null
     * whenever writeToParcel runs.
     */
    public MapStoragePreference mapStoragePreference = MapStoragePreference.PCD_DEFAULT;
    public boolean             mustRevalidate;
    public String              parentId         = "";
    public boolean             persistToExpiration;
    public String              policyId         = "";
    public int                 preference;
    /**
     * Loaded from the preferredstream column, position COLUMN_INDEX_PREFERRED_STREAM.
     */
    public int                 preferredBitrate;
    public int                 preferredQuality;
    public int                 priority;
    public String              provider         = "";
    public long                refreshTimeStamp;
    public boolean             resourceReady;
    public String              respHeaders      = "";
    public int                 savedStatus;
    /**
     * Has no default, so it stays null until a cursor, a parcel or setScope supplies one.
     * writeToParcel calls name() on it.
     */
    public MapScope scope;
    public String              segment;
    public String              shareUrl         = "";
    public long                size;
    /**
     * Loaded from the column named source, and exposed only through getSource and setSource.
     */
    public int                 selectedStreamPriority;
    public String              sourcePath       = "";
    public int                 status;
    public String              summary          = "";
    /**
     * Holds one of the SYNC_ codes 0, 1 or 2. setSyncPending can store only 0 or 1, so a value of
     * 2 reaches this field through a cursor, a parcel or direct assignment.
     */
    public int                 syncPending;
    public String              tag              = "";
    public String              thumbFile        = "";
    public long                timeStamp;
    public String              title            = "";
    public String              type             = "";
    public String              url              = "";
    public boolean             useLowcostMap;
    public String              videoFileName    = "";
    public int                 viewBookMark;
    public int                 viewCount;
    public boolean downloadPaused;
    /**
     * Raw DRM code decoded by getDrmType and getOfflineDrmKeyStatus. It has no setter; it is
     * filled from a cursor, from a parcel or by direct assignment.
     */
    public int              drmStatus;

    /**
     * Leaves every field at its declared default, so scope is null and downloadState is -1 until
     * set.
     */
    public AnaFeedItem() {}

    /**
     * Reads values in the exact order, and with the exact width, that writeToParcel wrote them. If
     * one side changes without the other, every later read shifts; for example, reading an int
     * where a long was written misaligns all the remaining fields.
     */
    private AnaFeedItem(Parcel parcel)
    {
        this.id = parcel.readString();
        this.provider = parcel.readString();
        this.title = parcel.readString();
        this.summary = parcel.readString();
        this.thumbFile = parcel.readString();
        this.url = parcel.readString();
        this.videoFileName = parcel.readString();
        this.type = parcel.readString();
        // Booleans arrive as single bytes here, and any nonzero byte counts as true.
        this.resourceReady = (parcel.readByte() != 0);
        this.size = parcel.readLong();
        this.timeStamp = parcel.readLong();
        this.duration = parcel.readLong();
        this.preference = parcel.readInt();
        this.viewBookMark = parcel.readInt();
        this.viewCount = parcel.readInt();
        this.expiryDate = parcel.readLong();
        this.savedStatus = parcel.readInt();
        this.priority = parcel.readInt();
        this.hiddenStatus = parcel.readInt();
        this.shareUrl = parcel.readString();
        this.creationTimestamp = parcel.readLong();
        this.category = parcel.readString();
        this.adServer = parcel.readString();
        this.tag = parcel.readString();
        this.preferredBitrate = parcel.readInt();
        this.selectedStreamPriority = parcel.readInt();
        this.metaData = parcel.readString();
        this.status = parcel.readInt();
        this.drmStatus = parcel.readInt();
        this.keyServer = parcel.readString();
        this.parentId = parcel.readString();
        // scope travels as its enum name. valueOf throws IllegalArgumentException for any name
        // MapScope does not declare, which aborts the whole rebuild.
        this.scope = MapScope.valueOf(parcel.readString());
        this.childId = parcel.readString();
        this.respHeaders = parcel.readString();
        this.policyId = parcel.readString();
        this.refreshTimeStamp = parcel.readLong();
        this.maxAge = parcel.readInt();
        this.persistToExpiration = (parcel.readByte() != 0);
        this.downloadPaused = (parcel.readByte() != 0);
        // useLowcostMap is read as an int, not a byte, to match the int that writeToParcel writes
        // for it.
        this.useLowcostMap = (parcel.readInt() != 0);
        this.lowcostMapUrl = parcel.readString();
        this.lowcostMapHost = parcel.readString();
        this.contentId = parcel.readString();
        this.sourcePath = parcel.readString();
        this.syncPending = parcel.readInt();
        this.downloadState = parcel.readInt();
        this.bytesDownloaded = parcel.readLong();
        this.downloadFailureErrorCode = parcel.readInt();
        this.markForDownloadTimestamp = parcel.readLong();
        this.downloadCompletionTimestamp = parcel.readLong();
        this.accessTs = parcel.readLong();
        this.drmFilePath = parcel.readString();
        this.maxDurationToCache = parcel.readInt();
        // Same name-based decoding as scope, here applied to MapStoragePreference.
        this.mapStoragePreference = MapStoragePreference.valueOf(parcel.readString());
        this.downloadInitiateTimestamp = parcel.readLong();
        this.preferredQuality = parcel.readInt();
        this.availabilityTS = parcel.readLong();
        this.segment = parcel.readString();
        this.mustRevalidate = (parcel.readByte() != (byte)0);
    }

    /**
     * Reads the row the cursor is currently positioned on and does not move the cursor. A null
     * cursor returns at once and leaves every field at its default.
     */
    public AnaFeedItem(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // Reused for each getColumnIndex result; a result of -1 means the cursor has no column
        // with that name.
        int temp;
        // Exactly TOTAL_COLUMN_COUNT columns is taken to mean the full table row in its stored
        // order, so positions 0 to 49 are read by the COLUMN_ constants without checking names.
        if (cursor.getColumnCount() == TOTAL_COLUMN_COUNT) {
            // full cursor
            this.id = cursor.getString(COLUMN_INDEX_ID);
            this.provider = cursor.getString(COLUMN_INDEX_PROVIDER);
            this.title = cursor.getString(COLUMN_INDEX_TITLE);
            this.summary = cursor.getString(COLUMN_INDEX_SUMMARY);
            this.thumbFile = cursor.getString(COLUMN_INDEX_THUMBFILE);
            this.url = cursor.getString(COLUMN_INDEX_URL);
            this.videoFileName = cursor.getString(COLUMN_INDEX_VIDEOFILE);
            this.type = cursor.getString(COLUMN_INDEX_FEEDTYPE);
            this.size = cursor.getLong(COLUMN_INDEX_SIZE);
            this.timeStamp = cursor.getLong(COLUMN_INDEX_TIMESTAMP);
            this.duration = cursor.getLong(COLUMN_INDEX_DURATION);
            this.resourceReady = (cursor.getInt(COLUMN_INDEX_RESOURCEREADY) != 0);
            this.preference = cursor.getInt(COLUMN_INDEX_PREFERENCE);
            this.viewCount = cursor.getInt(COLUMN_INDEX_VIEWCOUNT);
            this.viewBookMark = cursor.getInt(COLUMN_INDEX_VIEWBOOKMARK);
            this.expiryDate = cursor.getLong(COLUMN_INDEX_EXPIRYDATE);
            this.savedStatus = cursor.getInt(COLUMN_INDEX_SAVED);
            this.priority = cursor.getInt(COLUMN_INDEX_PRIORITY);
            this.hiddenStatus = cursor.getInt(COLUMN_INDEX_HIDDEN);
            this.shareUrl = cursor.getString(COLUMN_INDEX_SHARE_URL);
            this.creationTimestamp = cursor.getLong(COLUMN_INDEX_CREATION_TIMESTAMP);
            this.category = cursor.getString(COLUMN_INDEX_CATEGORIES);
            this.adServer = cursor.getString(COLUMN_INDEX_AD_SERVER);
            this.tag = cursor.getString(COLUMN_INDEX_TAGS);
            this.preferredBitrate = cursor.getInt(COLUMN_INDEX_PREFERRED_STREAM);
            this.selectedStreamPriority = cursor.getInt(COLUMN_INDEX_SELECTED_SOURCE);
            this.metaData = cursor.getString(COLUMN_INDEX_META_DATA);
            this.status = cursor.getInt(COLUMN_INDEX_STATUS);
            this.drmStatus = cursor.getInt(COLUMN_INDEX_DRM_STATUS);
            this.keyServer = cursor.getString(COLUMN_INDEX_KEY_SERVER);
            this.parentId = cursor.getString(COLUMN_INDEX_PARENT_ID);
            // Enum.valueOf throws if the stored text is not a MapScope name, and that exception
            // stops the constructor partway through.
            this.scope = MapScope.valueOf(cursor.getString(COLUMN_INDEX_SCOPE));
            this.childId = cursor.getString(COLUMN_INDEX_CHILD_ID);
            this.respHeaders = cursor.getString(COLUMN_INDEX_RESP_HEADERS);
            this.policyId = cursor.getString(COLUMN_INDEX_POLICYID);
            this.refreshTimeStamp = cursor.getLong(COLUMN_INDEX_REFRESH_TIMESTAMP);
            this.maxAge = cursor.getInt(COLUMN_INDEX_MAX_AGE);
            // The (byte)0 widens to the int 0, so any nonzero stored value means true.
            this.persistToExpiration = (cursor.getInt(COLUMN_INDEX_PERSIST_TO_EXPIRATION) != (byte)0);

            // Here only a stored value of exactly 1 counts as paused, while the partial path below
            // treats any nonzero value as paused. A stored 2 therefore gives false on this path
            // and true on the other.
            this.downloadPaused = (cursor.getInt(COLUMN_INDEX_PAUSED) == 1);
            useLowcostMap = cursor.getInt(COLUMN_INDEX_LOWCOST_MAP_USE) != (byte)0;
            lowcostMapUrl = cursor.getString(COLUMN_INDEX_LOWCOST_MAP_URL);
            lowcostMapHost = cursor.getString(COLUMN_INDEX_LOWCOST_MAP_HOST);
            this.contentId = cursor.getString(COLUMN_INDEX_CONTENT_ID);
            this.sourcePath = cursor.getString(COLUMN_INDEX_SOURCE_PATH);
            syncPending = cursor.getInt(COLUMN_SYNC_PENDING);
            downloadState = cursor.getInt(COLUMN_DOWNLOAD_STATE);
            bytesDownloaded = cursor.getLong(COLUMN_BYTES_DOWNLOADED);
            downloadFailureErrorCode = cursor.getInt(COLUMN_DOWNLOAD_FAILURE_ERROR_CODE);
            markForDownloadTimestamp = cursor.getLong(COLUMN_MARK_FOR_DOWNLOAD_TIMESTAMP);
            downloadCompletionTimestamp = cursor.getLong(COLUMN_DOWNLOAD_COMPLETION_TIMESTAMP);
            // Even in a full row, these later columns are found by name. A field keeps its default
            // when its name is missing, for instance when a 59-column query selects other columns.
            if((temp=cursor.getColumnIndex("accessts"))!=-1) accessTs = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("drmfile"))!=-1) drmFilePath = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("maxdurationtocache"))!=-1) maxDurationToCache= cursor.getInt(temp);
            // The stored text must be a MapStoragePreference name, or valueOf throws.
            if((temp=cursor.getColumnIndex("storagePreference"))!=-1) mapStoragePreference = MapStoragePreference.valueOf(cursor.getString(temp));
            if((temp=cursor.getColumnIndex("downloadInitiatedTimestamp"))!=-1) downloadInitiateTimestamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("preferredquality"))!=-1) preferredQuality = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("availability_ts"))!=-1) availabilityTS = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("segment"))!=-1) segment = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("mustRevalidate"))!=-1) mustRevalidate = cursor.getInt(temp) != (byte)0;
        } else {
            // partial cursor
            temp = cursor.getColumnIndex("_id");
            // Partial projection: each field is set only when a column with that exact name
            // exists, and all others keep their defaults. For example, a query selecting only _id
            // and title yields an item with just those two fields filled and downloadState still
            // -1.
            if(temp != -1) {
                this.id = cursor.getString(temp);
            }
            if((temp=cursor.getColumnIndex("provider"))!=-1) this.provider = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("title"))!=-1) this.title = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("summary"))!=-1) this.summary = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("thumbfile"))!=-1) this.thumbFile = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("url"))!=-1) this.url = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("videofile"))!=-1) this.videoFileName = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("feedtype"))!=-1) this.type = cursor.getString(temp);

            if((temp=cursor.getColumnIndex("size"))!=-1) this.size = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("timestamp"))!=-1) this.timeStamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("duration"))!=-1) this.duration = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("resourceready"))!=-1) this.resourceReady = cursor.getInt(temp) != 0;
            if((temp=cursor.getColumnIndex("preference"))!=-1) this.preference = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("viewcount"))!=-1) this.viewCount = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("viewbookmark"))!=-1) this.viewBookMark = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("expirydate"))!=-1) this.expiryDate = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("saved"))!=-1) this.savedStatus = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("priority"))!=-1) this.priority = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("hidden"))!=-1) this.hiddenStatus = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("shareurl"))!=-1) this.shareUrl = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("creationtimestamp"))!=-1) this.creationTimestamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("categories"))!=-1) this.category = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("adserver"))!=-1) this.adServer = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("tags"))!=-1) this.tag = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("preferredstream"))!=-1) this.preferredBitrate = cursor.getInt(temp);
            // The column named source fills selectedStreamPriority, just as preferredstream above
            // fills preferredBitrate.
            if((temp=cursor.getColumnIndex("source"))!=-1) this.selectedStreamPriority = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("metadata"))!=-1) this.metaData = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("status"))!=-1) this.status = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("drmstatus"))!=-1) this.drmStatus = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("keyserver"))!=-1) this.keyServer = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("parentid"))!=-1) this.parentId = cursor.getString(temp);
            // Only this path leaves scope null, which happens when the projection has no scope
            // column.
            if((temp=cursor.getColumnIndex("scope"))!=-1) this.scope = MapScope.valueOf(cursor.getString(temp));
            if((temp=cursor.getColumnIndex("childid"))!=-1) this.childId = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("responseheaders"))!=-1) this.respHeaders = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("policyid"))!=-1) this.policyId = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("refreshtimestamp"))!=-1) this.refreshTimeStamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("maxage"))!=-1) this.maxAge = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("persisttoexpiration"))!=-1) this.persistToExpiration = cursor.getInt(temp) != (byte)0;
            // Any nonzero value means paused here, unlike the exact check for 1 on the full-row
            // path.
            if((temp=cursor.getColumnIndex("paused"))!=-1) this.downloadPaused = cursor.getInt(temp) != (byte)0;
            if((temp=cursor.getColumnIndex("lowcost_map_use"))!=-1) this.useLowcostMap = cursor.getInt(temp) != (byte)0;
            if((temp=cursor.getColumnIndex("lowcost_map_url"))!=-1) this.lowcostMapUrl = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("lowcost_map_host"))!=-1) this.lowcostMapHost = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("contentId"))!=-1) this.contentId = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("sourcePath"))!=-1) this.sourcePath = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("syncPending"))!=-1) this.syncPending = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("downloadState"))!=-1) this.downloadState = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("bytesDownloaded"))!=-1) this.bytesDownloaded = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("downloadFailureErrorCode"))!=-1) this.downloadFailureErrorCode = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("markForDownloadTimestamp"))!=-1) this.markForDownloadTimestamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("downloadCompletionTimestamp"))!=-1) this.downloadCompletionTimestamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("accessts"))!=-1) accessTs = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("drmfile"))!=-1) drmFilePath = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("maxdurationtocache"))!=-1) maxDurationToCache= cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("storagePreference"))!=-1) mapStoragePreference = MapStoragePreference.valueOf(cursor.getString(temp));
            if((temp=cursor.getColumnIndex("downloadInitiatedTimestamp"))!=-1) downloadInitiateTimestamp = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("preferredquality"))!=-1) preferredQuality = cursor.getInt(temp);
            if((temp=cursor.getColumnIndex("availability_ts"))!=-1) availabilityTS = cursor.getLong(temp);
            if((temp=cursor.getColumnIndex("segment"))!=-1) segment = cursor.getString(temp);
            if((temp=cursor.getColumnIndex("mustRevalidate"))!=-1) mustRevalidate = cursor.getInt(temp) != (byte)0;
        }
    }

    public long getAccessTs()
    {
        return accessTs;
    }

    public String getAdServer()
    {
        return adServer;
    }

    public long getAvailabilityTS()
    {
        return availabilityTS;
    }

    public long getBytesDownloaded()
    {
        return bytesDownloaded;
    }

    /**
     * Computed as size minus bytesDownloaded; for example, 1000 and 250 give 750. The result is
     * not clamped, so it is negative whenever bytesDownloaded exceeds size.
     */
    public long getBytesRemaining()
    {
        return size - bytesDownloaded;
    }

    public String getCategory()
    {
        return category;
    }

    public String getChildId()
    {
        return childId;
    }

    public String getContentId()
    {
        return contentId;
    }

    public long getCreationTimestamp()
    {
        return creationTimestamp;
    }

    public long getDownloadCompletionTimestamp()
    {
        return downloadCompletionTimestamp;
    }

    public long getDownloadInitiateTimestamp()
    {
        return downloadInitiateTimestamp;
    }

    public String getDrmFilePath()
    {
        return drmFilePath;
    }

    /**
     * The checks run in order, so 2 gives DRM_TYPE_ADOBE before the odd-bit test can apply. Any
     * other odd value, such as 3, 5 or -1, gives DRM_TYPE_VERIMATRIX, and 4 gives
     * DRM_TYPE_WIDEVINE_STREAMING_ONLY. Everything else, including 0, 6 and negative even values,
     * gives DRM_TYPE_NONE.
     */
    public int getDrmType()
    {
        int n;
        if(drmStatus==2) n=DRM_TYPE_ADOBE;
        else if(((drmStatus&0x1)!=0)) n=DRM_TYPE_VERIMATRIX;
        else if(drmStatus==4) n=DRM_TYPE_WIDEVINE_STREAMING_ONLY;
        else n= DRM_TYPE_NONE;
        return n;
    }

    public long getDuration()
    {
        return duration;
    }

    public long getExpiryDate()
    {
        return expiryDate;
    }

    public int getHiddenStatus()
    {
        return hiddenStatus;
    }

    public String getId()
    {
        return id;
    }

    public String getKeyServer()
    {
        return keyServer;
    }

    public String getLowcostMapHost()
    {
        return lowcostMapHost;
    }

    public String getLowcostMapUrl()
    {
        return lowcostMapUrl;
    }

    public MapStoragePreference getMapStoragePreference()
    {
        return mapStoragePreference;
    }

    public long getMarkForDownloadTimestamp()
    {
        return markForDownloadTimestamp;
    }

    public int getMaxAge()
    {
        return maxAge;
    }

    public int getMaxDurationToCache()
    {
        return maxDurationToCache;
    }

    public String getMetaData()
    {
        return metaData;
    }

    /**
     * True only when drmStatus is positive, is not 2, and shares a set bit with itself shifted
     * left by 16. That means some bit k below 16 is set together with bit k+16. For example, 1
     * gives 1 & 65536 = 0, so false. For 65537 (0x10001), the shift keeps 0x10000 within the int,
     * and 65537 & 0x10000 is nonzero, so true.
     */
    public boolean getOfflineDrmKeyStatus()
    {
        return drmStatus != 2 && drmStatus>0 && ((drmStatus&(this.drmStatus<<16)) != 0);
    }

    public String getParentId()
    {
        return parentId;
    }

    public String getPolicyId()
    {
        return policyId;
    }

    public int getPreference()
    {
        return preference;
    }

    public int getPreferredBitrate()
    {
        return preferredBitrate;
    }

    public int getPreferredQuality()
    {
        return preferredQuality;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getProvider()
    {
        return provider;
    }

    public long getRefreshTimeStamp()
    {
        return refreshTimeStamp;
    }

    public String getRespHeaders()
    {
        return respHeaders;
    }

    public int getSavedStatus()
    {
        return savedStatus;
    }

    public MapScope getScope()
    {
        return scope;
    }

    public String getSegment()
    {
        return segment;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public long getSize()
    {
        return size;
    }

    public int getSource()
    {
        return selectedStreamPriority;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }

    public int getStatus()
    {
        return status;
    }

    public String getSummary()
    {
        return summary;
    }

    public int getSyncPending()
    {
        return syncPending;
    }

    public String getTag()
    {
        return tag;
    }

    public String getThumbFile()
    {
        return thumbFile;
    }

    /**
     * Uses the hash of thumbFile, or the hash of id when thumbFile is empty; for example, a
     * thumbFile of "a" (hash 97) gives "img97". thumbFile must not be null, because isEmpty is
     * called on it. Negative hashes give names such as "img-5", and different strings with equal
     * hashes map to the same name.
     */
    public String getThumbFileName()
    {
        String fileName;
        if (thumbFile.isEmpty()) fileName = "img" + id.hashCode();
        else fileName = "img" + thumbFile.hashCode();
        return fileName;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public String getVideoFileName()
    {
        return videoFileName;
    }

    public int getViewBookMark()
    {
        return viewBookMark;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public boolean isDownloadPaused()
    {
        return downloadPaused;
    }

    /**
     * status holds a single code, so at most one of isMarkedForDelete and isMarkedForDownload can
     * be true at a time.
     */
    public boolean isMarkedForDelete()
    {
        return status == 2;
    }

    public boolean isMarkedForDownload()
    {
        return status == 1;
    }

    public boolean isPersistToExpirationSet()
    {
        return persistToExpiration;
    }

    public boolean isResourceReady()
    {
        return resourceReady;
    }

    /**
     * True only for 1. The download-later code 2 is reported by isSyncPendingForDFL instead, so at
     * most one of the two is true.
     */
    public boolean isSyncPending()
    {
        return syncPending == 1;
    }

    public boolean isSyncPendingForDFL()
    {
        boolean isDownloadLater;
        if(syncPending==2) isDownloadLater=true;
        else isDownloadLater = false;
        return isDownloadLater;
    }

    public boolean isUseLowcostMap()
    {
        return useLowcostMap;
    }

    public boolean mustRevalidate()
    {
        return mustRevalidate;
    }

    public void setAccessTs(long accessTs) {
        this.accessTs = accessTs;
    }

    public void setAdServer(String adServer)
    {
        this.adServer = adServer;
    }

    public void setAvailabilityTS(long availabilityTS)
    {
        this.availabilityTS = availabilityTS;
    }

    public void setBytesDownloaded(long bytesDownloaded)
    {
        this.bytesDownloaded = bytesDownloaded;
    }

    /**
     * Writes the category field, which getCategory returns and the parcel carries; the plural name
     * follows the categories column.
     */
    public void setCategories(String categories)
    {
        category = categories;
    }

    public void setChildId(String childId)
    {
        this.childId = childId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public void setCreationTimestamp(long creationTimestamp)
    {
        this.creationTimestamp = creationTimestamp;
    }

    public void setDownloadCompletionTimestamp(long downloadCompletionTimestamp)
    {
        this.downloadCompletionTimestamp = downloadCompletionTimestamp;
    }

    public void setDownloadInitiateTimestamp(long downloadInitiateTimestamp)
    {
        this.downloadInitiateTimestamp = downloadInitiateTimestamp;
    }

    public void setDrmFilePath(String path)
    {
        drmFilePath = path;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setExpiryDate(long n)
    {
        expiryDate = n;
    }

    public void setHiddenStatus(int hiddenStatus)
    {
        this.hiddenStatus = hiddenStatus;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setKeyServer(String s)
    {
        keyServer = s;
    }

    public void setLowcostMapHost(String lowcostMapHost)
    {
        this.lowcostMapHost = lowcostMapHost;
    }

    public void setLowcostMapUrl(String lowcostMapUrl)
    {
        this.lowcostMapUrl = lowcostMapUrl;
    }

    public void setMapStoragePreference(MapStoragePreference preference) { mapStoragePreference = preference; }

    public void setMarkForDownloadTimestamp(long markForDownloadTimestamp)
    {
        this.markForDownloadTimestamp = markForDownloadTimestamp;
    }

    public void setMaxAge(int n) {
        maxAge = n;
    }

    public void setMaxDurationToCache(int maxDurationToCache)
    {
        this.maxDurationToCache=maxDurationToCache;
    }

    public void setMetaData(String metaData)
    {
        this.metaData = metaData;
    }

    public void setMustRevalidate(boolean bool)
    {
        mustRevalidate = bool;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public void setPersistToExpiration(boolean bool)
    {
        persistToExpiration = bool;
    }

    public void setPolicyId(String policyId)
    {
        this.policyId = policyId;
    }

    public void setPreference(int preference)
    {
        this.preference = preference;
    }

    public void setPreferredBitrate(int preferredBitrate)
    {
        this.preferredBitrate = preferredBitrate;
    }

    public void setPreferredQuality(int preferredQuality)
    {
        this.preferredQuality = preferredQuality;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setProvider(String provider)
    {
        this.provider = provider;
    }

    public void setRefreshTimeStamp(long refreshTimeStamp) {
        this.refreshTimeStamp = refreshTimeStamp;
    }

    public void setResourceReady(boolean resourceReady)
    {
        this.resourceReady = resourceReady;
    }

    public void setRespHeaders(String respHeaders)
    {
        this.respHeaders = respHeaders;
    }

    public void setSavedStatus(int savedStatus)
    {
        this.savedStatus = savedStatus;
    }

    public void setScope(MapScope scope)
    {
        this.scope = scope;
    }

    public void setSegment(String segment)
    {
        this.segment = segment;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    /**
     * Writes selectedStreamPriority, the value getSource returns.
     */
    public void setSource(int selectedStreamPriority)
    {
        this.selectedStreamPriority = selectedStreamPriority;
    }

    public void setSourcePath(String path)
    {
        sourcePath = path;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    /**
     * Maps true to 1 and false to 0. It can set or clear the metadata-pending code but cannot
     * store SYNC_PENDING_DOWNLOAD_LATER, and a 2 already held is replaced either way.
     */
    public void setSyncPending(boolean isSyncPending)
    {
        syncPending = isSyncPending ? 1 : 0;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setThumbFile(String thumbFile)
    {
        this.thumbFile = thumbFile;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setUseLowcostMap(boolean useLowcostMap)
    {
        this.useLowcostMap = useLowcostMap;
    }

    public void setVideoFileName(String videoFileName)
    {
        this.videoFileName = videoFileName;
    }

    public void setViewBookMark(int viewBookMark)
    {
        this.viewBookMark = viewBookMark;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the private constructor reads them back, and ignores flags.
     * Booleans are written as single bytes, except useLowcostMap, which is written as an int. Both
     * enums are written as their names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(provider);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(thumbFile);
        dest.writeString(url);
        dest.writeString(videoFileName);
        dest.writeString(type);
        dest.writeByte((byte) (resourceReady ? 1 : 0));
        dest.writeLong(size);
        dest.writeLong(timeStamp);
        dest.writeLong(duration);
        dest.writeInt(preference);
        dest.writeInt(viewBookMark);
        dest.writeInt(viewCount);
        dest.writeLong(expiryDate);
        dest.writeInt(savedStatus);
        dest.writeInt(priority);
        dest.writeInt(hiddenStatus);
        dest.writeString(shareUrl);
        dest.writeLong(creationTimestamp);
        dest.writeString(category);
        dest.writeString(adServer);
        dest.writeString(tag);
        dest.writeInt(preferredBitrate);
        dest.writeInt(selectedStreamPriority);
        dest.writeString(metaData);
        dest.writeInt(status);
        dest.writeInt(drmStatus);
        dest.writeString(keyServer);
        dest.writeString(parentId);
        // Needs a non-null scope. An item from the no-argument constructor, or from a partial
        // cursor without a scope column, must have setScope called before it is parcelled.
        dest.writeString(scope.name());
        dest.writeString(childId);
        dest.writeString(respHeaders);
        dest.writeString(policyId);
        dest.writeLong(refreshTimeStamp);
        dest.writeInt(maxAge);
        dest.writeByte((byte) (persistToExpiration ? 1 : 0));
        dest.writeByte((byte) (downloadPaused ? 1 : 0));
        dest.writeInt(useLowcostMap ? 1 : 0);
        dest.writeString(lowcostMapUrl);
        dest.writeString(lowcostMapHost);
        dest.writeString(contentId);
        dest.writeString(sourcePath);
        dest.writeInt(syncPending);
        dest.writeInt(downloadState);
        dest.writeLong(bytesDownloaded);
        dest.writeInt(downloadFailureErrorCode);
        dest.writeLong(markForDownloadTimestamp);
        dest.writeLong(downloadCompletionTimestamp);
        dest.writeLong(accessTs);
        dest.writeString(drmFilePath);
        dest.writeInt(maxDurationToCache);
        // setMapStoragePreference accepts any value, but this line needs a non-null one.
        dest.writeString(mapStoragePreference.name());
        dest.writeLong(downloadInitiateTimestamp);
        dest.writeInt(preferredQuality);
        dest.writeLong(availabilityTS);
        dest.writeString(segment);
        // This is the last value in the stream. A new field must be written after it and read
        // after the matching mustRevalidate read in the Parcel constructor, so both sides keep the
        // same order.
        dest.writeByte((byte) (mustRevalidate ? 1 : 0));
    }
}
