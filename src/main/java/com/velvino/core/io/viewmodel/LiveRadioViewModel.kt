/*
 * Holds the state for a live radio screen. It loads schedule data from the repository on a
 * background dispatcher, then publishes success or error through LiveData on the main dispatcher.
 * Playback goes through a media service connection, so play, pause, toggle and stop do nothing
 * until initializeServiceConnection supplies one. That call also swaps the playback LiveData
 * fields for the connection's own. Play and toggle both queue the episode list on the service,
 * then either resume the current item or start the chosen one by id.
 */
package com.velvino.core.io.viewmodel

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Section
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.io.utils.Event
import com.velvino.core.livetv.dto.LiveTv
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection
import com.velvino.core.views.EqualizerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LiveRadioViewModel : ViewModel() {

    private var newsRepository: DataRepository? = null
    var currentPlayingRadio: MutableLiveData<NewsItems?> = MutableLiveData(null)
    var playbackState: MutableLiveData<PlaybackStateCompat?> = MutableLiveData(null)
    var serviceConnectionCallbackStatus: MutableLiveData<Boolean?> = MutableLiveData(false)
    /**
     * lazy accepts the provider object as its initializer, so the dispatcher is only fetched on
     * first access.
     */
    private val computationContextLazy: Lazy<CoroutineContext> = lazy(DefaultDispatcherProvider)
    private val foregroundContextLazy: Lazy<CoroutineContext> = lazy(MainDispatcherProvider)
    private var job: Job? = null
    internal val isLoading = ObservableField<Boolean>()
    private val _uiState = MutableLiveData<UIModelLiveRadio>()
    private val _reFetchingState = MutableLiveData<Unit>()
    internal val _webStoriesModel = MutableLiveData<LiveTv?>()
    internal val _showError = MutableLiveData<String?>()
    private var mutableLiveData: MutableLiveData<LiveTv>? = null
    private var mServiceConnection: MediaPlayerServiceConnection? = null


    init {
        // The repository is built once per view model from the shared Retrofit instance, and
        // fetchNewsFeedForWeb dereferences it with !!.
        newsRepository = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))

    }
    /**
     * Packs all three flags into one UIModelLiveRadio, so observers receive progress, error and
     * success together. Omitted arguments default to no progress and null events. It assigns value
     * directly, so it must run on the main thread.
     */
    fun showUiState(
        showProgress: Boolean = false,
        showError: Event<Boolean>? = null,
        showSuccess: Event<LiveTv?>? = null
    ) {
        val uiModel = UIModelLiveRadio(
            showProgress,
            showError,
            showSuccess
        )
        _uiState.value = uiModel
    }

    fun fetchNewsFeedForWeb(url: String) {
        if (mutableLiveData != null) return
        isLoading.set(true)
        // The network call runs on the default dispatcher. The result is handed back to the main
        // dispatcher because LiveData.value may only be set there.
        viewModelScope.launch(computationContext) {
            val result =
                newsRepository!!.getLiveRadioDetail(
                    url
                )
            withContext(foregroundContext) {
                // Success needs at least one program in the schedule. A successful response with a
                // null or empty program list takes the error path, and its message stays null
                // because the result is not Result.Error.
                if (result is Result.Success) {

                    if (result.data.live?.schedule?.program != null) {
                        if (result.data.live?.schedule?.program?.size!! > 0) {
                            _webStoriesModel.value = result.data
                            showUiState(showSuccess = Event(_webStoriesModel.value))
                            isLoading.set(false)
                            // Returning here skips the shared error handling below.
                            return@withContext
                        } else showFetchError()
                    } else {
                        showFetchError()
                    }
                } else {
                    showFetchError()
                }
                // Every failed path arrives here after showFetchError and emits the error state
                // again. It then publishes the exception message, which is null unless the
                // repository returned Result.Error.
                showUiState(showError = Event(true))
                _showError.value = (result as? Result.Error)?.exception?.message
                isLoading.set(false)
            }
        }
    }

    /**
     * The section's child ad key wins when it is non-empty. Otherwise the navigation entry at
     * mNavPos supplies a parent key. If both are empty, the empty child key is returned rather
     * than null.
     */
    fun getDfpAdsKey(mSection: Section, mNavPos: Int): String? {
        val mDfpAdsKey: String = mSection.dfpAdsChildId
        if (TextUtils.isEmpty(mDfpAdsKey)) {
            if (ConfigManager.getInstance() != null) {
                val parentAdsKey =
                    ConfigManager.getInstance().getNavigation(mNavPos).dfpAdsParentId
                if (!TextUtils.isEmpty(parentAdsKey)) {
                    return parentAdsKey
                }
            }
        }
        return mDfpAdsKey
    }

    val computationContext: CoroutineContext
        get() = computationContextLazy.value

    val foregroundContext: CoroutineContext
        get() = foregroundContextLazy.value

    /**
     * Buffering counts as playing, so toggling while buffering pauses instead of resuming.
     */
    fun getRadioIsPlaying():Boolean {
        val pbState = playbackState.value
        return pbState != null && (pbState.state == PlaybackStateCompat.STATE_BUFFERING ||
                pbState.state == PlaybackStateCompat.STATE_PLAYING)
    }

    /**
     * Replaces the LiveData references with the connection's own. Observers attached before this
     * call keep watching the old instances, so observe only after calling it.
     */
    fun initializeServiceConnection(serviceConnection: MediaPlayerServiceConnection) {
        mServiceConnection = serviceConnection
        currentPlayingRadio = mServiceConnection!!.currentPlayingEpisode
        playbackState = mServiceConnection!!.playbackState
        serviceConnectionCallbackStatus = mServiceConnection!!.serviceConnectionCallback
    }
    fun showFetchError() {
        showUiState(showError = Event(true))
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        mServiceConnection?.unsubscribe("111111111", object :
            MediaBrowserCompat.SubscriptionCallback() {})
    }

    fun pause() {
        mServiceConnection?.transportControls?.pause()
    }

    fun play(
        episodes: List<NewsItems>,
        currentEpisode: NewsItems,
        mNavigationTitle: String?,
        mSectionTitle: String?
    ) {
        mServiceConnection?.let { connection ->
            connection.playPodcast(
                episodes, mNavigationTitle, mSectionTitle,
                "Radio"
            )
            // A matching id resumes the current item. Any other id starts that item from the queue
            // set just above.
            if (currentEpisode.id == currentPlayingRadio.value?.id) {
                mServiceConnection!!.transportControls.play()
            } else {
                mServiceConnection!!.transportControls.playFromMediaId(
                    currentEpisode.id,
                    null
                )
            }
        }

    }
    fun togglePlayRadio(
        episodes: List<NewsItems>,
        currentEpisode: NewsItems,
        mNavigationTitle: String?,
        mSectionTitle: String?,
        equalizerView: EqualizerView
    ) {
        mServiceConnection?.let { connection ->
            connection.playPodcast(
                episodes, mNavigationTitle, mSectionTitle,
                    "Radio"
            )
            // For the current item this acts as play/pause and keeps the equalizer animation in
            // step. A different item always starts, and the equalizer is left as it is.
            if (currentEpisode.id == currentPlayingRadio.value?.id) {
                if (getRadioIsPlaying()) {
                    mServiceConnection!!.transportControls.pause()
                    equalizerView.stopBars()
                } else {
                    mServiceConnection!!.transportControls.play()
                    equalizerView.animateBars()
                }
            } else {
                mServiceConnection!!.transportControls.playFromMediaId(
                    currentEpisode.id,
                    null
                )
            }
        }

    }
    fun stopPlayback() {
        mServiceConnection?.transportControls?.stop()
    }

    /**
     * Read-only views of the backing fields. _webStoriesModel and _showError are internal, so the
     * module can also write them directly.
     */
    val reFetchingState: LiveData<Unit>
        get() = _reFetchingState

    val uiState: LiveData<UIModelLiveRadio>
        get() = _uiState

    val webStoriesModel: LiveData<LiveTv?>
        get() = _webStoriesModel

    val showError: LiveData<String?>
        get() = _showError

}
