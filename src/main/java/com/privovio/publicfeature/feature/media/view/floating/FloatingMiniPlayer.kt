/*
 * Draws a draggable floating mini player that shows a YouTube view for video or a square cropped
 * image for audio, with an optional control overlay and a loading spinner. FloatingMiniPlayer
 * takes all its data from FloatingMiniPlayerUiState and sends every user action back through
 * callbacks, so the caller owns playback and window position. A drag-and-tap modifier on the media
 * area reads pointer events in the Initial pass, before the embedded player view, and reports
 * drags as deltas or a short touch as onTapEmpty. When controls are visible, an overlay's own
 * detector raises onTapEmpty only for short touches that no icon button consumed.
 */
package com.privovio.publicfeature.feature.media.view.floating

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.floating.data.FloatingMiniPlayerUiState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlin.math.abs

// 短於此時間視為點擊（非拖曳、非長按）
private const val TAP_MAX_DURATION_MS = 200L

// 移動距離低於此像素視為靜止
private const val TAP_SLOP_PX = 8f

/**
 * Fills the rounded outer box behind the media and is also the backdrop of both previews.
 */
private val BACKGROUND_COLOR: Color = ColorFF000000

// 黑 #000000 約 63 % opacity → 0xA1 alpha float = 0xA1/255 ≈ 0.63
private val MASK_COLOR = ColorFF000000.copy(alpha = 0xA1 / 255f)

// 音檔遮罩：黑 #000000 約 48 % opacity。
// 0x7A / 255 ≈ 0.47843137，反算：hex / 255 * 100 ≈ 48 %。
private val AUDIO_MASK_COLOR = ColorFF000000.copy(alpha = 0x7A / 255f)

/**
 * 浮動小播放視窗。
 *
 * 依據媒體類型切換呈現：
 *  - [MediaModel.MediaType.VIDEO]：
 *    - 視窗寬高比 1.7。
 *    - 以 [MiniPlayerVideoArea] 包住 [YouTubePlayerView] 顯示影片。
 *    - 控制列顯示時，上方覆蓋 [MASK_COLOR] 蒙版，提供關閉、回大播放器、快退、播放/暫停與快進。
 *  - [MediaModel.MediaType.AUDIO]：
 *    - 視窗比例 1:1。
 *    - 顯示 [FloatingMiniPlayerUiState.audioImageUrl]（coil AsyncImage）。
 *    - 控制列顯示時，上方覆蓋 [AUDIO_MASK_COLOR] 蒙版，提供關閉、回大播放器與播放/暫停。
 *  共通：
 *   - 載入中時於中央顯示加載指示器（CircularProgressIndicator）。
 *   - 空白區拖曳（單指移動視窗）與單擊（觸發 [onTapEmpty]）。
 */
@Composable
fun FloatingMiniPlayer(
    state: FloatingMiniPlayerUiState,
    onYouTubePlayerReady: (YouTubePlayer) -> Unit,
    onClickPlayPause: () -> Unit,
    onClickClose: () -> Unit,
    onClickForward: () -> Unit,
    onClickRewind: () -> Unit,
    onClickFullScreen: () -> Unit,
    onDrag: (dx: Float, dy: Float) -> Unit,
    onTapEmpty: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Children are stacked in order: media area, then control overlay, then spinner, so later ones
    // draw above earlier ones.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = BACKGROUND_COLOR, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Both media types share the 8dp clip and the drag/tap handling, and only the aspect ratio
        // differs; for example, at a width of 340dp a video area is 200dp tall (340 / 1.7) and an
        // audio area is 340dp tall. As an expression, this when must cover every media type.
        val containerModifier = when (state.mediaType) {
            // VIDEO：寬高比 1.7。
            MediaModel.MediaType.VIDEO -> Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1.7f)

            // AUDIO：1:1 比例，呈現專輯/節目圖片。
            MediaModel.MediaType.AUDIO -> Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 1f / 1f)
        }.clip(shape = RoundedCornerShape(8.dp)).miniPlayerDragAndTap(
                onDrag = onDrag,
                onTapEmpty = onTapEmpty
            )
        // The media area is the only child with its own size, so it decides the outer box's height
        // that the overlays later match.
        when (state.mediaType) {
            MediaModel.MediaType.VIDEO -> MiniPlayerVideoArea(
                onYouTubePlayerReady = onYouTubePlayerReady,
                modifier = containerModifier
            )
            MediaModel.MediaType.AUDIO -> MiniPlayerAudioArea(
                imageUrl = state.audioImageUrl.orEmpty(),
                modifier = containerModifier
            )
        }

        // matchParentSize sizes the overlay to the box after the media area is measured, so the
        // overlay covers it exactly without changing the box's size.
        if (state.isControlVisible) {
            when (state.mediaType) {
                // The video overlay gets the whole state because it reads isPlaying and adds
                // rewind and forward buttons, which the audio overlay lacks.
                MediaModel.MediaType.VIDEO -> MiniPlayerControlOverlay(
                    state = state,
                    onClickPlayPause = onClickPlayPause,
                    onClickClose = onClickClose,
                    onClickForward = onClickForward,
                    onClickRewind = onClickRewind,
                    onClickFullScreen = onClickFullScreen,
                    onTapEmpty = onTapEmpty,
                    modifier = Modifier.matchParentSize()
                )
                MediaModel.MediaType.AUDIO -> MiniPlayerAudioControlOverlay(
                    isPlaying = state.isPlaying,
                    onClickPlayPause = onClickPlayPause,
                    onClickClose = onClickClose,
                    onClickFullScreen = onClickFullScreen,
                    onTapEmpty = onTapEmpty,
                    modifier = Modifier.matchParentSize()
                )
            }
        }

        // The spinner is independent of isControlVisible and is drawn last, so it stays above any
        // overlay.
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .size(32.dp),
                color = Color.White
            )
        }
    }
}

/**
 * 小播放器區域的拖曳 / 點擊 modifier：
 *  - 移動距離超過 [TAP_SLOP_PX] 後進入拖曳模式，回報移動量並消費該次事件。
 *  - 整個手勢生命週期內若無超過閾值的移動，且時間小於 [TAP_MAX_DURATION_MS]，
 *    在手指放開時觸發 [onTapEmpty]。
 *  - 透過 [PointerEventPass.Initial] 先於 [YouTubePlayerView] 處理事件。
 */
private fun Modifier.miniPlayerDragAndTap(
    onDrag: (dx: Float, dy: Float) -> Unit,
    onTapEmpty: () -> Unit
): Modifier = pointerInput(Unit) {
    // Each pass of this block handles one gesture, from the first finger down until every pointer
    // is up.
    awaitEachGesture {
        // requireUnconsumed = false lets the gesture start even if something else already consumed
        // the down, and the Initial pass sees it before the child player view.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // Only this first pointer is tracked, and later fingers only keep the loop running while
        // they stay pressed.
        val pointerId = down.id
        // The start time is used at the end to tell a short tap from a long press.
        val startTime = System.currentTimeMillis()
        var totalDx = 0f
        var totalDy = 0f
        // Once set, dragging stays true for the rest of the gesture, so a drag can never end as a
        // tap.
        var dragging = false

        do {
            val event = awaitPointerEvent(pass = PointerEventPass.Initial)
            // If the tracked pointer is missing from an event, the loop ends early and the tap
            // check below still runs.
            val change = event.changes.firstOrNull { it.id == pointerId } ?: break
            val delta = change.positionChange()
            totalDx += delta.x
            totalDy += delta.y

            // The slop test uses net displacement per axis, so moving back and forth cancels out;
            // for example, two moves of 5px right give totalDx = 10, which is above 8 and starts
            // the drag on the second event.
            if (!dragging && (abs(totalDx) > TAP_SLOP_PX || abs(totalDy) > TAP_SLOP_PX)) {
                dragging = true
            }
            if (dragging) {
                // Only the current delta is reported, so in the 5px + 5px case onDrag receives 5,
                // not 10, and movement inside the slop is never forwarded.
                onDrag(delta.x, delta.y)
                // Only drag moves are consumed, so the view below still receives the down and any
                // movement before the slop is crossed.
                change.consume()
            }
        } while (event.changes.any { it.pressed })

        // A tap needs no drag and a press shorter than 200ms, for example a 150ms touch with a 3px
        // wiggle; a 250ms touch without movement triggers nothing.
        if (!dragging) {
            val duration = System.currentTimeMillis() - startTime
            if (duration < TAP_MAX_DURATION_MS) {
                onTapEmpty()
            }
        }
    }
}

/**
 * 小播放器的影片區域（VIDEO 模式專屬）。
 *  - [AndroidView] 包住 [YouTubePlayerView]。
 */
@Composable
private fun MiniPlayerVideoArea(
    onYouTubePlayerReady: (YouTubePlayer) -> Unit,
    modifier: Modifier = Modifier
) {
    // The factory runs once when the view is created, so the ready callback captures the
    // onYouTubePlayerReady passed at that moment.
    AndroidView(
        factory = { ctx ->
            YouTubePlayerView(ctx).apply {
                // 自動初始化，播放器就緒後交給呼叫端
                enableAutomaticInitialization = true
                // The player object arrives asynchronously once initialization finishes, then goes
                // to the caller, who uses it for playback control.
                getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                        onYouTubePlayerReady(youTubePlayer)
                    }
                })
            }
        },
        modifier = modifier,
        onRelease = { view -> view.release() }
    )
}

/**
 * 小播放器的音檔區域（AUDIO 模式專屬）。
 *  - 使用 coil [AsyncImage] 顯示 [imageUrl]。
 *  - 比例 1:1 由外層 [modifier] 負責。
 */
@Composable
private fun MiniPlayerAudioArea(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // Crop scales the image to fill the square and trims whatever overflows, so non-square artwork
    // never leaves empty bands.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * 小播放器遮罩層（VIDEO 模式）：
 *  - 填滿 [MASK_COLOR]（黑 #000000 約 63 %）。
 *  - 空白區短點擊由 [miniPlayerOverlayTapToToggle] 處理，觸發 [onTapEmpty]。
 */
@Composable
private fun BoxScope.MiniPlayerControlOverlay(
    state: FloatingMiniPlayerUiState,
    onClickPlayPause: () -> Unit,
    onClickClose: () -> Unit,
    onClickForward: () -> Unit,
    onClickRewind: () -> Unit,
    onClickFullScreen: () -> Unit,
    onTapEmpty: () -> Unit,
    modifier: Modifier = Modifier
) {
    // zIndex(1f) raises the overlay above its siblings in the outer box, and the tap-toggle
    // modifier follows the background, so the whole tinted area reacts.
    Box(
        modifier = modifier
            .background(color = MASK_COLOR, shape = RoundedCornerShape(8.dp))
            .zIndex(1f)
            .miniPlayerOverlayTapToToggle(onTapEmpty = onTapEmpty),
        contentAlignment = Alignment.TopStart
    ) {
        // 左上：關閉
        IconButtonImage(
            painterResId = R.drawable.public_feature_feature_media_ic_floating_window_close,
            onClick = onClickClose,
            modifier = Modifier
                .align(alignment = Alignment.TopStart)
                .padding(start = 4.dp, top = 4.dp)
                .size(20.dp)
                .testTagWithResourceId("mini_player_close_button")
        )
        // 右上：回大播放器
        IconButtonImage(
            painterResId = R.drawable.public_feature_feature_media_ic_backto_screen,
            onClick = onClickFullScreen,
            modifier = Modifier
                .align(alignment = Alignment.TopEnd)
                .padding(top = 4.dp, end = 4.dp)
                .size(20.dp)
                .testTagWithResourceId("mini_player_full_screen_button")
        )

        // 中間三顆：快退 / 播放暫停 / 快進
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Row with SpaceEvenly inside 10dp horizontal padding spreads the three 20dp buttons
            // evenly across the vertical middle.
            IconButtonImage(
                painterResId = R.drawable.public_feature_feature_media_ic_player_rewind_10s,
                onClick = onClickRewind,
                modifier = Modifier
                    .size(20.dp)
                    .testTagWithResourceId("mini_player_rewind_button")
            )
            // The icon shows the action a tap would take: pause while playing, play while paused;
            // the callback itself is the same in both cases.
            val playResId = if (state.isPlaying) {
                R.drawable.public_feature_feature_media_ic_mini_player_pause
            } else {
                R.drawable.public_feature_feature_media_ic_mini_player_play
            }
            IconButtonImage(
                painterResId = playResId,
                onClick = onClickPlayPause,
                modifier = Modifier
                    .size(20.dp)
                    .testTagWithResourceId("mini_player_play_pause_button")
            )
            IconButtonImage(
                painterResId = R.drawable.public_feature_feature_media_ic_player_fast_forward_10s,
                onClick = onClickForward,
                modifier = Modifier
                    .size(20.dp)
                    .testTagWithResourceId("mini_player_forward_button")
            )
        }
    }
}

/**
 * 音檔模式專用的遮罩控制列：
 *  - 僅保留：
 *    - 左上：關閉按鈕。
 *    - 右上：回大播放器按鈕。
 *    - 中央：播放 / 暫停按鈕。
 */
@Composable
private fun BoxScope.MiniPlayerAudioControlOverlay(
    isPlaying: Boolean,
    onClickPlayPause: () -> Unit,
    onClickClose: () -> Unit,
    onClickFullScreen: () -> Unit,
    onTapEmpty: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Same layering and tap rule as the video overlay, with a different mask tint and only three
    // buttons.
    Box(
        modifier = modifier
            .background(color = AUDIO_MASK_COLOR, shape = RoundedCornerShape(8.dp))
            .zIndex(1f)
            .miniPlayerOverlayTapToToggle(onTapEmpty = onTapEmpty),
        contentAlignment = Alignment.TopStart
    ) {
        // 上半排：關閉按鈕 + 回大播放器
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.TopCenter)
                .padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButtonImage(
                painterResId = R.drawable.public_feature_feature_media_ic_floating_window_close,
                onClick = onClickClose,
                modifier = Modifier
                    .size(20.dp)
                    .testTagWithResourceId("mini_player_close_button")
            )
            IconButtonImage(
                painterResId = R.drawable.public_feature_feature_media_ic_backto_screen,
                onClick = onClickFullScreen,
                modifier = Modifier
                    .size(20.dp)
                    .testTagWithResourceId("mini_player_full_screen_button")
            )
        }
        // 中央：播放 / 暫停
        val playResId = if (isPlaying) {
            R.drawable.public_feature_feature_media_ic_mini_player_pause
        } else {
            R.drawable.public_feature_feature_media_ic_mini_player_play
        }
        IconButtonImage(
            painterResId = playResId,
            onClick = onClickPlayPause,
            modifier = Modifier
                .align(alignment = Alignment.Center)
                .size(20.dp)
                .testTagWithResourceId("mini_player_play_pause_button")
        )
    }
}

/**
 * 短點擊切換控制列顯示的 modifier（給 [MiniPlayerControlOverlay] /
 * [MiniPlayerAudioControlOverlay] 使用）：
 *  - 在 [PointerEventPass.Final] 觀察事件，透過 isConsumed 偵測
 *    「是否有子元件（例如按鈕）接手」，並量測移動距離與時間判斷是否為有效點擊。
 *  - 以下條件：
 *      a) 沒有任何 child consume（沿途按鈕接手時 isConsumed = true）；
 *      b) 累積移動 < [TAP_SLOP_PX]；
 *      c) 整段時間 < [TAP_MAX_DURATION_MS]。
 *    均成立時觸發 [onTapEmpty]。
 */
private fun Modifier.miniPlayerOverlayTapToToggle(onTapEmpty: () -> Unit): Modifier = pointerInput(Unit) {
    // One pass per gesture, tracking only the first pointer, just like the drag modifier on the
    // media area.
    awaitEachGesture {
        // The down is read in the Initial pass, so the timer starts before any child can react.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        val pointerId = down.id
        val startTime = System.currentTimeMillis()

        var anyConsumed = false
        var totalDx = 0f
        var totalDy = 0f

        do {
            // Later events are read in the Final pass, after the icon buttons have had their turn,
            // so consumption by a button shows up here.
            val event = awaitPointerEvent(pass = PointerEventPass.Final)
            val change = event.changes.firstOrNull { it.id == pointerId } ?: break
            // A single consumed change anywhere in the gesture is enough to block the toggle.
            if (change.isConsumed) anyConsumed = true
            val delta = change.positionChange()
            // Unlike the drag modifier, this sums absolute movement, so back-and-forth adds up:
            // 3px right then 3px left gives 6 and is still a tap, but a further 3px makes 9, which
            // is above 8.
            totalDx += kotlin.math.abs(delta.x)
            totalDy += kotlin.math.abs(delta.y)
        } while (event.changes.any { it.pressed })

        // The duration covers the whole press, from the down until the last pointer is lifted or
        // the tracked one disappears.
        val duration = System.currentTimeMillis() - startTime
        if (!anyConsumed &&
            totalDx < TAP_SLOP_PX &&
            totalDy < TAP_SLOP_PX &&
            duration < TAP_MAX_DURATION_MS
        ) {
            onTapEmpty()
        }
    }
}

/**
 * Wraps an image in a box that calls onClick on a tap, and the tap detection consumes the pointer
 * change, which the overlay's Final-pass check then reads as anyConsumed.
 */
@Composable
private fun IconButtonImage(
    painterResId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 以 pointerInput + detectTapGestures 處理點擊
    Box(
        modifier = modifier
            .pointerInput(onClick) {
                detectTapGestures(onTap = { onClick() })
            },
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize makes the icon fill the box sized by the caller, 20dp here.
        Image(
            painter = painterResource(id = painterResId),
            contentDescription = null,
            modifier = Modifier.matchParentSize()
        )
    }
}

/**
 * Renders the video layout with controls shown and playing, inside PublicFeatureTheme with
 * ThemeType.ChipK; all callbacks do nothing.
 */
@Composable
private fun FloatingMiniPlayerPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BACKGROUND_COLOR),
            contentAlignment = Alignment.Center
        ) {
            // The full-size black backdrop centers the player, which takes the full width from its
            // own fillMaxWidth.
            FloatingMiniPlayer(
                state = FloatingMiniPlayerUiState(
                    isPlaying = true,
                    isLoading = false,
                    isControlVisible = true,
                    mediaType = MediaModel.MediaType.VIDEO
                ),
                onYouTubePlayerReady = {},
                onClickPlayPause = {},
                onClickClose = {},
                onClickForward = {},
                onClickRewind = {},
                onClickFullScreen = {},
                onDrag = { _, _ -> },
                onTapEmpty = {}
            )
        }
    }
}

/**
 * Same as the video preview, but with mediaType AUDIO, so the square image area and the
 * three-button overlay are shown.
 */
@Composable
private fun FloatingMiniPlayerAudioPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BACKGROUND_COLOR),
            contentAlignment = Alignment.Center
        ) {
            // audioImageUrl is not set here, so the image area uses the state's default value.
            FloatingMiniPlayer(
                state = FloatingMiniPlayerUiState(
                    isPlaying = true,
                    isLoading = false,
                    isControlVisible = true,
                    mediaType = MediaModel.MediaType.AUDIO
                ),
                onYouTubePlayerReady = {},
                onClickPlayPause = {},
                onClickClose = {},
                onClickForward = {},
                onClickRewind = {},
                onClickFullScreen = {},
                onDrag = { _, _ -> },
                onTapEmpty = {}
            )
        }
    }
}
