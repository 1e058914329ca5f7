/*
 * Keeps one overlay window that hosts a Compose mini player above other screens, and shows or
 * hides it as the router's mini-player state changes. Button taps go to the playback and
 * visibility controllers. setUpMiniPlayer comes first: it registers activity callbacks, builds the
 * ComposeView, window manager and layout params through ensureBound, and starts collecting the
 * state flow. The state collector and the activity callbacks share hasAddedView, canShowOnActivity
 * and currentMiniPlayerState, and together they set the view's visibility. Drags write the
 * position back to the setting in dp, and window setup reads it from there. release undoes all of
 * this; once the scope is cancelled, later launches on it do not run.
 */
package com.privovio.publicfeature.feature.media.model.manager.floating

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.media.model.manager.setting.MiniPlayerShowType
import com.privovio.publicfeature.feature.media.model.manager.setting.PublicFeatureMediaSetting
import com.privovio.publicfeature.feature.media.model.media.MediaActivityPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaMiniPlayerState
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.model.media.player.MediaCache
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerLifecycleCallbackAdapter
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerPlaybackController
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerStateRouter
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerVisibilityController
import com.privovio.publicfeature.feature.media.view.floating.FloatingMiniPlayer
import com.privovio.publicfeature.feature.media.view.floating.data.FloatingMiniPlayerUiState
import com.privovio.publicfeature.feature.media.view.podcast.detail.PodcastDetailActivity
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailBundle
import com.privovio.publicfeature.feature.media.view.video.detail.VideoDetailActivity
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailBundle
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.privovio.publicfeature.utils.android.extension.pxToDp
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 主要負責畫面上的迷你播放器（FloatingMiniPlayer）生命週期與互動
 *
 * 【核心功能】
 * 1. 管理懸浮窗的建立、顯示、隱藏、銷毀。
 * 2. 監聽播放狀態 (MiniPlayerState) 來自動控制 View 的可見性。
 * 3. 處理播放控制 (播放/暫停/快轉/倒轉)，並將指令委派給 [MediaPlayerPlaybackController]。
 * 4. 管理懸浮窗位置與尺寸 (拖曳後儲存位置、依媒體類型切換尺寸)。
 * 5. 處理「點擊封面」等事件，觸發 [PodcastDetailActivity] 或 [VideoDetailActivity] 的 `startActivity()`。
 * 6. 依據使用者設定 [PublicFeatureMediaSetting] 決定 Mini Player 是否能在當下 Activity 顯示。
 *
 * 【生命週期】
 * 隨 [release] 清空，scope 銷毀。
 */
internal class FloatingMiniPlayerManager(
    private val setting: PublicFeatureMediaSetting,
    private val stateRouter: MediaPlayerStateRouter,
    internal val visibilityController: MediaPlayerVisibilityController,
    internal val playbackController: MediaPlayerPlaybackController,
    private val mediaCache: MediaCache,
) {

    companion object {
        private const val TAG = "FloatingMiniPlayerManager"

        /**
         * Video window size in dp; 160 by 89 is close to 16:9.
         */
        private const val WIDTH_DP = 160f
        private const val HEIGHT_DP = 89f

        /**
         * The audio window is a square with the same height as the video window, so switching type
         * changes only the width.
         */
        private const val AUDIO_SIZE_DP = 89f

        // 設定檔沒有存過位置（座標 < 0）時，垂直方向預設放在底部 TabBar 上方
        private const val DEFAULT_BOTTOM_NAVIGATION_HEIGHT_DP = 56f
    }

    /**
     * SupervisorJob keeps one failing child, such as a throwing playback call, from cancelling the
     * whole scope and the state collector with it; the handler logs the error instead of crashing.
     * Main is used because window and view calls must run on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob()
                + Dispatchers.Main
                + CoroutineExceptionHandler { _, throwable ->
            Log.w(TAG, "FloatingMiniPlayerManager scope caught exception", throwable)
        }
    )

    // composeView, ComposeViewOwner, windowManager, layoutParam, hasAddedView, youTubePlayer 將於 release 時釋放
    private var composeView: ComposeView? = null
    private var composeViewOwner: FloatingMiniPlayerComposeViewOwner? = null
    private var windowManager: WindowManager? = null
    private var layoutParam: WindowManager.LayoutParams? = null
    /**
     * True only after addView succeeded. Remove, update and add calls check this flag because
     * WindowManager rejects a view that is not attached.
     */
    private var hasAddedView = false

    // mini player 內的 YouTube player，由 Composable 的初始化回呼取得
    @Volatile
    private var miniPlayerYouTubePlayer: YouTubePlayer? = null

    // control View 預設隱藏，Compose 端透過 stateFlow 決定是否顯示
    private val isControlVisibleFlow = MutableStateFlow(false)

    // 以 WeakReference 保存目前前景 Activity，避免洩漏
    private var topActivityRef: WeakReference<Activity>? = null
    // 此 Activity 是否允許顯示 Mini Player（依 MiniPlayerShowType 決定，由 LifecycleCallbacks 更新）
    @Volatile
    private var canShowOnActivity: Boolean = true

    // 當前 Mini Player 狀態，供 LifecycleCallbacks 在 Activity resume 時判斷是否需要顯示
    @Volatile
    internal var currentMiniPlayerState: MediaMiniPlayerState = MediaMiniPlayerState.HIDE

    // 已註冊的 Activity 生命週期回呼與其 Application，於 release 時取消註冊
    private var registeredApplication: Application? = null
    /**
     * Kept so setUpMiniPlayer and release can unregister the exact instance they registered.
     */
    private var lifecycleCallbacks: LifecycleCallbacks? = null

    /**
     * 註冊 Activity 生命週期回呼、建立懸浮窗，
     * 並監聽 `MediaMiniPlayerState` 動態控制懸浮窗顯示與播放
     */
    fun setUpMiniPlayer(application: Application) {
        // Drops callbacks left from an earlier setup so that two instances do not both write
        // topActivityRef and canShowOnActivity.
        lifecycleCallbacks?.let { registeredApplication?.unregisterActivityLifecycleCallbacks(it) }
        val callbacks = LifecycleCallbacks()
        application.registerActivityLifecycleCallbacks(callbacks)
        registeredApplication = application
        lifecycleCallbacks = callbacks

        // 以 application context 建立懸浮窗
        ensureBound(application)

        // 監聽狀態變化，動態控制懸浮窗可見性
        observeMiniPlayerState()
    }

    /**
     * 以 [ensureBound] 建立懸浮窗，已建立過者直接返回
     */
    fun bindContext(context: Context) {
        // After the first bind this is a no-op, whatever context is passed.
        ensureBound(context)
    }

    /**
     * 將 YouTube player 綁定給播放控制
     */
    fun bindYouTubePlayer(youTubePlayer: YouTubePlayer) {
        // Binds the caller's player directly; showMiniPlayer and the ready callback bind the mini
        // player's own instance instead.
        playbackController.bindYoutubePlayer(youTubePlayer)
    }

    /**
     * 釋放資源：scope 銷毀，移除 view，view 與 player 清空
     */
    fun release() {
        // Cancelled first so no collector or pending tap handler touches the views that are
        // cleared below.
        scope.cancel()
        lifecycleCallbacks?.let { registeredApplication?.unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallbacks = null
        registeredApplication = null
        // Must run before composeView is cleared, because removeViewIfAdded returns early on a
        // null view and would leave the window attached.
        removeViewIfAdded()
        composeViewOwner?.release()
        composeViewOwner = null
        composeView = null
        layoutParam = null
        windowManager = null
        miniPlayerYouTubePlayer = null
    }

    /**
     * Builds everything from the application context so the overlay outlives any single activity.
     * It does nothing once composeView exists.
     */
    private fun ensureBound(context: Context) {
        if (composeView != null) {
            return
        }
        // 先建 composeView，並綁定 owner
        val viewStoreOwner = FloatingMiniPlayerComposeViewOwner()
        // The view starts GONE and is not attached here; only showMiniPlayer adds it to the
        // window.
        val view = ComposeView(context.applicationContext).apply {
            viewStoreOwner.attachTo(this)
            setContent {
                PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
                    MiniPlayerContent()
                }
            }
            // 預設隱藏
            visibility = View.GONE
        }

        composeViewOwner = viewStoreOwner
        composeView = view

        // Assigned before buildInitialLayoutParams, which reads display metrics through this
        // field.
        windowManager = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager

        layoutParam = buildInitialLayoutParams(context.applicationContext)
    }

    private fun buildInitialLayoutParams(context: Context): WindowManager.LayoutParams {
        val displayMetrics = DisplayMetrics().also { metrics ->
            windowManager?.defaultDisplay?.getMetrics(metrics)
        }
        val width = WIDTH_DP.dpToPx().roundToInt()
        val height = HEIGHT_DP.dpToPx().roundToInt()
        // 左上角是 (0, 0)；預設放右下角並預留底部 TabBar 高度
        val defaultX = displayMetrics.widthPixels - width
        val defaultY = displayMetrics.heightPixels - height -
            DEFAULT_BOTTOM_NAVIGATION_HEIGHT_DP.dpToPx().roundToInt()
        return WindowManager.LayoutParams().apply {
            // API 26 and above require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
            // older versions use TYPE_PHONE.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            format = PixelFormat.RGBA_8888
            // NOT_TOUCH_MODAL passes touches outside the window to what lies behind it, and
            // NOT_FOCUSABLE leaves key input with the underlying app.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            this.width = width
            this.height = height
            // START|TOP makes x and y offsets from the top-left corner, matching both the drag
            // deltas and the saved coordinates.
            gravity = Gravity.START or Gravity.TOP
            // A negative saved value means none was stored; any value of 0 or more is used as is.
            // x and y fall back to their defaults independently.
            x = if (setting.miniPlayerXPositionWithDp < 0) defaultX
            else setting.miniPlayerXPositionWithDp.dpToPx().roundToInt()
            y = if (setting.miniPlayerYPositionWithDp < 0) defaultY
            else setting.miniPlayerYPositionWithDp.dpToPx().roundToInt()
        }
    }

    /**
     * distinctUntilChanged stops a repeated SHOW from re-binding the player and restarting
     * playback. The state is recorded before branching so the ready callback and the resume
     * callback see it.
     */
    private fun observeMiniPlayerState(): Job = scope.launch {
        stateRouter.miniPlayerState
            .distinctUntilChanged()
            .collect { state ->
                currentMiniPlayerState = state
                when (state) {
                    MediaMiniPlayerState.SHOW -> showMiniPlayer()
                    MediaMiniPlayerState.HIDE -> hideMiniPlayer()
                }
            }
    }

    private fun showMiniPlayer() {
        val view = composeView ?: return
        // Without overlay permission nothing is attached or played, though currentMiniPlayerState
        // is still recorded as SHOW.
        if (!Settings.canDrawOverlays(view.context)) {
            return
        }
        // 音訊與影片需要不同視窗尺寸
        val currentMedia = stateRouter.currentMedia.value
        // Sized before the first addView so the window is attached at the right size; once
        // attached, resizing goes through updateViewLayout.
        applyWindowSizeFor(currentMedia?.mediaType)
        // 內部會判斷 view 是否被加進去過
        addViewIfNotAdded()
        // 若此 Activity 不允許顯示則隱藏
        view.visibility = if (canShowOnActivity) View.VISIBLE else View.GONE
        // Controls are reset to hidden on every show.
        isControlVisibleFlow.value = false
        // 音訊直接繼續播放；影片需等 YouTube player 就緒後再播放目前媒體
        val reconnectMedia = currentMedia
        // Audio just resumes. Video, or no media at all, binds the stored YouTube player and calls
        // playCurrentMedia, which returns early when there is no media. If the player is not ready
        // yet, onYouTubePlayerReady starts playback later.
        if (reconnectMedia != null && reconnectMedia.mediaType == MediaModel.MediaType.AUDIO) {
            scope.launch { playbackController.resume() }
        } else {
            val player = miniPlayerYouTubePlayer
            if (player != null) {
                // bind 實體給播放控制接手
                playbackController.bindYoutubePlayer(player)
                scope.launch { playCurrentMedia() }
            }
        }
    }

    /**
     * 依媒體類型切換視窗尺寸（影片 160x89dp / 音訊 89x89dp）。
     * 未儲存自訂座標（x < 0）時重新靠右對齊，否則保留使用者拖曳位置。
     */
    private fun applyWindowSizeFor(mediaType: MediaModel.MediaType?) {
        val params = layoutParam ?: return
        val (widthDp, heightDp) = if (mediaType == MediaModel.MediaType.AUDIO) {
            AUDIO_SIZE_DP to AUDIO_SIZE_DP
        } else {
            WIDTH_DP to HEIGHT_DP
        }
        val width = widthDp.dpToPx().roundToInt()
        val height = heightDp.dpToPx().roundToInt()
        // Without a saved x, the window stays flush right. Example: going from video to audio with
        // widths of 480 and 267 px on a 1080 px display moves x from 600 to 813. y is never
        // changed here.
        val newX = if (setting.miniPlayerXPositionWithDp < 0) rightAlignedDefaultX(width) else params.x
        // Skips the relayout when size and x are unchanged.
        if (params.width == width && params.height == height && params.x == newX) {
            return
        }
        params.width = width
        params.height = height
        params.x = newX
        // When not attached, the new values still apply at the next addView, since the same params
        // object is passed there.
        if (hasAddedView) {
            composeView?.let { windowManager?.updateViewLayout(it, params) }
        }
    }

    private fun rightAlignedDefaultX(width: Int): Int {
        val displayMetrics = DisplayMetrics().also { metrics ->
            windowManager?.defaultDisplay?.getMetrics(metrics)
        }
        return displayMetrics.widthPixels - width
    }

    /**
     * The window stays attached, so hasAddedView stays true and the next show skips addView.
     */
    private fun hideMiniPlayer() {
        // 僅切換可見性，不移除 view
        composeView?.visibility = View.GONE
        scope.launch { playbackController.pause() }
    }

    private fun addViewIfNotAdded() {
        if (hasAddedView) {
            return
        }
        val view = composeView ?: return
        val params = layoutParam ?: return
        // A BadTokenException leaves the flag false, so the next show tries to attach again.
        try {
            windowManager?.addView(view, params)
            hasAddedView = true
        } catch (e: WindowManager.BadTokenException) {
            // 無法加入視窗時維持未加入狀態
            hasAddedView = false
        }
    }

    private fun removeViewIfAdded() {
        if (!hasAddedView) {
            return
        }
        val view = composeView ?: return

        // IllegalArgumentException means the view was not attached. The flag is cleared either
        // way.
        try {
            windowManager?.removeView(view)
        } catch (e: IllegalArgumentException) {
            // view 未附加到視窗，略過
        }
        hasAddedView = false
    }

    @Composable
    private fun MiniPlayerContent() {
        // mediaState needs an explicit initial value, while currentMedia is read as a StateFlow
        // elsewhere through value.
        val currentMediaState by stateRouter.mediaState.collectAsStateWithLifecycle(
            initialValue = MediaState.UnStart
        )
        val currentMedia by stateRouter.currentMedia.collectAsStateWithLifecycle()
        val isControlVisible by isControlVisibleFlow.collectAsStateWithLifecycle()

        val model = currentMedia ?: MediaModel.EMPTY
        // 組合 mini player 顯示所需的 UI 狀態
        val uiState = remember(model, currentMediaState, isControlVisible) {
            FloatingMiniPlayerUiState(
                mediaType = model.mediaType,
                isPlaying = currentMediaState == MediaState.Playing,
                isControlVisible = isControlVisible,
                audioImageUrl = model.imageUrl.ifEmpty { null },
                isLoading = currentMediaState == MediaState.Buffering
            )
        }

        FloatingMiniPlayer(
            state = uiState,
            onYouTubePlayerReady = { player ->
                miniPlayerYouTubePlayer = player
                // mini player 顯示中才接手播放
                if (currentMiniPlayerState == MediaMiniPlayerState.SHOW) {
                    playbackController.bindYoutubePlayer(player)
                    scope.launch { playCurrentMedia() }
                }
            },
            onClickPlayPause = {
                scope.launch {
                    // The delegated state is read when the tap happens. Playing pauses, and any
                    // other state resumes.
                    if (currentMediaState == MediaState.Playing) {
                        playbackController.pause()
                    } else {
                        playbackController.resume()
                    }
                }
            },
            onClickClose = {
                scope.launch {
                    // 先隱藏 mini player
                    visibilityController.updateMiniPlayerState(MediaMiniPlayerState.HIDE)
                    // 再暫停播放
                    playbackController.pause()
                }
            },
            onClickForward = {
                scope.launch {
                    playbackController.forward()
                }
            },
            onClickRewind = {
                scope.launch {
                    playbackController.rewind()
                }
            },
            onClickFullScreen = {
                reopenDetailActivity()
            },
            onDrag = ::onDragWindow,
            onTapEmpty = {
                isControlVisibleFlow.value = !isControlVisibleFlow.value
            }
        )
    }

    /**
     * 將 Mini Player 從畫面上隱藏，並回到全螢幕播放 Activity
     */
    private fun reopenDetailActivity() {
        // With no current media the tap does nothing and the mini player stays.
        val currentMedia = stateRouter.currentMedia.value ?: return
        // These suspend calls run in order: pause, hide the mini player, show the activity player,
        // then launch the detail screen.
        scope.launch {
            playbackController.pause()
            visibilityController.updateMiniPlayerState(MediaMiniPlayerState.HIDE)
            visibilityController.updateActivityPlayerState(MediaActivityPlayerState.SHOW)
            startDetailActivity(currentMedia)
        }
    }

    private fun startDetailActivity(media: MediaModel) {
        // 優先沿用前景 Activity 啟動內頁，沒有時改用 composeView 的 context
        val activity = topActivityRef?.get()
        val launchContext = activity ?: composeView?.context ?: return
        // There is no else branch, so the two cases cover every MediaType value.
        val intent = when (media.mediaType) {
            MediaModel.MediaType.AUDIO -> {
                val trackId = media.trackId
                // A non-numeric id returns without starting any activity, after
                // reopenDetailActivity has already hidden the mini player.
                val mediaId = media.id.toLongOrNull() ?: return

                PodcastDetailActivity.createIntent(
                    launchContext,
                    PodcastDetailBundle(trackId, mediaId)
                )
            }

            MediaModel.MediaType.VIDEO -> {
                VideoDetailActivity.createIntent(
                    context = launchContext,
                    bundle = VideoDetailBundle(
                        contentId = media.id,
                        mediaType = media.mediaType,
                    )
                )
            }
        }
        // 沒有前景 Activity 時以非 Activity context 啟動，需加上 FLAG_ACTIVITY_NEW_TASK
        if (activity == null) {
            // Starting an activity from a non-activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        launchContext.startActivity(intent)
    }

    private suspend fun playCurrentMedia() {
        val media = stateRouter.currentMedia.value ?: return
        // The cached list is passed along with the current media to playMedia.
        val originalMedia = mediaCache.getCachedList()

        playbackController.playMedia(media, originalMedia)
    }

    /**
     * 依拖曳位移移動懸浮窗，並儲存位置
     */
    private fun onDragWindow(dx: Float, dy: Float) {
        val params = layoutParam ?: return
        val view = composeView ?: return

        // Example: x=600 and dx=12.6 gives 612.6, which rounds to 613. The fraction is lost on
        // each event.
        params.x = (params.x + dx).roundToInt()
        params.y = (params.y + dy).roundToInt()

        if (hasAddedView) {
            windowManager?.updateViewLayout(view, params)
        }

        // Persist position
        persistPosition(params)
    }

    private fun persistPosition(params: WindowManager.LayoutParams) {
        // A drag past the left or top edge stores a negative value, which buildInitialLayoutParams
        // and applyWindowSizeFor then treat as unsaved and replace with the default.
        setting.miniPlayerXPositionWithDp = params.x.pxToDp()
        setting.miniPlayerYPositionWithDp = params.y.pxToDp()
    }

    /**
     * 依設定判斷此 Activity 是否允許顯示 mini player。
     * [MiniPlayerShowType.OnlySomeActivities] 僅允許清單內的 Activity。
     */
    private fun isAllowedShowMiniPlayer(
        activity: Activity,
        showType: MiniPlayerShowType
    ): Boolean {
        // OnlySomeActivities compares the exact runtime class, so a subclass of a listed activity
        // does not match.
        return when (showType) {
            MiniPlayerShowType.FloatingOnAll -> {
                return true
            }

            is MiniPlayerShowType.OnlySomeActivities -> {
                return showType.activityClassList.contains(activity::class.java)
            }
        }
    }

    /**
     * Activity lifecycle callbacks arrive on the main thread, the same as the scope's work.
     */
    private inner class LifecycleCallbacks : MediaPlayerLifecycleCallbackAdapter() {
        override fun onActivityResumed(activity: Activity) {
            // 最後 resume 的 Activity 即為前景 Activity
            topActivityRef = WeakReference(activity)
            // 依新 Activity 決定 Mini Player 是否可顯示
            canShowOnActivity = isAllowedShowMiniPlayer(
                activity = activity,
                showType = setting.miniPlayerShowType
            )
            // Without a view, only the reference and the flag are updated.
            val view = composeView ?: return
            // Visible only when this activity allows it, the window is attached and the state is
            // SHOW. Resuming never attaches the view itself.
            view.visibility = if (!canShowOnActivity) View.GONE
            else {
                if (hasAddedView && currentMiniPlayerState == MediaMiniPlayerState.SHOW){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Cleared only when the paused activity is the recorded one, so a newer activity's
            // reference is kept.
            if (topActivityRef?.get() == activity) {
                topActivityRef = null
            }
        }
    }
}
