/*
 * Plays the video of one forum post at a time in a RecyclerView, using a single ExoPlayer and a
 * single PlayerView that is moved from one video view holder to another. The detector given to
 * setDetect picks the target adapter position. playVideo takes the shared view off the previous
 * holder, stops the player, binds the view to the new holder and loads a source from
 * createVideoMediaSource, where ".mp4" URLs are read through an on-disk LRU cache. The scroll-idle
 * and child-detach listeners registered by addViewEventListener run selection again and stop
 * playback when the playing item leaves. releasePlayer saves the playback state in playbackStatus
 * and frees the player and cache, resumePlayer rebuilds them and restores that state, and
 * onDestroy closes the cache database.
 */
package com.privovio.community.page.forum

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.model.forum.IPlayVideo
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.video.ExoPlayerStatus
import com.privovio.community.video.Mp4ExtractorsFactory
import com.privovio.integration.R
import com.privovio.integration.model.IntegrationEnvironment
import java.io.File
import java.lang.ref.WeakReference

/**
 * 播放影片實作
 *
 * @param cacheMaxBytes 快取最大值(預設500M)
 * */
class ForumPlayVideo(
    private val cacheMaxBytes: Long = 1024L * 1024L * 500L
) : IPlayVideo {

    /** 偵測播放target */
    private var playTargetDetectOrDeal: IVideoPlayTargetDetector<ForumPost>? = null

    /** 紀錄目前播放位置 */
    private var playPosition = -1

    /** 目前正在播放的viewHolder的弱引用 */
    private var nowPlayViewHolder: WeakReference<ForumPostVideoViewHolder>? = null

    /** exo player */
    private var videoPlayer: ExoPlayer? = null

    /** exo player view */
    private var playerView: PlayerView? = null

    /** cache */
    private var simpleCache: SimpleCache? = null

    /** cache database */
    private var databaseProvider: StandaloneDatabaseProvider? = null

    /** 要停止時，需要先存取的video當前狀態*/
    private var playbackStatus: ExoPlayerStatus? = null

    /** exoPlayer的listener*/
    private val playListener by lazy {
        // A single listener instance, so the object added to a rebuilt player is the same one
        // releasePlayer removes.
        ExoPlayerListener()
    }

    /** 影片url(for mp4)*/
    private var videoMediaUrl: String? = null

    /**
     * 設定與偵測器綁定
     *
     * @param detector 抽象的偵測器，能去判斷viewHolder狀態，獲取影片所屬的viewHolder
     */
    fun setDetect(detector: IVideoPlayTargetDetector<ForumPost>?) {
        // While the detector is null, playVideo does nothing and checkPlayPositionIsVisible always
        // returns false.
        playTargetDetectOrDeal = detector
    }

    /**
     * 初始化exo player
     *
     * @param context context
     */
    private fun initVideoPlayer(context: Context) {
        // The PlayerView is inflated once and reused until releasePlayer sets it to null; it is
        // re-parented into whichever holder is playing.
        if (playerView == null) {
            playerView = LayoutInflater.from(context)
                .inflate(
                    R.layout.community_layout_view_exo_player,
                    null,
                    false
                ) as? PlayerView
            // Zoom mode crops the video to fill the holder's frame instead of letterboxing it.
            playerView?.resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView?.setControllerAutoShow(false)
        }

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

        // Builds a new player on each call; only resumePlayer calls this, and only after it finds
        // videoPlayer null.
        videoPlayer = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()

        videoPlayer?.addListener(playListener)

        // Event logging is attached in debug builds only.
        if (IntegrationEnvironment.isDebug()) {
            videoPlayer?.addAnalyticsListener(EventLogger())
        }
    }

    override fun playVideo(context: Context, isEndOfList: Boolean) {
        playTargetDetectOrDeal?.apply {
            // The isEndOfList flag lets the detector choose differently when the list cannot
            // scroll further down.
            val target = getTargetPosition(isEndOfList)

            //無效位置或當前位置就不處理了
            if (target == RecyclerView.NO_POSITION || target == playPosition) {
                return
            }
            //index不在範圍內就不處理
            if (!isIndexAvailable(target)) {
                return
            }
            val data = getData(target) ?: return
            if (!isDataNeedToPlay(data)) {
                return
            }

            //針對正要播放的影片，原本正在播放的holder要reset
            playerView?.let {
                it.setPlayer(null)
                nowPlayViewHolder?.get()?.unBindPlayerAndReset(it)
            }
            videoPlayer?.stop()
            // playPosition is set before the view lookup and set back to NO_POSITION if the child
            // or holder is missing, so a later call can try the same item again.
            playPosition = target
            // The detector indexes visible children, so the adapter position is offset by the
            // first visible position; for example, target 7 with first visible 5 gives child 2.
            val child = getViewChildAt(target - getFirstVisiblePosition()) ?: run {
                playPosition = RecyclerView.NO_POSITION
                return
            }
            // The video holder is expected to be stored as the item view's tag.
            val cmpHolder = child.tag as? ForumPostVideoViewHolder
                ?: run {
                    playPosition = RecyclerView.NO_POSITION
                    return
                }

            // If videoPlayer is null, nothing is bound or loaded, but playPosition and
            // nowPlayViewHolder still record the target for resumePlayer.
            videoPlayer?.let { exoPlayer ->
                playerView?.apply {
                    setControllerAutoShow(false)
                    player = exoPlayer
                    cmpHolder.bindPlayer(this)
                }
            }
            nowPlayViewHolder = WeakReference(cmpHolder)

            // A post without a video URL returns here, after binding, with the player stopped and
            // no source set.
            val videoUrl = data.message.video?.videoUrl ?: return
            videoMediaUrl = videoUrl
            val mediaSource = createVideoMediaSource(context, videoUrl)
            videoPlayer?.setMediaSource(mediaSource)
            videoPlayer?.prepare()
            // playWhenReady makes playback start as soon as enough data is buffered.
            videoPlayer?.playWhenReady = true
        }
    }

    /**
     * When a player exists, this only runs target selection again; the direction value 1 asks
     * whether the list can still scroll down.
     */
    override fun resumePlayer(context: Context) {
        videoPlayer?.apply {
            playTargetDetectOrDeal?.apply {
                if (!recyclerViewCanScrollVertically(1)) {
                    playVideo(context, true)
                } else {
                    playVideo(context, false)
                }
            } ?: playVideo(context, false)
            return
        }
        // No player means releasePlayer ran earlier, so the player is rebuilt and the saved state
        // is applied.
        initVideoPlayer(context)
        // A saved item that has scrolled out of view is cleared by checkPlayPositionIsVisible, and
        // nothing is restored.
        if (!checkPlayPositionIsVisible()) {
            return
        }
        videoPlayer?.apply {
            val videoPlayStatus = playbackStatus
            val exoPlayer = this
            playerView?.apply {
                player = exoPlayer
                nowPlayViewHolder?.get()?.bindPlayer(this)
            }
            // With saved status, the play flag and position are restored; without it, the last URL
            // is loaded fresh and the method returns.
            if (videoPlayStatus != null) {
                playWhenReady = videoPlayStatus.playWhenReady
                seekTo(videoPlayStatus.currentWindow, videoPlayStatus.playbackPosition)
            } else {
                videoMediaUrl?.let {
                    setMediaSource(createVideoMediaSource(context, it))
                    prepare()
                }
                return
            }
            playerView?.setControllerAutoShow(true)
            videoMediaUrl?.let {
                // Passing false for resetPosition keeps the position set by the seekTo above
                // instead of starting from zero.
                setMediaSource(createVideoMediaSource(context, it), false)
                prepare()
            }
            // Clearing the status stops a later resume from seeking back to an old position.
            playbackStatus = null
        }
    }

    /**
     * 檢查播放的項目是否可見
     * @return true表示可見，false則否
     * */
    fun checkPlayPositionIsVisible(): Boolean {
        // Returns true only while playPosition lies within the visible range; for example, with
        // position 3 and visible items 5..9, it unbinds the holder, clears the state and stops the
        // player.
        playTargetDetectOrDeal?.apply {
            val firstVisible = getFirstVisiblePosition()
            val lastVisible = getLastVisiblePosition()
            if (playPosition == RecyclerView.NO_POSITION) {
                return false
            }
            if (playPosition in firstVisible..lastVisible) {
                return true
            }
            playerView?.let {
                it.setPlayer(null)
                nowPlayViewHolder?.get()?.unBindPlayerAndReset(it)
            }
            nowPlayViewHolder = null
            playPosition = RecyclerView.NO_POSITION
            videoPlayer?.stop()
        }
        return false
    }

    /**
     * The view is unbound first, then the state is read from the player before release() so
     * resumePlayer can restore it.
     */
    override fun releasePlayer() {
        //解除player與viewHolder的綁定
        playerView?.player = null
        playerView?.let {
            nowPlayViewHolder?.get()?.unBindPlayerAndReset(it)
        }
        playerView = null

        //保存播放狀態後釋放player
        videoPlayer?.let {
            playbackStatus = ExoPlayerStatus(
                it.playWhenReady,
                it.currentPosition,
                it.currentMediaItemIndex
            )
            it.removeListener(playListener)
            it.release()
        }
        videoPlayer = null
        // The cache is released so a new SimpleCache can open the same folder later, since only
        // one SimpleCache may use a folder at a time; the database provider is kept for reuse.
        simpleCache?.release()
        simpleCache = null
    }

    /**
     * Closes the database provider shared by cache rebuilds; it should follow releasePlayer,
     * because a live SimpleCache still uses it.
     */
    override fun onDestroy() {
        databaseProvider?.close()
        databaseProvider = null
    }

    /**
     * The extension test is case-sensitive and runs on the whole URL, so "a.MP4" or "a.mp4?t=1"
     * takes the uncached branch.
     */
    override fun createVideoMediaSource(context: Context, videoUrl: String): MediaSource {
        //判斷檔案類型
        return if (videoUrl.endsWith(".mp4")) {
            // The extractor ignores MP4 edit lists when reading the file.
            val extractorsFactory = Mp4ExtractorsFactory().setExtractorFlags(
                Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS
            )
            // The cache is created lazily, once per player lifetime, and is shared by every cached
            // source until releasePlayer.
            if (simpleCache == null) {
                simpleCache = createSimpleCache(context)
            }
            //此cacheDataSourceFactory是代表使用Cache
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(simpleCache ?: createSimpleCache(context))
                .setUpstreamDataSourceFactory(
                    DefaultHttpDataSource.Factory()
                        .setUserAgent(
                            Util.getUserAgent(
                                context,
                                "ForumExoRecyclerView_PlayVideo"
                            )
                        )
                )
            // Reads go to the cache first, and missing ranges are fetched over HTTP and written
            // into the cache.
            ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        } else {
            // Other URLs stream over HTTP with no caching.
            val dataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "ForumPostRecyclerView_VideoPlayer"))
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(Uri.parse(videoUrl))
            )
        }
    }

    /**
     * 建立simple cache(cache相關)
     * */
    private fun createSimpleCache(context: Context): SimpleCache {
        // The database provider is created once and reused when the cache is rebuilt after
        // releasePlayer.
        val provider = databaseProvider
            ?: StandaloneDatabaseProvider(context).also { databaseProvider = it }
        // Least-recently-used entries are evicted once the cache passes cacheMaxBytes, which
        // defaults to 500 MiB.
        return SimpleCache(
            createCacheFolder(context),
            LeastRecentlyUsedCacheEvictor(cacheMaxBytes),
            provider
        )
    }

    /**
     * 取得快取資料夾
     * */
    private fun createCacheFolder(context: Context): File {
        // getDir returns an app-private directory that persists between runs, so cached video
        // survives restarts.
        return context.getDir("exo_media", Context.MODE_PRIVATE)
    }

    /**
     * 滑動監聽
     * */
    private inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        /**
         * When scrolling stops, the item that left the screen is cleared first, then a new target
         * is chosen.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkPlayPositionIsVisible()
                playTargetDetectOrDeal?.apply {
                    if (!recyclerViewCanScrollVertically(1)) {
                        playVideo(recyclerView.context, true)
                    } else {
                        playVideo(recyclerView.context, false)
                    }
                } ?: playVideo(recyclerView.context, false)
            }
        }
    }

    /**
     * recyclerView監聽
     * */
    private inner class RecyclerViewChildAttachStateListener :
        RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        /**
         * Compares the detached view with the playing holder's item view and returns early if
         * there is no live holder.
         */
        override fun onChildViewDetachedFromWindow(view: View) {
            //分離的view若是目前播放中的holder，就停止播放
            if ((nowPlayViewHolder?.get()?.itemView ?: return) == view) {
                playerView?.let {
                    nowPlayViewHolder?.get()?.unBindPlayerAndReset(it)
                }
                videoPlayer?.stop()
                // Clearing the position lets the same item be selected again when it scrolls back
                // into view.
                playPosition = RecyclerView.NO_POSITION
            }
        }
    }

    /**
     * exoPlayer的Listener
     * */
    private inner class ExoPlayerListener : Player.Listener {
        /**
         * While buffering, the progress bar and thumbnail cover the view; at READY both are hidden
         * to show the video.
         */
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> {
                    nowPlayViewHolder?.get()?.setProgressBarVisibility(true)
                    nowPlayViewHolder?.get()?.setThumbnailVisibility(true)
                }
                Player.STATE_READY -> {
                    nowPlayViewHolder?.get()?.setProgressBarVisibility(false)
                    nowPlayViewHolder?.get()?.setThumbnailVisibility(false)
                }
                Player.STATE_ENDED -> {
                    // Seeking to 0 with playWhenReady still true makes the video loop.
                    videoPlayer?.seekTo(0)
                }
            }
        }

        /**
         * Clearing playPosition lets the next playVideo call retry the same item, which the
         * same-target check would otherwise block.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            nowPlayViewHolder?.get()?.setProgressBarVisibility(false)
            playPosition = RecyclerView.NO_POSITION
            if (error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_SOURCE) {
                val sourceException = error.cause as? HttpDataSource.HttpDataSourceException
                if (sourceException != null) {
                    val isInvalidResponseCode =
                        sourceException is HttpDataSource.InvalidResponseCodeException
                }
            }
        }
    }

    /**
     * Each call adds new listener instances, so it should be called once per RecyclerView.
     */
    fun addViewEventListener(recyclerView: RecyclerView) {
        recyclerView.apply {
            addOnScrollListener(RecyclerViewScrollListener())
            addOnChildAttachStateChangeListener(RecyclerViewChildAttachStateListener())
        }
    }
}
