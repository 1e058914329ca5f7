/*
 * Coordinates audio playback through the ExoPlayer-backed audio engine and video playback through
 * the YouTube-backed video engine, and exposes shared state flows to the UI: current media,
 * playlist, play state, current second, mini-player state and activity state. Most changes to the
 * current media go through mediaCache.updateMediaPlayState first, and the returned model is then
 * published to currentPlayingMediaFlow. The engine is always picked from the current media's type,
 * so a media must be made current before its source is loaded. Events from both engines are
 * collected on a main-dispatcher scope started when the object is created.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import android.app.Activity
import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerNotificationManager
import androidx.media3.ui.PlayerView
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.media.model.media.MediaActivityPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaCurrentSecond
import com.privovio.publicfeature.feature.media.model.media.MediaMiniPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * 執行音訊及影片播放的核心類別。
 *
 * - 音訊由 [exoPlayer] 播放，影片由綁定的 YouTube player 播放，兩者各自由不同的 engine 控制。
 * - 當前的播放內容由單一 [MediaModel] 來描述，此 model 同時封裝播放進度相關資訊。
 */
class MediaPlayerCore(
    private val exoPlayer: ExoPlayer,
    private val mediaCache: MediaCache,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val forwardOrRewindSecond: Int = DEFAULT_FORWARD_OR_REWIND_SECOND
) {

    companion object {

        /**
         * Default seek step for rewind and forward, in seconds, unless the constructor is given
         * another value.
         */
        private const val DEFAULT_FORWARD_OR_REWIND_SECOND = 10
    }

    /**
     * Wraps the same exoPlayer that the bind methods attach to notification and player views, so
     * those views reflect audio playback.
     */
    internal val audioEngine = AudioPlayerEngine(exoPlayer, dispatcherProvider)
    /**
     * Has no player until bindYoutubePlayer is called.
     */
    internal val videoEngine = VideoPlayerEngine(dispatcherProvider)

    /**
     * 目前的播放清單
     */
    private val mediaListFlow: MutableStateFlow<List<MediaModel>> = MutableStateFlow(emptyList())

    /**
     * 目前播放中的媒體
     */
    private val currentPlayingMediaFlow: MutableStateFlow<MediaModel?> = MutableStateFlow(null)

    /**
     * 處理任何 activity 生命週期時，相對應的處理內容
     */
    private val lifecycleCallback by lazy { MediaPlayerLifecycleCallbackAdapterImpl() }

    /**
     * 目前當前的播放狀態
     */
    internal val mediaStateFlow: MutableStateFlow<MediaState> = MutableStateFlow(MediaState.UnStart)

    /**
     * mini-player 的狀態
     */
    private val miniPlayerStateFlow: MutableStateFlow<MediaMiniPlayerState> = MutableStateFlow(MediaMiniPlayerState.HIDE)

    /**
     * activity 的狀態，預設值為 SHOW
     */
    private val activityPlayerStateFlow: MutableStateFlow<MediaActivityPlayerState> = MutableStateFlow(MediaActivityPlayerState.SHOW)

    /**
     * 當前播放的秒數
     */
    private val currentSecondFlow: MutableStateFlow<MediaCurrentSecond> = MutableStateFlow(
        MediaCurrentSecond(
            "",
            MediaModel.MediaType.AUDIO,
            0L
        )
    )

    /**
     * engine 事件收集的 scope。
     */
    private val engineEventScope = CoroutineScope(SupervisorJob() + dispatcherProvider.main())

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * engineEventScope and the flows; placed earlier, the scope would not exist yet when the
     * collectors launch.
     */
    init {
        collectEngineEvents(audioEngine, MediaModel.MediaType.AUDIO)
        collectEngineEvents(videoEngine, MediaModel.MediaType.VIDEO)
    }

    /**
     * 持續收集 engine 事件並處理。
     */
    private fun collectEngineEvents(engine: MediaPlayerEngine, mediaType: MediaModel.MediaType) {
        // The SupervisorJob keeps a failure in one engine's collector from cancelling the other
        // engine's collector.
        engineEventScope.launch {
            collectEngineEvents(engine, this@MediaPlayerCore, mediaType)
        }
    }

    /**
     * The new state is emitted even with no current media; only persisting the play flag and
     * refreshing the list are skipped in that case.
     */
    internal suspend fun onPlayingToggled(state: MediaState) {
        mediaStateFlow.emit(state)
        val media = currentPlayingMediaFlow.value ?: return
        updateCurrentMedia(media, state == MediaState.Playing)
        updateMediaAndPlayList()
    }

    /**
     * The cache is written with the media as it was before the copy, along with the new seconds;
     * the published copy carries the same secondsPassed.
     */
    internal suspend fun onPositionChanged(seconds: Long) {
        updateCurrentTime(seconds)
        val currentMedia = currentPlayingMediaFlow.value ?: return
        val updatedMedia = currentMedia.copy(secondsPassed = seconds)
        currentPlayingMediaFlow.update { updatedMedia }
        mediaCache.updateMediaPassedTime(currentMedia, seconds)
    }

    /**
     * All three bind methods attach the single shared exoPlayer, not the video engine.
     */
    fun bindNotificationManager(playerNotificationManager: PlayerNotificationManager) {
        playerNotificationManager.setPlayer(exoPlayer)
    }

    fun bindToPlayerView(playerView: PlayerView) {
        playerView.setPlayer(exoPlayer)
    }

    fun bindToPlayerControlView(playerControlView: PlayerControlView) {
        playerControlView.setPlayer(exoPlayer)
    }

    /**
     * 綁定 YouTube player，影片播放均由 videoEngine 控制
     */
    fun bindYoutubePlayer(player: YouTubePlayer) {
        videoEngine.bindPlayer(player)
    }

    /**
     * Exposes the mutable flow directly, typed only as Flow, so callers cannot emit into it
     * without a cast.
     */
    val currentMediaState: Flow<MediaState>
        get() = mediaStateFlow

    val currentMedia: StateFlow<MediaModel?>
        get() = currentPlayingMediaFlow.asStateFlow()

    val miniPlayerState: Flow<MediaMiniPlayerState>
        get() = miniPlayerStateFlow

    val activityPlayerState: StateFlow<MediaActivityPlayerState>
        get() = activityPlayerStateFlow

    /**
     * The speed of the engine that plays the current media type (the audio engine before any
     * media is known); a new media type switches to the other engine's speed.
     */
    val playSpeedFlow: Flow<MediaPlaySpeed>
        get() = PlaySpeedMediaTypeFlow(currentPlayingMediaFlow)
            .distinctUntilChanged()
            .flatMapLatest { mediaType -> flow { emitPlaySpeed(this, mediaType) } }

    val activityLifecycleCallback: Application.ActivityLifecycleCallbacks
        get() = lifecycleCallback

    val mediaList: Flow<List<MediaModel>>
        get() = mediaListFlow

    fun getCurrentSecondFlow(): Flow<MediaCurrentSecond> = currentSecondFlow

    /**
     * Replaces the value outright; the lambda ignores the previous state.
     */
    suspend fun setMiniPlayerState(miniPlayerState: MediaMiniPlayerState) {
        miniPlayerStateFlow.update { miniPlayerState }
    }

    suspend fun setActivityPlayerState(activityPlayerState: MediaActivityPlayerState) {
        activityPlayerStateFlow.update { activityPlayerState }
    }

    /**
     * The media is made current before preparing, because prepareMediaSourceAndPlayPosition
     * chooses the engine from currentMediaType; unlike the overload below, mediaListFlow is not
     * refreshed here.
     */
    suspend fun playMedia(media: MediaModel) {
        val playingMedia = updateCurrentMedia(media, true)
        prepareMediaSourceAndPlayPosition(playingMedia)
        mediaStateFlow.emit(MediaState.Playing)
    }

    /**
     * 更新播放清單後播放指定的媒體。
     */
    suspend fun playMedia(media: MediaModel, list: List<MediaModel>) {
        // 先更新快取的播放清單
        mediaCache.updateCache(list)
        // The new list was stored first, so the cached list that prepare passes to engine.load is
        // the list given here.
        val playingMedia = updateCurrentMedia(media, true)
        prepareMediaSourceAndPlayPosition(playingMedia)
        updateMediaAndPlayList()
        mediaStateFlow.emit(MediaState.Playing)
    }

    /**
     * Pause is emitted and the media saved as not playing even when no engine is active.
     */
    suspend fun pause() {
        activeEngine()?.pause()
        mediaStateFlow.emit(MediaState.Pause)
        sendPauseAndSaveMedia()
    }

    /**
     * Both engines are stopped whatever the current type; the current media stays set.
     */
    suspend fun stop() {
        audioEngine.stop()
        videoEngine.stop()
        mediaStateFlow.emit(MediaState.Ended)
    }

    /**
     * With secondsPassed 7 and a step of 10, rewindTime is -3 and playback seeks to 0; the media
     * stays marked as playing.
     */
    suspend fun rewind() {
        val media = currentPlayingMediaFlow.value ?: return
        val rewindTime = media.secondsPassed.minus(forwardOrRewindSecond)
        val playPosition = if (rewindTime <= 0) 0L else rewindTime
        val updatedMedia = media.copy(secondsPassed = playPosition)
        updateCurrentMedia(updatedMedia, true)
        updateMediaAndPlayList()
        updateCurrentTime(playPosition)
        seekTo(playPosition.toInt())
    }

    /**
     * With duration 100 and secondsPassed 95, forwardTime is 105, so the position is clamped to
     * 100 and the media is saved as not playing; from 50 it moves to 60 and keeps playing.
     */
    suspend fun forward() {
        val media = currentPlayingMediaFlow.value ?: return
        val forwardTime = media.secondsPassed.plus(forwardOrRewindSecond)
        val isMediaPlaying = forwardTime < media.duration
        val playPosition = if (isMediaPlaying) forwardTime else media.duration
        val updatedMedia = media.copy(secondsPassed = playPosition)
        updateCurrentMedia(updatedMedia, isMediaPlaying)
        updateMediaAndPlayList()
        updateCurrentTime(playPosition)
        seekTo(playPosition.toInt())
    }

    /**
     * The early return means Playing is emitted only when some media is current.
     */
    suspend fun resume() {
        currentPlayingMediaFlow.value ?: return
        mediaStateFlow.emit(MediaState.Playing)

        val engine = activeEngine() ?: return
        engine.resume()
    }

    /**
     * Does nothing when no media is current.
     */
    suspend fun seekTo(seconds: Int) {
        activeEngine()?.seekTo(seconds)
    }

    /**
     * 設定播放速度，由目前的 engine 處理；沒有目前的 engine 時交由 audioEngine 處理。
     *
     * return 播放速度是否能被設定及生效
     */
    suspend fun setSpeed(speed: MediaPlaySpeed): Boolean {
        // Falls back to the audio engine so a speed can be set before any media has been played.
        return (activeEngine() ?: audioEngine).setSpeed(speed)
    }

    /**
     * 列出支援倍速選單：目前媒體類型的 engine 所支援的播放速度
     */
    val supportedPlaySpeedsFlow: Flow<List<MediaPlaySpeed>>
        get() = SupportedPlaySpeedsFlowMap(SupportedPlaySpeedsMediaTypeFlow(currentPlayingMediaFlow), this)


    /**
     * 依目前播放的 MediaType 取得對應的 engine：
     * - 沒有播放中的媒體 → null
     * - 影片（VIDEO）→ videoEngine
     * - 音訊（AUDIO）→ audioEngine
     */
    private fun activeEngine(): MediaPlayerEngine? = when (currentMediaType) {
        // Both enum cases are matched, so adding a MediaType value will make this when fail to
        // compile until it is handled.
        null -> null
        MediaModel.MediaType.VIDEO -> videoEngine
        MediaModel.MediaType.AUDIO -> audioEngine
    }

    suspend fun playNext() {
        // Does nothing with no current media; video advances through the cached list, audio
        // through ExoPlayer's own playlist.
        when (currentMediaType ?: return) {
            // 影片從快取的播放清單中跳至下一部影片
            MediaModel.MediaType.VIDEO -> findAdjacentVideoMedia(direction = 1)?.let { playMedia(it) }
            // Audio moves to the next item inside the audio engine and never goes through
            // playMedia.
            MediaModel.MediaType.AUDIO -> audioEngine.seekToNextItem()
        }
    }

    suspend fun playPrevious() {
        when (currentMediaType ?: return) {
            // 影片從快取的播放清單中跳至上一部影片
            MediaModel.MediaType.VIDEO -> findAdjacentVideoMedia(direction = -1)?.let { playMedia(it) }
            // Mirrors playNext; when no earlier video exists, nothing is played.
            MediaModel.MediaType.AUDIO -> audioEngine.seekToPreviousItem()
        }
    }

    /**
     * 於快取清單中尋找目前播放影片前/後最近的一部影片
     */
    private suspend fun findAdjacentVideoMedia(direction: Int): MediaModel? {
        // With cached list [V1, A1, V2] and V2 current at index 2, direction -1 gives take(2) =
        // [V1, A1], reversed to [A1, V1], so the result is V1; any direction below 1 searches
        // backward.
        val currentMedia = currentPlayingMediaFlow.value ?: return null
        val cachedList = mediaCache.getCachedList()
        val currentIndex = cachedList.indexOfFirst { it.id == currentMedia.id }
        // Returns null if the current media is not in the cached list, so skipping does nothing.
        if (currentIndex < 0) return null
        val searchSpace = if (direction < 1) {
            cachedList.take(currentIndex).reversed()
        } else {
            cachedList.drop(currentIndex + 1)
        }
        return searchSpace.firstOrNull { it.mediaType == MediaModel.MediaType.VIDEO }
    }

    /**
     * The model returned by the cache, not the argument, becomes current and is returned, so
     * callers continue with the cache's version.
     */
    internal suspend fun updateCurrentMedia(media: MediaModel, isPlaying: Boolean): MediaModel {
        val update = mediaCache.updateMediaPlayState(media, isPlaying)
        currentPlayingMediaFlow.update { update }
        return update
    }

    /**
     * Publishes a snapshot of the cached list, so play-state changes written to the cache show up
     * in mediaList.
     */
    internal suspend fun updateMediaAndPlayList() {
        val cachedList = mediaCache.getCachedList()
        mediaListFlow.update { cachedList }
    }

    /**
     * 更新目前播放的秒數。
     */
    internal fun updateCurrentTime(seconds: Long) {
        // Without current media nothing is emitted, and the flow keeps its last value; initially
        // that is an empty URL, AUDIO and 0.
        val currentMedia = currentPlayingMediaFlow.value ?: return
        currentSecondFlow.update {
            MediaCurrentSecond(
                currentMedia.contentUrl,
                currentMedia.mediaType,
                seconds
            )
        }
    }

    /**
     * Saves the current media as not playing and refreshes the list; it is used after a pause.
     */
    private suspend fun sendPauseAndSaveMedia() {
        val currentMedia = currentPlayingMediaFlow.value ?: return
        updateCurrentMedia(currentMedia, false)
        updateMediaAndPlayList()
    }

    /**
     * 準備要被播放的 [media] 來源與目前的播放時間
     * @param media 要播放的目標對象
     */
    private suspend fun prepareMediaSourceAndPlayPosition(media: MediaModel) {
        // Returns without loading if no media is current.
        val engine = activeEngine() ?: return
        // 另一個 engine 暫停
        val otherEngine = if (engine === audioEngine) videoEngine else audioEngine
        // Pausing the other engine keeps audio and video from playing at the same time when the
        // type changes.
        otherEngine.pause()
        val cachedList = mediaCache.getCachedList()
        engine.load(media, cachedList)
    }

    /**
     * 目前播放的 MediaType，沒有播放中的媒體時為 null。
     */
    internal val currentMediaType: MediaModel.MediaType?
        get() {
            // Gives the same result as currentPlayingMediaFlow.value?.mediaType, though it reads
            // the value twice.
            return if (currentPlayingMediaFlow.value == null) {
                null
            } else {
                currentPlayingMediaFlow.value?.mediaType
            }
        }

    /**
     * Resume only calls the base adapter, and pause is left empty, so the lifecycle callback
     * changes no player state.
     */
    private inner class MediaPlayerLifecycleCallbackAdapterImpl : MediaPlayerLifecycleCallbackAdapter() {
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }
    }
}
