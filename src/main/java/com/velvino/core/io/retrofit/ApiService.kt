/*
 * Declares the Retrofit HTTP endpoints the app calls, each taking its full or relative address at
 * call time through @Url instead of a fixed path. Three return styles coexist: Call objects the
 * caller must enqueue or execute, RxJava 3 Observables that run on subscription, and suspend
 * functions returning Response for coroutines. Bodies become the named model types through
 * whatever converters the shared Retrofit instance registers, and Observable returns need an
 * RxJava 3 call adapter on that instance.
 */
package com.velvino.core.io.retrofit

import com.velvino.core.Photos.dto.PhotoFeed
import com.velvino.core.analytics.VideoDetail
import com.velvino.core.config.model.AdConfigApis
import com.velvino.core.config.model.Albums
import com.velvino.core.config.model.Comments
import com.velvino.core.config.model.Configuration
import com.velvino.core.config.model.CubeFeed
import com.velvino.core.config.model.LanguageConfigApis
import com.velvino.core.config.model.MatchesModel
import com.velvino.core.config.model.Navigation
import com.velvino.core.config.model.NewsFeed
import com.velvino.core.config.model.NotificationItems
import com.velvino.core.config.model.ShareDetail
import com.velvino.core.db.roomdatabase.NewsBeepResponse
import com.velvino.core.homewidget.HomeWidgetResponse
import com.velvino.core.homewidget.ScreenShotResponse
import com.velvino.core.homewidget.WidgetTabResponse
import com.velvino.core.hub.dto.Notifications
import com.velvino.core.livetv.dto.LiveTv
import com.velvino.core.nativedetail.dto.CategoryDeepLinkItem
import com.velvino.core.search.model.SearchHistoryItems
import com.velvino.core.shows.dto.PrimeShows
import com.velvino.core.utils.LocaleData
import com.velvino.core.video.dto.Videos

import io.reactivex.rxjava3.core.Observable

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
     /**
      * Nothing is sent until the returned Call is enqueued or executed, and a Call can run only
      * once.
      */
     @GET()
     fun getVideosList(@Url url: String?): Call<Videos?>?

     @GET()
     fun getSearchNewsFeedObservable(@Url url: String?): Observable<NewsFeed?>

     @GET()
     fun getSectionFeedObservable(@Url url: String?): Observable<NewsFeed?>

     @GET()
     fun getPhotoFeedObservable(@Url url: String?): Observable<PhotoFeed?>

     @GET()
     fun getLiveTvScheduleData(@Url url: String?) : Observable<LiveTv?>

     @GET()
     fun getSectionDeepLink(@Url url: String?): Observable<CategoryDeepLinkItem?>

     @GET()
     fun getVideoItemData(@Url url: String?): Observable<Videos?>

     /**
      * Both the result and its item type are declared nullable, so Kotlin callers must handle null
      * at each level.
      */
     @GET()
     fun getFeaturedVideoList(@Url url: String?): Observable<NewsFeed?>?

     @GET()
     fun downloadPhotoAlbum(@Url url: String?): Observable<Albums?>

     /**
      * Wrapping in Response makes non-2xx replies arrive as emitted items carrying their status,
      * not as Observable errors.
      */
     @GET()
     fun getNowPlayingData(@Url url: String?): Observable<Response<String?>?>

     @GET()
     fun getSearchVideosList(@Url url: String?): Observable<Videos?>

     @GET()
     fun getSearchPhotosList(@Url url: String?): Observable<PhotoFeed?>

     @GET()
     fun getShareDetailsObservable(@Url url: String): Observable<ShareDetail?>?

     @GET()
     fun getSectionList(@Url url: String?): Call<Navigation?>

     @GET()
     fun getMatchesDetail(@Url url: String): Call<MatchesModel?>

     @GET()
     fun getVideoDetails(@Url url: String): Call<Videos?>

     @GET()
     fun getScreenshotFeed(@Url url: String): Call<ScreenShotResponse?>

     @GET()
     fun getNewsList2(@Url url: String?): Call<NewsFeed?>?

     @GET()
     fun getNewsBeepsList(@Url url: String?): Call<NewsBeepResponse?>?

     @GET()
     fun getNotificationList(@Url url: String): Observable<NotificationItems?>

     /**
      * Returns the body as a String rather than a model, leaving any parsing to the caller.
      */
     @GET()
     fun stringRequest(@Url url: String?): Call<String?>?

     @GET()
     fun getLiveTvScheduleList(@Url url: String?): Call<LiveTv>?

     @GET()
     suspend fun getLiveRadioList(@Url url: String): Response<LiveTv?>

     @GET()
     fun getCommentsCount(@Url url: String?): Call<Comments?>?

     @GET()
     fun getLatestStories(@Url url: String): Observable<NewsFeed?>

     /**
      * Declares a non-null body type, matching NotificationHub's Callback of Notifications, which
      * still receives the body as nullable.
      */
     @GET()
     fun getNotificationHubList(@Url url: String?): Call<Notifications>?

     @GET()
     fun getTvShows(@Url url: String?): Call<PrimeShows?>?

     @GET()
     fun getConfig(@Url url: String?): Call<Configuration?>?

     @GET()
     suspend fun getCubeFeed(@Url url: String?): Response<CubeFeed?>

     @GET()
     fun getLanguageConfig(@Url url: String?): Call<LanguageConfigApis>

     @GET()
     fun getAdsConfig(@Url url: String?): Call<AdConfigApis?>?

     @GET()
     fun getWidgetTabFeeds(@Url url: String): Call<WidgetTabResponse?>

     @GET()
     fun getAppWidgetHomeFeeds(@Url url: String): Call<HomeWidgetResponse?>

     /**
      * Raw string counterpart of the widget tab request, for callers that parse the text
      * themselves.
      */
     @GET()
     fun getRawWidgetTabFeeds(@Url url: String?): Call<String?>

     /**
      * Sends comment_id as a form-encoded field; the Void body means only the status in the
      * Response is of use.
      */
     @FormUrlEncoded()
     @POST()
     fun likeDislikeComments(@Url url: String?, @Field("comment_id") comment_id: String?): Observable<Response<Void?>?>

     @FormUrlEncoded()
     @POST()
     fun reportComment(@Url url: String?, @Field("comment_id") comment_id: String?): Observable<Response<Void?>?>

     /**
      * The string body is written by the registered converter, with no form or query encoding
      * applied.
      */
     @POST()
     fun sendFcmPostData(@Url url: String?
        , @Body arrayOfSids : String?
     ): Call<String?>?

     @GET()
     suspend fun getPodcastList(@Url url: String): Response<NewsFeed?>

     /**
      * Suspend calls return the Response even for non-2xx statuses, so callers check isSuccessful;
      * network failures throw instead.
      */
     @GET()
     suspend fun getVideoList(@Url url: String): Response<NewsFeed?>
     @GET()
     suspend fun getWebStoryList(@Url url: String): Response<NewsFeed?>
     @GET()
     suspend fun getVideosDetail(@Url url: String): Response<VideoDetail?>
     @GET()
     suspend fun getVideoItemDetails(@Url url: String?): Response<Videos?>
     @GET()
     suspend fun getSectionListData(@Url url: String): Response<Navigation?>
     @GET()
     suspend fun getLocaleData(@Url url: String): Response<LocaleData?>

     @GET()
     suspend fun getSearchHistoryList(@Url url: String): Response<SearchHistoryItems?>
}
