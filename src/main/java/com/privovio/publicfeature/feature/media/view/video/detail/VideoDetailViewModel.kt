/*
 * Loads a video detail screen and relays playback commands for it. On FetchData the required video
 * info is loaded first, then the channel recommendations and the AI summary are fetched
 * concurrently and merged into one UI state flow. Five collectors started in init copy the state
 * router's media state, current media, position, speed and supported speeds into that same state.
 * A fetched video only starts once a YouTube player is bound; until then it waits in pendingPlay.
 * One-off failures reach the UI through the event flow rather than the state.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.video.GetChannelVideosUseCase
import com.privovio.publicfeature.domain.usecase.video.GetVideoInfoUseCase
import com.privovio.publicfeature.domain.usecase.video.GetYoutubeSummaryUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.model.media.MediaActivityPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaMiniPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerPlaybackController
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerStateRouter
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerVisibilityController
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiEvent
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiRequest
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoDetailViewModel(
    private val getVideoInfoUseCase: GetVideoInfoUseCase,
    private val getChannelVideosUseCase: GetChannelVideosUseCase,
    private val getYoutubeSummaryUseCase: GetYoutubeSummaryUseCase,
    private val playbackController: MediaPlayerPlaybackController,
    private val stateRouter: MediaPlayerStateRouter,
    private val visibilityController: MediaPlayerVisibilityController,
    val mediaManager: PublicFeatureMediaManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoDetailUiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = eventSharedFlow<VideoDetailUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Because fetchData returns early while the state is Loading, cancelling this job only reaches
     * a load that has already left Loading, such as one still starting playback after Loaded.
     */
    private var fetchDataJob: Job? = null
    /**
     * Holds the media and playlist to play once a player is bound; each fetch that finds no player
     * overwrites it, so only the latest request survives.
     */
    private var pendingPlay: Pair<MediaModel, List<MediaModel>>? = null
    /**
     * Set to true on the first bind and never reset in this class, so later fetches play
     * immediately.
     */
    private var isPlayerBound: Boolean = false

    /**
     * Shows the full player and hides the mini player on creation; the collectors start right
     * away, so router values reach the state before any fetch.
     */
    init {
        viewModelScope.launch {
            visibilityController.updateActivityPlayerState(MediaActivityPlayerState.SHOW)
            visibilityController.updateMiniPlayerState(MediaMiniPlayerState.HIDE)
        }
        observePlayerState()
    }

    /**
     * Playback requests are launched as coroutines and return immediately, while pure UI toggles
     * update the state synchronously on the caller's thread.
     */
    fun setUiRequest(request: VideoDetailUiRequest) {
        when (request) {
            is VideoDetailUiRequest.FetchData -> fetchData(request)
            is VideoDetailUiRequest.BindYouTubePlayer -> bindYouTubePlayer(request.youTubePlayer)
            is VideoDetailUiRequest.TogglePlayPause -> togglePlayPause()
            is VideoDetailUiRequest.Rewind -> viewModelScope.launch { playbackController.rewind() }
            is VideoDetailUiRequest.Forward -> viewModelScope.launch { playbackController.forward() }
            is VideoDetailUiRequest.SeekTo -> viewModelScope.launch {
                // toInt drops any fractional part toward zero, so a request for 12.9 seconds seeks
                // to 12.
                playbackController.seekTo(request.seconds.toInt())
            }
            is VideoDetailUiRequest.SetSpeed -> viewModelScope.launch {
                playbackController.setSpeed(request.speed)
            }
            is VideoDetailUiRequest.SwitchMedia -> switchMedia(request.media)
            is VideoDetailUiRequest.ToggleControlVisibility -> _uiState.update {
                // Reads the flag inside update, so each toggle flips the latest value even if
                // another update ran in between.
                it.copy(isControlVisible = !it.isControlVisible)
            }
            is VideoDetailUiRequest.SetFullScreen -> _uiState.update { it.copy(isFullScreen = request.value) }
            is VideoDetailUiRequest.ExpandAiSummary -> _uiState.update { it.copy(isAiSummaryExpanded = true) }
            is VideoDetailUiRequest.ReportPlayerError -> reportPlayerError(request)
            is VideoDetailUiRequest.LeaveToMiniPlayer -> leaveToMiniPlayer()
            is VideoDetailUiRequest.SetDialogState -> _uiState.update { it.copy(dialogState = request.state) }
        }
    }

    /**
     * Both steps run in one coroutine, so playback is paused before the full player is hidden and
     * the mini player is shown.
     */
    private fun leaveToMiniPlayer() {
        viewModelScope.launch {
            playbackController.pause()
            visibilityController.updateActivityPlayerState(MediaActivityPlayerState.HIDE)
            visibilityController.updateMiniPlayerState(MediaMiniPlayerState.SHOW)
        }
    }

    /**
     * YouTube IFrame 播放錯誤：記錄後 emit 事件通知 UI。
     */
    private fun reportPlayerError(request: VideoDetailUiRequest.ReportPlayerError) {
        // Only logs and emits; workingState and the rest of the UI state are left unchanged.
        Log.w(TAG, "YouTube IFrame playback error: ${request.error}")
        viewModelScope.launch {
            _uiEvent.emit(VideoDetailUiEvent.PlaybackError(request.error))
        }
    }

    private fun fetchData(request: VideoDetailUiRequest.FetchData) {
        // Ignores a repeat request while a load is running instead of restarting it.
        if (_uiState.value.workingState is WorkingState.Loading) return
        fetchDataJob?.cancel()
        fetchDataJob = viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }

            val videoInfoResult = getVideoInfoUseCase(GetVideoInfoUseCase.Request(request.contentId))

            // video info 是必要欄位：失敗就直接以 Error 結束，推薦清單 / 摘要失敗不影響主流程
            val video = videoInfoResult.getOrNull()?.video
            // Covers a failed call and also a successful call whose response has no video; the
            // latter gets a synthetic error naming the content id.
            if (video == null) {
                val error = videoInfoResult.exceptionOrNull()
                    ?: Throwable("video info not found: ${request.contentId}")
                _uiState.update { it.copy(workingState = WorkingState.Error(error)) }
                // 影片取不到時 emit 事件通知 UI
                _uiEvent.emit(VideoDetailUiEvent.VideoNotAvailable(error))
                // Ends the load here, so recommendations and the summary are never fetched for a
                // missing video.
                return@launch
            }

            val videoMedia = MediaModel.buildWith(video)
            // 同一部影片時沿用 stateRouter 中的已播放秒數，避免重新建立 MediaModel 而丟失
            val stateRouterMedia = stateRouter.currentMedia.value
            // If the router holds the same id at, say, 95 seconds, the fresh model is given
            // secondsPassed 95; for a different id the fetched model is used as built.
            val currentMedia = if (stateRouterMedia != null && stateRouterMedia.id == videoMedia.id) {
                videoMedia.copy(secondsPassed = stateRouterMedia.secondsPassed)
            } else {
                videoMedia
            }
            // 同頻道推薦清單與 AI 摘要無相互依賴，並行 fetch。
            val channelId = video.channel?.id
            // runCatching keeps a summary failure inside the Result, so it neither throws from
            // await nor cancels the enclosing load.
            val summaryDeferred = async {
                runCatching {
                    getYoutubeSummaryUseCase(GetYoutubeSummaryUseCase.Request(request.contentId)).getOrThrow()
                }
            }
            val recommendDeferred = async {
                runCatching {
                    when {
                        // With a null or empty channel id no request is made, and the list
                        // resolves to an empty response.
                        channelId.isNullOrEmpty() -> GetChannelVideosUseCase.Response(emptyList())
                        else -> getChannelVideosUseCase(
                            GetChannelVideosUseCase.Request(
                                channelId = channelId,
                                amount = CHANNEL_VIDEO_FETCH_AMOUNT,
                                time = null
                            )
                        ).getOrThrow()
                    }
                }
            }
            // Both requests are already running, so awaiting them in order costs roughly the
            // slower of the two.
            val summaryResult = summaryDeferred.await()
            val recommendResult = recommendDeferred.await()

            // The current video is removed after fetching; a failed request yields an empty list.
            val channelVideos = recommendResult.getOrNull()?.videos.orEmpty()
                .filter { it.youtubeVideoId != currentMedia.id }
                .map { MediaModel.buildWith(it) }

            // summary 取得失敗時以空清單呈現
            val summary = summaryResult.getOrNull()?.videoSummary

            // All fetched data and Loaded are applied in one update, so collectors never see
            // Loaded with stale content.
            _uiState.update {
                it.copy(
                    currentMedia = currentMedia,
                    recommendedList = channelVideos,
                    duration = currentMedia.duration,
                    aiSummaries = summary?.summaries.orEmpty(),
                    stockOpinions = summary?.analysisList?.map { analysis ->
                        MediaStockOpinionUiModel(
                            commodityId = analysis.commodityId,
                            stockName = analysis.stockName,
                            opinion = analysis.opinion.orEmpty(),
                            sentiment = analysis.sentiment
                        )
                    }.orEmpty(),
                    workingState = WorkingState.Loaded
                )
            }

            // Playback is requested only after the state is Loaded, and deferred if no player is
            // bound yet.
            tryPlay(currentMedia, channelVideos)
        }
    }

    /**
     * Either plays now or parks the request for bindYouTubePlayer; a parked request replaces any
     * earlier one.
     */
    private suspend fun tryPlay(media: MediaModel, playlist: List<MediaModel>) {
        if (isPlayerBound) {
            playbackController.playMedia(media, playlist)
        } else {
            pendingPlay = media to playlist
        }
    }

    /**
     * The player is bound and the flag set before the pending request is drained, and pendingPlay
     * is cleared before the launch, so a second bind cannot replay it.
     */
    private fun bindYouTubePlayer(youTubePlayer: YouTubePlayer) {
        playbackController.bindYoutubePlayer(youTubePlayer)
        isPlayerBound = true
        val pending = pendingPlay
        if (pending != null) {
            pendingPlay = null
            viewModelScope.launch {
                playbackController.playMedia(pending.first, pending.second)
            }
        }
    }

    private fun togglePlayPause() {
        viewModelScope.launch {
            // Decides from the media state mirrored from the router; a tap while buffering is
            // ignored, and an ended or unstarted video is resumed.
            when (_uiState.value.mediaState) {
                is MediaState.Playing -> playbackController.pause()
                is MediaState.Pause, is MediaState.UnStart, is MediaState.Ended ->
                    playbackController.resume()
                is MediaState.Buffering -> Unit
            }
        }
    }

    private fun switchMedia(media: MediaModel) {
        viewModelScope.launch {
            // Uses the current recommended list as the playlist, which never contains the video
            // originally fetched on this screen.
            playbackController.playMedia(media, _uiState.value.recommendedList)
        }
    }

    private fun observePlayerState() {
        viewModelScope.launch {
            stateRouter.mediaState.collect { state ->
                _uiState.update { it.copy(mediaState = state) }
            }
        }
        viewModelScope.launch {
            stateRouter.currentMedia.collect { media ->
                if (media != null && media.id != _uiState.value.currentMedia.id) {
                    _uiState.update { it.copy(currentMedia = media, duration = media.duration) }
                }
            }
        }
        viewModelScope.launch {
            stateRouter.currentSecond.collect { second ->
                val currentMedia = _uiState.value.currentMedia
                // Position ticks match against contentUrl rather than id; while no media is loaded
                // the id is empty and every tick is ignored.
                if (currentMedia.id.isNotEmpty() && second.id == currentMedia.contentUrl) {
                    _uiState.update { it.copy(currentSeconds = second.second) }
                }
            }
        }
        viewModelScope.launch {
            stateRouter.playSpeed.collect { speed ->
                _uiState.update { it.copy(playSpeed = speed) }
            }
        }
        viewModelScope.launch {
            stateRouter.supportedPlaySpeeds.collect { speeds ->
                _uiState.update { it.copy(availablePlaySpeeds = speeds) }
            }
        }
    }

    companion object {
        private const val TAG = "VideoDetailViewModel"
        /**
         * Requested per fetch; the current video is filtered out afterwards, so the shown list may
         * hold one fewer than this.
         */
        private const val CHANNEL_VIDEO_FETCH_AMOUNT = 20
    }
}
