package com.velvino.core.analytics

/**
 * Body of the video-detail request (ApiService.getVideosDetail). No screen reads its fields yet, so
 * it keeps none.
 */
class VideoDetail
