/*
 * Turns remote feed URLs into typed results: the public get methods clean or page the URL, the
 * private fetch methods call ApiService and map the HTTP response to Result.Success or
 * Result.Error, and the safe wrappers pass those fetches to safeApiCall with a fixed message.
 * Paged feeds go through getFinalUrl first, so a page size of zero falls back to ConfigManager's
 * default. The only state is the injected ApiService, so calls need no set order. getCubeData
 * skips this layering and calls ApiService directly, without safeApiCall.
 */
package com.velvino.core.io

import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.CubeFeed
import com.velvino.core.config.model.Navigation
import com.velvino.core.config.model.NewsFeed
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.utils.safeApiCall
import com.velvino.core.livetv.dto.LiveTv
import com.velvino.core.search.model.SearchHistoryItems
import com.velvino.core.utils.UrlUtils
import com.velvino.core.video.dto.Videos

import java.io.IOException

/**
 * Every network method is a suspend function, so callers must run it from a coroutine; nothing
 * here chooses a dispatcher.
 */
class DataRepository(private val apiInterface: ApiService) {

    // Falls back to the configured default page size when no page size is given
    fun getFinalUrl(url : String, pageNumber : Int, pageSize : Int): String =
        if (pageSize != 0)
            /**
             * The page size is passed as a string, so pageNumber 2 and pageSize 20 become
             * buildUrl(url, 2, "20"). A negative size is nonzero, so it passes through unchanged
             * instead of falling back.
             */
            UrlUtils.buildUrl(url, pageNumber, "" + pageSize)
        else
            UrlUtils.buildUrl(
                url, pageNumber,
                "" + ConfigManager.getInstance().deafaultPageSize
            )


    /**
     * All fetch methods share this shape: only a successful status with a non-null body gives
     * Success. A successful response whose body is null still becomes an Error, and that
     * IOException carries the HTTP code and message.
     */
    private suspend fun fetchLiveRadioList(url: String): Result<LiveTv> {
        val res = apiInterface.getLiveRadioList(url)
        if (res.isSuccessful) {
            val liveRadioList = res.body()
            if (liveRadioList != null)
                return Result.Success(liveRadioList)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    private suspend fun fetchPodcastList(url: String): Result<NewsFeed> {
        val res = apiInterface.getPodcastList(url)
        if (res.isSuccessful) {
            val podcastList = res.body()
            if (podcastList != null)
                return Result.Success(podcastList)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    private suspend fun fetchSearchHistoryList(url: String): Result<SearchHistoryItems> {
        val res = apiInterface.getSearchHistoryList(url)
        if (res.isSuccessful) {
            val searchHistory = res.body()
            if (searchHistory != null)
                return Result.Success(searchHistory)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    /**
     * The out projection lets the success value be any Result whose data is a Navigation or a
     * subtype of it.
     */
    private suspend fun fetchSectionList(url: String): Result<out Navigation> {
        val res = apiInterface.getSectionListData(url)
        if (res.isSuccessful) {
            val sectionList = res.body()
            if (sectionList != null)
                return Result.Success(sectionList)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    private suspend fun fetchVideoItemDetails(url : String): Result<Videos> {
        val res = apiInterface.getVideoItemDetails(url)
        if (res.isSuccessful) {
            val videoItem = res.body()
            if (videoItem != null)
                return Result.Success(videoItem)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    private suspend fun fetchVideoList(url: String): Result<NewsFeed> {
        val res = apiInterface.getVideoList(url)
        if (res.isSuccessful) {
            val videoList = res.body()
            if (videoList != null)
                return Result.Success(videoList)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    /**
     * Web stories are read through getWebStoryList, the same ApiService call that
     * fetchWebStoryList makes.
     */
    private suspend fun fetchWebStories(url: String): Result<NewsFeed> {
        val res = apiInterface.getWebStoryList(url)
        if (res.isSuccessful) {
            val webStories = res.body()
            if (webStories != null)
                return Result.Success(webStories)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    /**
     * The safe wrappers only pass the fetch lambda and a shared message to safeApiCall; how a
     * failure thrown inside the fetch is reported depends on that helper.
     */
    private suspend fun safeFetchLiveRadioList(url: String): Result<LiveTv> {
        val result = safeApiCall({ fetchLiveRadioList(url) }, "Error in fetching data from Remote")
        return result
    }

    private suspend fun safeFetchPodcastList(url: String): Result<NewsFeed> {
        val result = safeApiCall({ fetchPodcastList(url) }, "Error in fetching data from Remote")
        return result
    }



    private suspend fun safeFetchVideoList(url: String): Result<NewsFeed> {
        val result = safeApiCall({ fetchVideoList(url) }, "Error in fetching data from Remote")
        return result
    }

    private suspend fun safeFetchWebStories(url: String): Result<NewsFeed> {
        val result = safeApiCall({ fetchWebStories(url) }, "Error in fetching data from Remote")
        return result
    }

    private suspend fun safeFetchShortsVideo(url: String): Result<NewsFeed> {
        // Shorts go through fetchWebStoryList, so they reach ApiService.getWebStoryList just as
        // web stories do; only the URL built by getShortsVideoData sets them apart.
        val result = safeApiCall({ fetchWebStoryList(url) }, "Error in fetching data from Remote")
        return result
    }


    /**
     * These three getters pass the URL on unchanged, with no space encoding and no paging
     * parameters.
     */
    suspend fun getSearchHistoryList(url: String): Result<SearchHistoryItems>{
        return safeApiCall({ fetchSearchHistoryList(url) }, "Error in fetching data from Remote")
    }

    suspend fun getSectionList(url: String): Result<out Navigation>{
        return safeApiCall({ fetchSectionList(url) }, "Error in fetching data from Remote")
    }

    suspend fun getVideoItemData(url: String): Result<Videos>{
        return safeApiCall({ fetchVideoItemDetails(url) }, "Error in fetching data from Remote")
    }

    suspend fun getLiveRadioDetail(url: String): Result<LiveTv> {
        // Only literal spaces are percent-encoded; other characters reach ApiService as given, and
        // no paging is added.
        val tempUrl = url.replace(" ", "%20")
        val result = safeFetchLiveRadioList(tempUrl)
        // Success and Error are rebuilt with the same data or exception, and the cast in the else
        // branch assumes that any non-Success result is Result.Error.
        return if (result is Result.Success<LiveTv>) {
            val data = result.data
            Result.Success(data)
        } else {
            val error = (result as Result.Error).exception
            Result.Error(error)
        }
    }

    suspend fun getPodcastData(url: String, pageNum: Int, pageSize:Int): Result<NewsFeed> {
        // Paging is added before encoding, so spaces in the caller's URL and in the built
        // parameters are all turned into %20 in one pass.
        val tempUrl = getFinalUrl(url, pageNum, pageSize)
        val finalUrl = tempUrl.replace(" ", "%20")
        val result = safeFetchPodcastList(finalUrl)
        return if (result is Result.Success<NewsFeed>) {
            val data = result.data
            Result.Success(data)
        } else {
            val error = (result as Result.Error).exception
            Result.Error(error)
        }
    }

    private suspend fun fetchWebStoryList(compUrl: String): Result<NewsFeed> {
        val res = apiInterface.getWebStoryList(compUrl)
        if (res.isSuccessful) {
            val ndtvItem = res.body()
            if (ndtvItem != null)
                return Result.Success(ndtvItem)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

    suspend fun getShortsVideoData(url: String, pageNum: Int, pageSize:Int): Result<NewsFeed> {
        val tempUrl = getFinalUrl(url, pageNum, pageSize)
        val finalUrl = tempUrl.replace(" ", "%20")
        // This follows the same URL steps as getWebStoriesData, so a URL with equal paging reaches
        // the same endpoint.
        val result = safeFetchShortsVideo(finalUrl)
        return if (result is Result.Success<NewsFeed>) {
            val data = result.data
            Result.Success(data)
        } else {
            val error = (result as Result.Error).exception
            Result.Error(error)
        }
    }

    suspend fun getVideosList(url: String): Result<NewsFeed> {
        // Unlike the other feed getters, the video list gets no page number or size, so any paging
        // must already be in the caller's URL.
        val tempUrl = url
        val finalUrl = tempUrl.replace(" ", "%20")
        val result = safeFetchVideoList(finalUrl)
        return if (result is Result.Success<NewsFeed>) {
            val data = result.data
            Result.Success(data)
        } else {
            val error = (result as Result.Error).exception
            Result.Error(error)
        }
    }

    suspend fun getWebStoriesData(url: String, pageNum: Int, pageSize:Int): Result<NewsFeed> {
        val tempUrl = getFinalUrl(url, pageNum, pageSize)
        val finalUrl = tempUrl.replace(" ", "%20")
        val result = safeFetchWebStories(finalUrl)
        return if (result is Result.Success<NewsFeed>) {
            val data = result.data
            Result.Success(data)
        } else {
            val error = (result as Result.Error).exception
            Result.Error(error)
        }
    }


    suspend fun getCubeData(url: String): Result<CubeFeed>{
        // This call is not wrapped in safeApiCall, so any exception from getCubeFeed reaches the
        // caller. The !! throws NullPointerException if the call returns null instead of a
        // response.
        val res = apiInterface.getCubeFeed(url)!!
        if (res.isSuccessful) {
            val mediaFeed = res.body()
            // As in the fetch methods, a successful response with a null body falls through to the
            // Error below.
            if (mediaFeed != null)
                return Result.Success(mediaFeed)
        }
        return Result.Error(IOException("Error in Fetching data from Remote ${res.code()} ${res.message()}"))
    }

}
