/*
 * Drives a podcast episode detail screen: the View sends requests through setUiRequest, and each
 * one becomes a player command, a direct state edit, a data load or a follow toggle. A load
 * fetches the episode, then fetches its summary and channel episodes in parallel, merges saved
 * progress, publishes one combined state and only then starts playback. Five collectors started
 * from init copy player state into the same _uiState, so loads, player updates and follow toggles
 * all write to one flow through update. One-off outcomes, such as a missing episode or a failed
 * follow, go out on uiEvent rather than in state.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastEpisodeUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastSummaryUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcasterEpisodesUseCase
import com.privovio.publicfeature.domain.usecase.podcast.UpdatePodcasterFollowStateUseCase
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
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastChannelUiModel
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiEvent
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiRequest
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Podcast 單集詳情頁 ViewModel：[setUiRequest] 接 [PodcastDetailUiRequest]。
 * - [init] 將 `activityPlayerState` 設為 [MediaActivityPlayerState.SHOW]、`miniPlayerState` 設為 HIDE。
 * - [PodcastDetailUiRequest.FetchData] 以 [GetPodcastEpisodeUseCase] 拉單集資料，並行拉 AI 摘要與同頻道單集後開始播放；
 *   [PodcastDetailUiRequest.SwitchEpisode] 切換到推薦單集。
 * - [PodcastDetailUiRequest.ToggleFollow] 樂觀切換追蹤 → 呼叫 [UpdatePodcasterFollowStateUseCase]；
 *   失敗回滾 UI 並發 [PodcastDetailUiEvent.FollowActionFailed] 給 View。
 *
 * @param getPodcastEpisodeUseCase 拉單集資料
 * @param getPodcasterEpisodesUseCase 拉同頻道單集
 * @param getPodcastSummaryUseCase 拉 AI 摘要
 * @param updatePodcasterFollowStateUseCase 切換主持人追蹤狀態
 * @param playbackController 播放指令介面
 * @param stateRouter 播放狀態讀取介面
 * @param visibilityController 更新 activity player 與 mini player 的顯示狀態
 */
class PodcastDetailViewModel(
    private val getPodcastEpisodeUseCase: GetPodcastEpisodeUseCase,
    private val getPodcasterEpisodesUseCase: GetPodcasterEpisodesUseCase,
    private val getPodcastSummaryUseCase: GetPodcastSummaryUseCase,
    private val updatePodcasterFollowStateUseCase: UpdatePodcasterFollowStateUseCase,
    private val playbackController: MediaPlayerPlaybackController,
    private val stateRouter: MediaPlayerStateRouter,
    private val visibilityController: MediaPlayerVisibilityController,
    /**
     * 公開 [PublicFeatureMediaManager] 給 View 使用。
     */
    val mediaManager: PublicFeatureMediaManager,
) : ViewModel() {

    /**
     * The single screen state. Several coroutines write to it, so every write uses update, which
     * re-applies the copy if another writer changed the value in between; this keeps fields set by
     * one writer from being lost to another.
     */
    private val _uiState: MutableStateFlow<PodcastDetailUiState> = MutableStateFlow(
        PodcastDetailUiState()
    )
    val uiState: StateFlow<PodcastDetailUiState> = _uiState.asStateFlow()

    /**
     * Carries one-off notices for the View. They are kept out of uiState so they are not part of
     * the rendered state.
     */
    private val _uiEvent: MutableSharedFlow<PodcastDetailUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<PodcastDetailUiEvent> = _uiEvent.asSharedFlow()

    /**
     * - [fetchDataJob]：進行中的 `FetchData`，新的 request 進來時先取消
     * - [followJob]：以 `followJob?.isActive` 判斷避免重複點擊多發 API
     */
    private var fetchDataJob: Job? = null
    private var followJob: Job? = null

    /**
     * init 即把 activity player 設為 SHOW、mini player 設為 HIDE，
     * 並開始把播放狀態同步進 UiState。
     */
    init {
        // observePlayerState is called right after this launch without waiting for it, so the
        // collectors may start before the visibility states are applied.
        viewModelScope.launch {
            visibilityController.updateActivityPlayerState(MediaActivityPlayerState.SHOW)
            visibilityController.updateMiniPlayerState(MediaMiniPlayerState.HIDE)
        }
        observePlayerState()
    }

    /**
     * The single entry point from the View. Playback commands each start their own coroutine and
     * are not ordered against each other, so two quick SeekTo requests run independently.
     * ExpandAiSummary and SetDialogState change state synchronously.
     */
    fun setUiRequest(request: PodcastDetailUiRequest) {
        when (request) {
            is PodcastDetailUiRequest.FetchData -> fetchData(request)
            PodcastDetailUiRequest.TogglePlayPause -> togglePlayPause()
            PodcastDetailUiRequest.Rewind -> viewModelScope.launch {
                playbackController.rewind()
            }
            PodcastDetailUiRequest.Forward -> viewModelScope.launch {
                playbackController.forward()
            }
            is PodcastDetailUiRequest.SeekTo -> viewModelScope.launch {
                // seekTo takes an Int here, so the request value is narrowed with toInt; a
                // fractional value such as 12.9 would become 12.
                playbackController.seekTo(request.seconds.toInt())
            }
            is PodcastDetailUiRequest.SetSpeed -> viewModelScope.launch {
                playbackController.setSpeed(request.speed)
            }
            is PodcastDetailUiRequest.SwitchEpisode -> switchEpisode(request.media)
            PodcastDetailUiRequest.ExpandAiSummary -> {
                // No request sets this back to false, and fetchData copies the state without
                // touching it, so it stays expanded even after another episode is loaded.
                _uiState.update { it.copy(isAiSummaryExpanded = true) }
            }
            PodcastDetailUiRequest.LeaveToMiniPlayer -> leaveToMiniPlayer()
            is PodcastDetailUiRequest.SetDialogState -> {
                _uiState.update { it.copy(dialogState = request.state) }
            }
            PodcastDetailUiRequest.ToggleFollow -> toggleFollow()
        }
    }

    /**
     * 離開 detail 進 mini player：
     * 1. `playbackController.pause()`
     * 2. `updateActivityPlayerState(HIDE)` — 先收 activity player
     * 3. `updateMiniPlayerState(SHOW)` — 後開 mini player
     */
    private fun leaveToMiniPlayer() {
        // The steps run in order inside one coroutine, so playback is already paused before the
        // activity player is hidden and the mini player is shown.
        viewModelScope.launch {
            playbackController.pause()
            visibilityController.updateActivityPlayerState(MediaActivityPlayerState.HIDE)
            visibilityController.updateMiniPlayerState(MediaMiniPlayerState.SHOW)
        }
    }

    private fun fetchData(request: PodcastDetailUiRequest.FetchData) {
        // A FetchData that arrives while a load is in progress is dropped, not queued, even if it
        // asks for a different episode.
        if (_uiState.value.workingState is WorkingState.Loading) return
        // 取消上一次進行中的 FetchData
        fetchDataJob?.cancel()
        fetchDataJob = viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            val episodeResult = getPodcastEpisodeUseCase(
                GetPodcastEpisodeUseCase.Request(request.episodeId),
            )
            // The episode is null either when the call failed or when it succeeded with no
            // episode. The next lines use the call's exception in the first case and build a
            // Throwable that names the requested id in the second.
            val episode = episodeResult.getOrNull()?.episode
            if (episode == null) {
                val error = episodeResult.exceptionOrNull()
                    ?: Throwable("podcast episode not found: ${request.episodeId}")
                // State switches to Error before the event is emitted, so the View already sees
                // the error state when it handles EpisodeNotAvailable.
                _uiState.update { it.copy(workingState = WorkingState.Error(error)) }
                // 單集不可取得 → 送事件給 View
                _uiEvent.emit(PodcastDetailUiEvent.EpisodeNotAvailable(error))
                return@launch
            }
            val baseMedia = MediaModel.buildWith(episode)
            // 本集正在播放時沿用播放器的進度，否則使用大於 0 的伺服器播放紀錄
            val currentMedia = stateRouter.currentMedia.value?.takeIf { it.id == baseMedia.id }
            val recordSeconds = episode.playingRecord?.seconds?.takeIf { it > 0L }
            val episodeMedia = when {
                currentMedia != null -> baseMedia.copy(secondsPassed = currentMedia.secondsPassed)
                recordSeconds != null -> baseMedia.copy(secondsPassed = recordSeconds)
                else -> baseMedia
            }

            // AI 摘要與同頻道單集互不相依，並行取得；失敗時以空資料呈現
            val deferredSummary = async {
                getPodcastSummaryUseCase(GetPodcastSummaryUseCase.Request(request.episodeId))
            }
            val deferredEpisodes = async {
                getPodcasterEpisodesUseCase(
                    GetPodcasterEpisodesUseCase.Request(
                        trackId = request.trackId,
                        amount = CHANNEL_EPISODE_FETCH_AMOUNT,
                        before = null,
                        order = null,
                    ),
                )
            }
            // Both requests are already running, so waiting on them one after the other takes only
            // as long as the slower one.
            val summaryResult = deferredSummary.await()
            // If the channel request fails, podcaster is null. The recommended list is then empty,
            // and the header falls back to the episode's own podcast info.
            val podcaster = deferredEpisodes.await().getOrNull()?.podcaster

            val finalEpisodeList = podcaster?.episodes.orEmpty()

            // 推薦清單排除本集；進度優先取 stateRouter.mediaList 中同 id 的值，其次為伺服器播放紀錄
            val mediaMap = stateRouter.mediaList.firstOrNull().orEmpty().associateBy { it.id }
            val episodeList = finalEpisodeList
                .filter { it.id != episode.id }
                .map { item ->
                    val converted = MediaModel.buildWith(item)
                    // The elvis chain falls through only on null. Example: if the player list
                    // holds this id at 0 s and the server record is 200 s, 0 is chosen and the
                    // record is ignored; the check below then leaves converted unchanged.
                    val settledSeconds = mediaMap[converted.id]?.secondsPassed
                        ?: item.playingRecord?.seconds
                        ?: 0L
                    // Only a positive value overrides secondsPassed; otherwise the value set by
                    // buildWith stays.
                    if (settledSeconds > 0) converted.copy(secondsPassed = settledSeconds) else converted
                }

            val summary = summaryResult.getOrNull()?.podcastSummary
            // Duration comes from the resolved episode media, not from the summary or the player.
            val effectiveDurationMs = episodeMedia.duration
            val summaryList = summary?.summaries.orEmpty()
            // A null opinion becomes an empty string; the other fields are passed through
            // unchanged.
            val analysisList = summary?.analysisList.orEmpty().map { analysis ->
                MediaStockOpinionUiModel(
                    commodityId = analysis.commodityId,
                    stockName = analysis.stockName,
                    opinion = analysis.opinion.orEmpty(),
                    sentiment = analysis.sentiment,
                )
            }

            /**
             * 頁頭資訊的 fallback：
             * 1. `podcaster.trackName/imageUrl/isFollowed`
             * 2. `episode.podcast?.trackName/imageUrl/isFollowed`
             * 3. 兩者皆 null → trackName=""、imageUrl=""、isFollowed=false
             */
            val trackName = podcaster?.trackName ?: episode.podcast?.trackName.orEmpty()
            val imageUrl = podcaster?.imageUrl ?: episode.podcast?.imageUrl.orEmpty()
            val isFollowed = podcaster?.isFollowed ?: episode.podcast?.isFollowed ?: false

            // One update sets every loaded field at once, so the View never sees a mix of old and
            // new data. mediaState, position and speeds are left to the collectors, and the
            // currentMedia collector may overwrite currentMedia again later. trackId comes from
            // the request, not from podcaster.
            _uiState.update { state ->
                state.copy(
                    currentMedia = episodeMedia,
                    recommendedList = episodeList,
                    duration = effectiveDurationMs,
                    aiSummaries = summaryList,
                    stockOpinions = analysisList,
                    channel = PodcastChannelUiModel(
                        trackId = request.trackId,
                        name = trackName,
                        iconUrl = imageUrl,
                        isFollowed = isFollowed,
                    ),
                    workingState = WorkingState.Loaded,
                )
            }
            // Playback starts only after the state is published. The queue passed in is the
            // recommended list, which leaves out the loaded episode.
            playbackController.playMedia(
                media = episodeMedia,
                list = episodeList,
            )
        }
    }

    private fun togglePlayPause() {
        viewModelScope.launch {
            // The choice uses the mediaState copied from stateRouter, so it reflects the last
            // update received, which can lag the player itself. Ended is treated like Pause and
            // resumes.
            when (_uiState.value.mediaState) {
                MediaState.Playing -> playbackController.pause()
                MediaState.Pause,
                MediaState.UnStart,
                MediaState.Ended -> playbackController.resume()
                // 緩衝中不動作
                MediaState.Buffering -> Unit
            }
        }
    }

    /**
     * 切集：以目標集與目前的推薦清單呼叫 [MediaPlayerPlaybackController.playMedia]，
     * 不預寫 UiState，實際狀態交給 [observePlayerState] 同步。
     * @param media 要播放的單集
     */
    private fun switchEpisode(media: MediaModel) {
        viewModelScope.launch {
            // The queue is whatever recommendedList holds when this runs, so it still leaves out
            // the episode that was first loaded.
            playbackController.playMedia(
                media = media,
                list = _uiState.value.recommendedList,
            )
        }
    }

    /**
     * 把 [stateRouter] 的 mediaState / currentMedia / currentSecond / playSpeed / supportedPlaySpeeds
     * 同步進 UiState。
     */
    private fun observePlayerState() {
        viewModelScope.launch {
            // Each collector runs in its own coroutine for as long as viewModelScope lives and
            // writes only its own field, so the five never overwrite each other.
            stateRouter.mediaState.collect { state ->
                _uiState.update { it.copy(mediaState = state) }
            }
        }
        viewModelScope.launch {
            // A null media keeps the previous value, so the screen still shows the last episode
            // when the player reports none.
            stateRouter.currentMedia.collect { media ->
                _uiState.update { prev ->
                    prev.copy(currentMedia = media ?: prev.currentMedia)
                }
            }
        }
        viewModelScope.launch {
            stateRouter.currentSecond.collect { second ->
                _uiState.update { it.copy(currentSeconds = second.second) }
            }
        }
        viewModelScope.launch {
            stateRouter.playSpeed.collect { speed ->
                _uiState.update { it.copy(playSpeed = speed) }
            }
        }
        viewModelScope.launch {
            stateRouter.supportedPlaySpeeds.collect { supported ->
                _uiState.update { it.copy(availablePlaySpeeds = supported) }
            }
        }
    }

    /**
     * 切換主持人追蹤狀態。
     *
     * 流程（樂觀更新）：
     * 1. 既有 [followJob] 仍 active → silent return（避免重複點擊多發 API）
     * 2. 取當前 [PodcastDetailUiState.channel] snapshot；`trackId <= 0` 時 silent return 不打 API
     * 3. 樂觀切 `channel.isFollowed = !current`
     * 4. 呼叫 [UpdatePodcasterFollowStateUseCase]
     * 5. 失敗 → 把 `channel.isFollowed` 回滾為樂觀前的值，並發 [PodcastDetailUiEvent.FollowActionFailed] 給 View
     */
    private fun toggleFollow() {
        // Only the first of rapid taps starts a request; later taps do nothing until that job
        // finishes.
        if (followJob?.isActive == true) return
        val channel = _uiState.value.channel
        // A trackId of 0 or less changes nothing and starts no job.
        if (channel.trackId <= 0L) return
        val newFollowed = !channel.isFollowed
        // The flip happens synchronously before launch, so the View shows the new follow state
        // immediately.
        _uiState.update { it.copy(channel = it.channel.copy(isFollowed = newFollowed)) }
        followJob = viewModelScope.launch {
            // The captured channel snapshot supplies both the trackId for the request and the
            // value to restore on failure.
            val result = updatePodcasterFollowStateUseCase(
                UpdatePodcasterFollowStateUseCase.Request(
                    trackId = channel.trackId,
                    isFollow = newFollowed,
                ),
            )
            // On success nothing is written, because the optimistic value already matches the
            // request.
            result.exceptionOrNull()?.let {
                // 只回滾 isFollowed 為樂觀前的值
                _uiState.update { state ->
                    state.copy(channel = state.channel.copy(isFollowed = channel.isFollowed))
                }
                // isFollowAttempt tells the View which action failed: true means a follow failed,
                // false means an unfollow failed.
                _uiEvent.emit(PodcastDetailUiEvent.FollowActionFailed(isFollowAttempt = newFollowed))
            }
        }
    }

    /**
     * Holds the page size for channel episodes. Because the loaded episode is filtered out, the
     * recommended list has at most 20 items, or 19 if the episode appears in the fetched page.
     */
    companion object {
        /**
         * 每次拉取同頻道單集的數量
         */
        private const val CHANNEL_EPISODE_FETCH_AMOUNT = 20
    }
}
