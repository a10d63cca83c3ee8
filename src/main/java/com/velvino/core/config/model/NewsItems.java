/*
 * Holds one feed entry, parsed from JSON by Gson through the SerializedName keys, and carries it
 * between Android components as a Parcelable. Entries nest: sublist and multitabs hold child
 * entries of this same type and are parcelled recursively. The getters near the end resolve
 * fallbacks by picking the first non-empty of several image, category or by-line fields, and they
 * turn "1" flag strings into booleans. The transient fields hold ad and recommendation objects set
 * at runtime. Gson skips them by default and writeToParcel never writes them, so any parcel copy
 * loses them.
 */
package com.velvino.core.config.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;
import com.velvino.core.utils.TimeUtils;
import com.taboola.android.tblnative.TBLRecommendationItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsItems implements Parcelable {
	
	public String custom_label;

	public String place;

	public Node nodes;

	public String height;

	/**
	 * Gson binds the JSON key "media:ads" here. Colon-prefixed keys cannot be Java names, so each
	 * such field needs an explicit SerializedName.
	 */
	@SerializedName("media:ads")
	public String media_ads;

	@SerializedName("media:template")
	public String media_template;

	@SerializedName("media:thumbnail")
	public String media_thumbnail;

	@SerializedName("media:duration")
	public String media_duration;

	@SerializedName("media:show")
	public String mediaShow;

	@SerializedName("media:fullimage")
	public String media_fullImage;

	@SerializedName("media:keywords")
	public String media_keyword;

	@SerializedName("media:category")
	public String media_category = "";

	@SerializedName("media:by_line")
	public String media_by_line;

	public String count;

	public String displaytags;

	public String fullimage;

	public String rss;

	public String slug;

	public String subcategory;

	public String title_en;

	public String url;

	public String videourl;

	/**
	 * Gson fills this from either app_itemtype or new_itemtype, whichever the JSON carries. When
	 * Gson writes this object back out, it uses only app_itemtype.
	 */
	@SerializedName(value = "app_itemtype", alternate = { "new_itemtype" })
	public String itemViewType;

	@SerializedName("below_text")
	public String dtypeBelowText;
	
	// Widget Type to be used in Bottom Taboola Widget 
	public transient String bottomTaboolaWidgetType;

	@SerializedName("status_code")
	public String statusCode;

	@SerializedName("data_list")
	public String dataList;

	@SerializedName("widget_type")
	public String widgetType;

	public String port_image;

	@SerializedName("media:mp4")
	public String autoplay_media;

	public String sectionlink;

	public String moretext;

	@SerializedName("title_pos")
	public String title_position;

	public String readin;

	@SerializedName("churl")
	public String churl;

	public String image;

	public String name;

	public String show;

	public String icon;

	@SerializedName("view_type")
	public String viewTypeNW;

	@SerializedName("media:filepath")
	public String mediaFilePath;

	public String asset_key;

	public String feed_type;

	public String hindi_name;
	
	public String video_id;

	/**
	 * Kept private and reached through isNotified and setNotified. It is parcelled as a single
	 * byte.
	 */
	private boolean isNotified;

	public String id;

	public String link;

	public String updatedAt;

	public String pubDate;

	public String thumb_image;

	public String type;
	
	public String template;
	
	public String designation;

	public String identifier;

	public String applink;
	
	public int itemType;

	public String by_line;

	public String category;

	public String description;

	public String story_image;

	public String device;

	public String morelink;

	public String deeplink;

	/**
	 * Child entries start as empty lists, so an item parsed without these keys can be iterated
	 * with no null check. A null list still parcels and reads back as null.
	 */
	public List<NewsItems> sublist = new ArrayList<NewsItems>();
	public List<NewsItems> multitabs = new ArrayList<NewsItems>();

	public String keywords;

	public String highlights;

	public String short_title;
	
	public String title = "";

	public String full_title;
	@SerializedName("display_ads")
	public String displayAds;

	public String image_caption;

	public String excerpt;

	public String session;
	
	@SerializedName("enable_comments")
	public String enableComments;

	@SerializedName("enable_share")
	public String enableShare;

	public String branding;

	public String contentType;

	public String big_image = "";

	public String collage_image;

	public String ignore;

	public String image_thumbnail_app;

	public String nodeType;

	public String story_embed_top;

	public int viewPosition;

	/**
	 * These are runtime ad objects. The transient modifier keeps Gson from reading or writing
	 * them, and writeToParcel leaves them out, so they exist only on the instance that was filled.
	 */
	public transient NativeAd appInstallAd;
	
	public transient NativeAd nativeContentAd;
	
	/**
	 * These ad unit strings are set at runtime. Unlike the other transient fields, they take part
	 * in equals, yet they are not parcelled. A copy read from a Parcel therefore compares unequal
	 * to an instance on which any of them was set.
	 */
	public transient String pubMaticListAdUrl;
	
	public transient String dfpListAdUrl;
	
	public transient String apsSlotID;

	/**
	 * Neither parcelled nor compared in equals, so a parcel copy starts again at false.
	 */
	public boolean eventSent;
	
	//Taboola News Item
	public transient TBLRecommendationItem recommendationItem;
	
	//Ad News Item
	public transient AdManagerAdView publisherAdView;

	public int showexcerpt;

	@SerializedName("slides")
	public String slides;

	@SerializedName("inlinelink")
	public String inlineLink;

	@SerializedName("hideforpremium")
	public String hideForPremium;

	@SerializedName("category_name")
	public String categoryName;

	//Story Page Hero Image
	@SerializedName("hideheroimage")
	public String hideHeroImage;

	@SerializedName("by_line_html")
	public String byLineHtml;

	@SerializedName("vertical")
	public int vertical;

	@SerializedName("image_credit")
	public String imageCredit;

	@SerializedName("track")
	public int track;

	@SerializedName("firstpubDate")
	public String firstPubDate;

	@SerializedName("clickdetail")
	public String clickDetail;

	/**
	 * These four fields are neither parcelled nor compared in equals. They are set directly or
	 * through setVideoId, setSeekPosition and setTotalVideoTime, and they come back as zero or
	 * null on a parcel copy.
	 */
	public long continueWatchingExpiryTime;

	public String videoIdCW;

	public long seekPositionCW;

	public long totalVideoTimeCW;

	/**
	 * Unlike the four fields above, this flag is parcelled as one byte.
	 */
	public boolean isAudioCompleted;

	public void setIsAudioCompleted(boolean isComplete)
	{
		isAudioCompleted = isComplete;
	}

	public boolean getIsAudioCompleted()
	{
		return isAudioCompleted;
	}

	/**
	 * True only when track equals 1. A value of 0, 2 or any other number gives false.
	 */
	public boolean isTrackEnabled()
	{
		return track == 1;
	}

	public int getVertical()
	{
		return vertical;
	}

	@Override
	public int hashCode() {
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (link != null ? link.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NewsItems other = (NewsItems) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (thumb_image == null) {
			if (other.thumb_image != null)
				return false;
		} else if (!thumb_image.equals(other.thumb_image))
			return false;
		if (pubDate == null) {
			if (other.pubDate != null)
				return false;
		} else if (!pubDate.equals(other.pubDate))
			return false;
		if (updatedAt == null) {
			if (other.updatedAt != null)
				return false;
		} else if (!updatedAt.equals(other.updatedAt))
			return false;
		if (link == null) {
			if (other.link != null)
				return false;
		} else if (!link.equals(other.link))
			return false;
		if (story_image == null) {
			if (other.story_image != null)
				return false;
		} else if (!story_image.equals(other.story_image))
			return false;
		if (by_line == null) {
			if (other.by_line != null)
				return false;
		} else if (!by_line.equals(other.by_line))
			return false;
		if (device == null) {
			if (other.device != null)
				return false;
		} else if (!device.equals(other.device))
			return false;
		if (category == null) {
			if (other.category != null)
				return false;
		} else if (!category.equals(other.category))
			return false;
		if (identifier == null) {
			if (other.identifier != null)
				return false;
		} else if (!identifier.equals(other.identifier))
			return false;
		if (applink == null) {
			if (other.applink != null)
				return false;
		} else if (!applink.equals(other.applink))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (deeplink == null) {
			if (other.deeplink != null)
				return false;
		} else if (!deeplink.equals(other.deeplink))
			return false;
		if (videourl == null) {
			if (other.videourl != null)
				return false;
		} else if (!videourl.equals(other.videourl))
			return false;
		if (itemViewType == null) {
			if (other.itemViewType != null)
				return false;
		} else if (!itemViewType.equals(other.itemViewType))
			return false;
		if (dtypeBelowText == null) {
			if (other.dtypeBelowText != null)
				return false;
		} else if (!dtypeBelowText.equals(other.dtypeBelowText))
			return false;
		if (statusCode == null) {
			if (other.statusCode != null)
				return false;
		} else if (!statusCode.equals(other.statusCode))
			return false;
		if (dataList == null) {
			if (other.dataList != null)
				return false;
		} else if (!dataList.equals(other.dataList))
			return false;
		if (widgetType == null) {
			if (other.widgetType != null)
				return false;
		} else if (!widgetType.equals(other.widgetType))
			return false;
		if (feed_type == null) {
			if (other.feed_type != null)
				return false;
		} else if (!feed_type.equals(other.feed_type))
			return false;
		if (port_image == null) {
			if (other.port_image != null)
				return false;
		} else if (!port_image.equals(other.port_image))
			return false;
		if (sectionlink == null) {
			if (other.sectionlink != null)
				return false;
		} else if (!sectionlink.equals(other.sectionlink))
			return false;
		if (moretext == null) {
			if (other.moretext != null)
				return false;
		} else if (!moretext.equals(other.moretext))
			return false;
		if (image == null) {
			if (other.image != null)
				return false;
		} else if (!image.equals(other.image))
			return false;
		if (icon == null) {
			if (other.icon != null)
				return false;
		} else if (!icon.equals(other.icon))
			return false;
		if (viewTypeNW == null) {
			if (other.viewTypeNW != null)
				return false;
		} else if (!viewTypeNW.equals(other.viewTypeNW))
			return false;
		if (mediaFilePath == null) {
			if (other.mediaFilePath != null)
				return false;
		} else if (!mediaFilePath.equals(other.mediaFilePath))
			return false;

		if (slides == null) {
			if (other.slides != null)
				return false;
		} else if (!slides.equals(other.slides))
			return false;
		if (inlineLink == null) {
			if (other.inlineLink != null)
				return false;
		} else if (!inlineLink.equals(other.inlineLink)) {
			return false;
		}

		if (hideForPremium == null) {
			if (other.hideForPremium != null)
				return false;
		} else if (!hideForPremium.equals(other.hideForPremium)) {
			return false;
		}

		if (categoryName == null) {
			if (other.categoryName != null)
				return false;
		} else if (!categoryName.equals(other.categoryName))
			return false;
		
		if (dfpListAdUrl == null) {
			if (other.dfpListAdUrl != null)
				return false;
		}else if (!dfpListAdUrl.equals(other.dfpListAdUrl)) {
			return false;
		}

		if (imageCredit == null) {
			if (other.imageCredit != null)
				return false;
		}else if (!imageCredit.equals(other.imageCredit)) {
			return false;
		}

		if (apsSlotID == null) {
			if (other.apsSlotID != null)
				return false;
		}else if (!apsSlotID.equals(other.apsSlotID)) {
			return false;
		}

		if (pubMaticListAdUrl == null) {
			if (other.pubMaticListAdUrl != null)
				return false;
		}else if (!pubMaticListAdUrl.equals(other.pubMaticListAdUrl)) {
			return false;
		}

		if (firstPubDate == null) {
			if (other.firstPubDate != null)
				return false;
		}else if (!firstPubDate.equals(other.firstPubDate)) {
			return false;
		}

		if (clickDetail == null) {
			if (other.clickDetail != null)
				return false;
		}else if (!clickDetail.equals(other.clickDetail)) {
			return false;
		}

		if (byLineHtml == null) {
			if (other.byLineHtml != null)
				return false;
		}else if (!byLineHtml.equals(other.byLineHtml)) {
			return false;
		}

		return true;
	}

	/**
	 * Gson uses this no-argument constructor when it exists. The field initialisers therefore
	 * apply to parsed items, and keys absent from the JSON leave title, big_image and
	 * media_category as "" and both lists empty.
	 */
	public NewsItems() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(link);
		dest.writeString(updatedAt);
		dest.writeString(pubDate);
		dest.writeString(thumb_image);
		dest.writeString(type);
		dest.writeString(identifier);
		dest.writeString(applink);
		dest.writeString(by_line);
		dest.writeString(category);
		dest.writeString(description);
		dest.writeString(story_image);
		dest.writeString(device);
		dest.writeString(morelink);
		dest.writeString(deeplink);
		// writeList stores each child with its class name and its own writeToParcel, so nested
		// entries are written recursively. A null list is written as a marker and reads back as
		// null.
		dest.writeList(sublist);
		dest.writeString(keywords);
		dest.writeString(highlights);
		dest.writeString(short_title);
		dest.writeString(video_id);
		dest.writeString(template);
		dest.writeString(designation);
		dest.writeInt(itemType);
		dest.writeString(full_title);
		dest.writeString(image_caption);
		dest.writeString(excerpt);
		dest.writeString(custom_label);
		dest.writeString(place);
		dest.writeString(displayAds);
		dest.writeString(enableComments);
		dest.writeString(enableShare);
		dest.writeString(branding);
 		dest.writeString(session);
		dest.writeString(contentType);
		dest.writeInt(viewPosition);
		dest.writeString(collage_image);
		dest.writeString(big_image);
		// Writes a null marker when nodes is null; otherwise Node's own parcelling runs with flags
		// 0.
		dest.writeParcelable(nodes, 0);
		dest.writeString(height);
		dest.writeString(media_thumbnail);
		dest.writeString(media_duration);
		dest.writeString(mediaShow);
		dest.writeString(media_fullImage);
		dest.writeString(media_keyword);
		dest.writeString(media_category);
		dest.writeString(media_template);
		dest.writeString(media_by_line);
		dest.writeString(count);
		dest.writeString(displaytags);
		dest.writeString(fullimage);
		dest.writeString(rss);
		dest.writeString(slug);
		dest.writeString(subcategory);
		dest.writeString(title_en);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(videourl);
		dest.writeString(media_ads);
		dest.writeString(itemViewType);
		dest.writeString(dtypeBelowText);
		dest.writeString(statusCode);
		dest.writeString(dataList);
		dest.writeString(widgetType);
		dest.writeString(port_image);
		dest.writeString(autoplay_media);
		dest.writeString(sectionlink);
		dest.writeString(moretext);
		dest.writeString(title_position);
		dest.writeString(readin);
		dest.writeString(churl);
		dest.writeString(image);
		dest.writeString(name);
		dest.writeString(show);
		dest.writeString(icon);
		dest.writeString(asset_key);
		dest.writeString(feed_type);
		dest.writeString(hindi_name);
		// Booleans go out as one byte, 1 or 0. The constructor treats any non-zero byte as true.
		dest.writeByte((byte) (isNotified ? 1 : 0));
		dest.writeString(viewTypeNW);
		dest.writeString(mediaFilePath);

		dest.writeInt(showexcerpt);
		dest.writeString(slides);
		dest.writeString(inlineLink);
		dest.writeString(hideForPremium);
		dest.writeString(categoryName);
		dest.writeString(hideHeroImage);
		dest.writeByte((byte) (isAudioCompleted ? 1 : 0));
		dest.writeString(byLineHtml);
		dest.writeInt(vertical);

		dest.writeString(imageCredit);
		dest.writeInt(track);

		dest.writeString(firstPubDate);
		dest.writeString(clickDetail);

		// Written last, so the constructor must read it last as well.
		dest.writeList(multitabs);
	}

	/**
	 * Mirrors writeToParcel: each read consumes the next value, so the order and types here must
	 * match the writes exactly. A mismatch assigns wrong values to, or fails on, every later
	 * field. The field initialisers run before this body, and every initialised field is
	 * overwritten here, so parcelled values replace the defaults.
	 */
	public NewsItems(Parcel in) {
		id = in.readString();
		link = in.readString();
		updatedAt = in.readString();
		pubDate = in.readString();
		thumb_image = in.readString();
		type = in.readString();
		identifier = in.readString();
		applink = in.readString();
		by_line = in.readString();
		category = in.readString();
		description = in.readString();
		story_image = in.readString();
		device = in.readString();
		morelink = in.readString();
		deeplink = in.readString();
		// The class loader lets the Parcel find NewsItems.CREATOR for each element. readArrayList
		// returns a raw ArrayList, which is assigned here without a type check.
		sublist = in.readArrayList(NewsItems.class.getClassLoader());
		keywords = in.readString();
		highlights = in.readString();
		short_title = in.readString();
		video_id = in.readString();
		template = in.readString();
		designation = in.readString();
		itemType = in.readInt();
		full_title = in.readString();
		image_caption = in.readString();
		excerpt = in.readString();
		custom_label = in.readString();
		place = in.readString();
		displayAds = in.readString();
		enableComments = in.readString();
		enableShare = in.readString();
		branding = in.readString();
		session = in.readString();
		contentType = in.readString();
		viewPosition = in.readInt();
		collage_image = in.readString();
		big_image = in.readString();
		// Node's class loader is needed so the Parcel can locate Node's CREATOR and rebuild it, or
		// return null if a null marker was written.
		nodes = in.readParcelable(Node.class.getClassLoader());
		height = in.readString();
		media_thumbnail = in.readString();
		media_duration = in.readString();
		mediaShow = in.readString();
		media_fullImage = in.readString();
		media_keyword = in.readString();
		media_category = in.readString();
		media_template = in.readString();
		media_by_line = in.readString();
		count = in.readString();
		displaytags = in.readString();
		fullimage = in.readString();
		rss = in.readString();
		slug = in.readString();
		subcategory = in.readString();
		title_en = in.readString();
		url = in.readString();
		title = in.readString();
		videourl = in.readString();
		media_ads = in.readString();
		itemViewType = in.readString();
		dtypeBelowText = in.readString();
		statusCode = in.readString();
		dataList = in.readString();
		widgetType = in.readString();
		port_image = in.readString();
		autoplay_media = in.readString();
		sectionlink = in.readString();
		moretext = in.readString();
		title_position = in.readString();
		readin = in.readString();
		churl = in.readString();
		image = in.readString();
		name = in.readString();
		show = in.readString();
		icon = in.readString();
		asset_key = in.readString();
		feed_type = in.readString();
		hindi_name = in.readString();
		isNotified = in.readByte() != 0;
		viewTypeNW = in.readString();
		mediaFilePath = in.readString();
		showexcerpt = in.readInt();
		slides = in.readString();
		inlineLink = in.readString();
		hideForPremium = in.readString();
		categoryName = in.readString();
		hideHeroImage = in.readString();
		isAudioCompleted = in.readByte() != 0;
		byLineHtml = in.readString();
		vertical = in.readInt();

		imageCredit = in.readString();
		track = in.readInt();
		firstPubDate = in.readString();
		clickDetail = in.readString();
		multitabs = in.readArrayList(NewsItems.class.getClassLoader());
	}

	/**
	 * Android looks up this public static field by name to rebuild instances, including the nested
	 * ones read through readArrayList.
	 */
	public static final Creator<NewsItems> CREATOR = new Creator<NewsItems>() {
		@Override
		public NewsItems createFromParcel(Parcel in) {
			return new NewsItems(in);
		}

		@Override
		public NewsItems[] newArray(int size) {
			return new NewsItems[size];
		}
	};

	/**
	 * Returns null when pubDate is null or empty, without calling the parser. Otherwise it returns
	 * whatever TimeUtils.getSearchNewsDate gives for that string.
	 */
	public Date getPubDatePublishDate() {
		Date returnDate = null;
		if (!TextUtils.isEmpty(pubDate)) {
			returnDate = TimeUtils.getSearchNewsDate(pubDate);
		}
		return returnDate;
	}

	/**
	 * Returns the first non-empty value of big_image, story_image and fullimage. If all are empty,
	 * it returns thumb_image as it is, which may itself be null or empty. Example: big_image ""
	 * and story_image "s.jpg" give "s.jpg" even when fullimage is also set.
	 */
	public String getImageUrl() {
		if (!TextUtils.isEmpty(big_image)) {
			return big_image;
		}
		if (!TextUtils.isEmpty(story_image)) {
			return story_image;
		}
		if (!TextUtils.isEmpty(fullimage)) {
			return fullimage;
		}
		return thumb_image;
	}

	/**
	 * Makes the same first-non-empty choice for media images: media_fullImage, then
	 * media_thumbnail, then thumb_image, which is returned even when empty.
	 */
	public String getMediaThumbnail() {
		if (!TextUtils.isEmpty(media_fullImage)) {
			return media_fullImage;
		}
		if (!TextUtils.isEmpty(media_thumbnail)) {
			return media_thumbnail;
		}
		return thumb_image;
	}

	public String getMediaShow() {
		return mediaShow;
	}

	/**
	 * Uses category when media_category is null or empty. Since media_category starts as "", an
	 * item parsed without that key reports category.
	 */
	public String getMediaCategory() {
		if (TextUtils.isEmpty(media_category)) {
			return category;
		} else {
			return media_category;
		}
	}

	public String getByLineHtml()
	{
		// Prefers byLineHtml and falls back to by_line when byLineHtml is null or empty. by_line
		// is returned unchecked, so the result may still be null.
		return TextUtils.isEmpty(byLineHtml) ? by_line : byLineHtml;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Only the string "1" turns the flag on; "true", "0", empty or null all give false. The
	 * isEmpty check is what guards equalsIgnoreCase against null.
	 */
	public boolean isHideForPremiumEnabled() {
		return !TextUtils.isEmpty(hideForPremium) && hideForPremium.equalsIgnoreCase("1");
	}

	/**
	 * Follows the same "1"-only rule as isHideForPremiumEnabled.
	 */
	public boolean isInlineLinkEnabled() {
		return !TextUtils.isEmpty(inlineLink) && inlineLink.equalsIgnoreCase("1");
	}

	/**
	 * Follows the same "1"-only rule, applied to hideHeroImage.
	 */
	public boolean isHideHeroImage() {
		return !TextUtils.isEmpty(hideHeroImage) && hideHeroImage.equalsIgnoreCase("1");
	}


	/**
	 * Returns the raw string, unlike isHideHeroImage, so callers see null, "" or any other value
	 * unchanged.
	 */
	public String getHideHeroImage()
	{
		return hideHeroImage;
	}

	public void setHideHeroImage(String hideHeroImage)
	{
		this.hideHeroImage = hideHeroImage;
	}

	public boolean isNotified() {
		return isNotified;
	}

	public void setNotified(boolean isNotified) {
		this.isNotified = isNotified;
	}

	/**
	 * Maps null and empty to "", so callers always get a non-null string in which an empty value
	 * means no URL.
	 */
	public String getPubMaticListAdUrl() {
		return !TextUtils.isEmpty(pubMaticListAdUrl)?pubMaticListAdUrl:"";
	}

	/**
	 * Applies the same null-to-empty mapping as getPubMaticListAdUrl.
	 */
	public String getDfpListAdUrl() {
			return !TextUtils.isEmpty(dfpListAdUrl)?dfpListAdUrl:"";
	}

	/**
	 * Reads videoIdCW, which is separate from the parsed video_id field and is not parcelled.
	 */
	public String getVideoId()
	{
		return videoIdCW;
	}

	public void setVideoId(String videoId)
	{
		videoIdCW = videoId;
	}

	public void setSeekPosition(long seekPosition)
	{
		seekPositionCW = seekPosition;
	}

	public long getSeekPosition()
	{
		return seekPositionCW;
	}

	public void setTotalVideoTime(long totalVideoTime)
	{
		totalVideoTimeCW = totalVideoTime;
	}

	public long getTotalVideoTime()
	{
		return totalVideoTimeCW;
	}

	public String getTitle() {
		return title;
	}
}
