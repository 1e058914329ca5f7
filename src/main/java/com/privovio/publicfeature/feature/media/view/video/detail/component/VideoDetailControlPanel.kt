/*
 * Draws a video player's control overlay inside a parent Box, turning taps and drags into
 * VideoDetailUiAction values sent through onUiAction. The panel holds no playback state of its
 * own, so the caller must pass new mediaState, currentSeconds, playSpeed and isFullScreen back in
 * before any control changes. A full-size clickable layer is always drawn. Only when visible do
 * the speed badge, the centre rewind/play-pause/forward row, the time label with the fullscreen
 * toggle, and ThinSeekBar appear. ThinSeekBar reports a 0..1 ratio, which the panel turns into
 * seconds using the clamped duration, and formatTime builds both halves of the time label.
 */
package com.privovio.publicfeature.feature.media.view.video.detail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 影音詳情 player 的控制 overlay：
 *
 * - 整個 overlay 帶 `testTagWithResourceId("media_player_control_overlay_view")`，點擊送出
 *   `ClickPlayerArea`；visible 時背景為 `surfaceMask`，否則為 `Color.Transparent`。
 * - 以下元件只在 visible 時顯示：
 * - 速度 badge（Top-end）。
 * - 倒退 10 秒：純 icon，無背景。
 * - 播放 / 暫停：圓形 `textAndIconPrimary` 背景 + `textAndIconInverse` icon。
 * - 快轉 10 秒：純 icon，同倒退。
 * - 時間：純 `textAndIconPrimary` Text。
 * - 全螢幕：純 icon，無背景。
 * - 進度條：橫向細條 + 圓形 thumb（見 [ThinSeekBar]）。
 *
 * @param isFullScreen 目前是否為全螢幕；決定顯示的 icon 與點擊後要切換成的狀態。
 */
@Composable
fun BoxScope.VideoDetailControlPanel(
    mediaState: MediaState,
    currentSeconds: Long,
    durationSeconds: Long,
    playSpeed: MediaPlaySpeed,
    isFullScreen: Boolean,
    isVisible: Boolean,
    onUiAction: (VideoDetailUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Clamping to at least 1 keeps the progress division away from zero and negative durations.
    // For a duration of 0 and a current time of 5, progress becomes 5/1, which is then clamped to
    // 1f. The time label below still uses the raw durationSeconds.
    val safeDuration = durationSeconds.coerceAtLeast(1L)
    // With the preview values, 60 / 754 gives about 0.0796, so roughly 8% of the bar is filled. A
    // currentSeconds past the duration clamps to 1f, a full bar, instead of overflowing the track.
    val progress = (currentSeconds / safeDuration.toFloat()).coerceIn(0f, 1f)

    // The interaction source is remembered so the same instance survives recomposition. It is
    // paired with indication = null, so a tap on the dark area shows no ripple.
    val darkAreaInteraction = remember { MutableInteractionSource() }

    // 點擊 overlay 任意區域皆送出 ClickPlayerArea，不顯示 indication。
    Box(
        modifier = modifier
            .matchParentSize()
            .background(if (isVisible) colorScheme.surfaceMask else Color.Transparent)
            .clickable(interactionSource = darkAreaInteraction, indication = null) {
                onUiAction(VideoDetailUiAction.ClickPlayerArea)
            }
            .testTagWithResourceId("media_player_control_overlay_view"),
    )

    // The overlay is emitted before the return, so the hidden state still has a full-size
    // clickable layer that sends ClickPlayerArea. Children emitted after it sit on top in the Box
    // and take their own clicks, and taps that miss them fall through to the overlay.
    if (!isVisible) return

    // 速度 badge：Top-end
    SpeedBadge(
        playSpeed = playSpeed,
        onClick = { onUiAction(VideoDetailUiAction.ClickSpeedSheet) },
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 12.dp, end = 12.dp),
    )

    // 中央 row：倒退 / 播放暫停 / 快轉
    Row(
        modifier = Modifier.align(Alignment.Center),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the icon and description state the 10-second step. This composable just sends
        // ClickRewind, and the seek amount is left to whoever handles the action.
        FlatControlIcon(
            imageVector = Icons.Filled.Replay10,
            contentDescription = "倒退 10 秒",
            onClick = { onUiAction(VideoDetailUiAction.ClickRewind) },
            testTag = "media_player_rewind_button",
            iconSize = 28.dp,
        )
        // Only MediaState.Playing counts as playing. Every other state shows the play icon.
        FilledCirclePlayPause(
            isPlaying = mediaState == MediaState.Playing,
            onClick = { onUiAction(VideoDetailUiAction.ClickPlayPause) },
        )
        FlatControlIcon(
            imageVector = Icons.Filled.Forward10,
            contentDescription = "快進 10 秒",
            onClick = { onUiAction(VideoDetailUiAction.ClickForward) },
            testTag = "media_player_forward_button",
            iconSize = 28.dp,
        )
    }

    // 底部 column：時間 + fullscreen 在左右兩側，下面一條進度條。
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // With the preview values this reads "01:00 / 12:34", because 754 seconds is 12
            // minutes and 34 seconds.
            Text(
                text = "${formatTime(currentSeconds)} / ${formatTime(durationSeconds)}",
                modifier = Modifier.testTagWithResourceId("media_player_time_textView"),
                color = colorScheme.textAndIconPrimary,
                fontSize = 13.textDp,
                lineHeight = 1.2.em,
            )
            // The action carries the requested state, not the current one. Tapping while not
            // fullscreen sends ClickFullScreen(true).
            FlatControlIcon(
                imageVector = if (isFullScreen) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                contentDescription = if (isFullScreen) "退出全螢幕" else "全螢幕",
                onClick = { onUiAction(VideoDetailUiAction.ClickFullScreen(!isFullScreen)) },
                testTag = "media_player_full_screen_button",
                iconSize = 24.dp,
            )
        }
        // toLong truncates the product. A ratio of 0.5 over 754 seconds seeks to 377, and 0.333
        // gives 251.08, which becomes 251. With a zero duration, safeDuration of 1 limits seeks to
        // 0 or 1.
        ThinSeekBar(
            progress = progress,
            onSeekFinished = { ratio ->
                onUiAction(VideoDetailUiAction.Seek((ratio * safeDuration).toLong()))
            },
        )
    }
}

/**
 * 細進度條：
 * - 高度 12dp（點擊 / 拖曳區）
 * - 底層 track：`borderPrimary` 3dp 細條
 * - 前進段：`textAndIconTheme1` 3dp 實線
 * - 圓形握把：`textAndIconTheme1` 填色
 */
@Composable
private fun ThinSeekBar(
    progress: Float,
    onSeekFinished: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Density is needed because widthPx is measured in pixels but the thumb offset is expressed in
    // dp.
    val density = LocalDensity.current
    // 用 onSizeChanged 存 Int 像素寬度（至少 1），pointerInput 以寬度為 key 自動重新啟動。
    var widthPx by remember { mutableIntStateOf(1) }
    // Local drag override (updated every drag frame for visual responsiveness) — when null, render
    // from the `progress` prop. During a drag `onSeekFinished` only fires on drag end.
    var dragProgress by remember { mutableStateOf<Float?>(null) }
    // While dragging, the thumb and fill follow the finger even if the caller keeps passing the
    // old progress. Once dragProgress is cleared, the bar snaps back to whatever progress the
    // caller supplies.
    val effectiveProgress = dragProgress ?: progress
    // 整體高度 12dp 用於 hit area，視覺元素較細。
    val containerHeight = 12.dp
    // CenterStart aligns all three children to the left edge and centres them vertically. For the
    // thumb at width 1080 px, density 3 and progress 0.5, the offset is 540 / 3 = 180dp minus 6dp,
    // so 174dp. At progress 0 the offset is -6dp, leaving half the thumb past the left edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(containerHeight)
            .onSizeChanged { widthPx = it.width.coerceAtLeast(1) }
            // Tap to seek. Gesture-keys are widthPx and onSeekFinished so neither a container resize
            // nor a new duration leaves a stale width or callback.
            .pointerInput(widthPx, onSeekFinished) {
                // A tap at x = 150 on a 300 px bar gives a ratio of 0.5. Touches outside the bar's
                // bounds are clamped into 0..1.
                detectTapGestures { offset ->
                    val ratio = (offset.x / widthPx.toFloat()).coerceIn(0f, 1f)
                    // A tap seeks immediately and never sets dragProgress, so the bar keeps
                    // showing the caller's progress until a new value arrives.
                    onSeekFinished(ratio)
                }
            }
            // Continuous seek while dragging. `detectHorizontalDragGestures` fires `onDragStart`
            // once on touch-down, `onHorizontalDrag` during motion, and `onDragEnd` on touch-up.
            // The `onDragCancel` branch clears the drag override without firing seek.
            .pointerInput(widthPx, onSeekFinished) {
                // onDragStart sets the ratio from the touch-down point, so the thumb jumps there
                // at once. onDragEnd reports only the last ratio, which means the callback fires
                // once per drag no matter how many frames moved.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        val ratio = (offset.x / widthPx.toFloat()).coerceIn(0f, 1f)
                        dragProgress = ratio
                    },
                    onDragEnd = {
                        dragProgress?.let { onSeekFinished(it) }
                        dragProgress = null
                    },
                    onDragCancel = {
                        dragProgress = null
                    },
                    onHorizontalDrag = { change, _ ->
                        val ratio = (change.position.x / widthPx.toFloat()).coerceIn(0f, 1f)
                        dragProgress = ratio
                    },
                )
            }
            .testTagWithResourceId("media_player_seek_bar"),
        contentAlignment = Alignment.CenterStart,
    ) {
        // 底層 track
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .background(colorScheme.borderPrimary),
        )
        // 前進段實線 — width fraction = effectiveProgress (drag override wins during drag).
        Box(
            modifier = Modifier
                .fillMaxWidth(effectiveProgress)
                .height(3.dp)
                .background(colorScheme.textAndIconTheme1),
        )
        // Thumb — 圓形，直徑等於 containerHeight，整個都是 `textAndIconTheme1` 填色。
        // thumb 中心要對齊填色終點 = effectiveProgress * widthPx，再減半個 thumb 寬讓左邊界落在正確位置。
        Box(
            modifier = Modifier
                .offset(
                    x = (widthPx * effectiveProgress).dp / density.density - containerHeight / 2,
                )
                .size(containerHeight)
                .clip(CircleShape)
                .background(colorScheme.textAndIconTheme1),
        )
    }
}

/**
 * 速度 badge：`surfaceMask` 圓角背景上的「x 倍」文字，點擊觸發 [onClick]。
 */
@Composable
private fun SpeedBadge(
    playSpeed: MediaPlaySpeed,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background and clickable, so both the fill and the ripple follow the 4dp
    // corners. clickable comes before padding, so the padded area is tappable too.
    val colorScheme = LocalExtensionColorScheme.current
    // Flat surfaceMask rounded-4 with 10h × 4v padding.
    Box(
        modifier = modifier
            .testTagWithResourceId("media_player_speed_button")
            .clip(RoundedCornerShape(4.dp))
            .background(colorScheme.surfaceMask)
            .clickable(onClick = onClick)
            .padding(PaddingValues(horizontal = 10.dp, vertical = 4.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // showString is shown as is, followed by a space and the 倍 suffix.
        Text(
            text = "${playSpeed.showString} 倍",
            color = colorScheme.textAndIconPrimary,
            fontSize = 13.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * 播放 / 暫停按鈕：64dp 圓形 `textAndIconPrimary` 填色背景，icon 用 `textAndIconInverse`。
 */
@Composable
private fun FilledCirclePlayPause(
    isPlaying: Boolean,
    onClick: () -> Unit,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Clipping to CircleShape before the background and clickable keeps both the fill and the
    // press ripple round.
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(CircleShape)
            .background(colorScheme.textAndIconPrimary)
            .clickable(onClick = onClick)
            .testTagWithResourceId("media_player_play_pause_button"),
        contentAlignment = Alignment.Center,
    ) {
        // A 40dp icon inside the 64dp circle leaves a 12dp margin on each side.
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = if (isPlaying) "暫停" else "播放",
            modifier = Modifier.size(40.dp),
            tint = colorScheme.textAndIconInverse,
        )
    }
}

/**
 * 純 icon 按鈕，無背景（倒退 / 快轉 / 全螢幕）。
 * - `tintColor`：icon 顏色，預設 textAndIconPrimary。
 * - Touch target padding 6dp，輕觸區比 icon size 大但視覺不變。
 */
@Composable
private fun FlatControlIcon(
    imageVector: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    testTag: String,
    iconSize: Dp,
    tintColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
) {
    // Because padding comes after clickable, the tappable area includes the 6dp on each side. A
    // 28dp icon gets a 40dp target, and the 24dp fullscreen icon gets 36dp.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(PaddingValues(6.dp))
            .testTagWithResourceId(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = tintColor,
        )
    }
}

/**
 * Negative input is clamped to zero. Hours appear only when non-zero and are not zero-padded. For
 * example, 3725 gives "1:02:05", 754 gives "12:34" and 59 gives "00:59".
 */
private fun formatTime(totalSeconds: Long): String {
    val safe = totalSeconds.coerceAtLeast(0L)
    val hours = safe / 3600
    // The remainder after whole hours is split into minutes. A total of 3725 leaves 125 seconds,
    // which is 2 minutes.
    val minutes = (safe % 3600) / 60
    val seconds = safe % 60
    return if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}

@Preview
@Composable
private fun VideoDetailControlPanelVisiblePreview() {
    // The preview is wrapped in a theme because every colour here comes from
    // LocalExtensionColorScheme.
    PublicFeatureTheme(ThemeType.ChipK) {
        // 外層需要有確定高度的 Box，`matchParentSize()` 才有尺寸可對齊。
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
        ) {
            // These values render the playing state with a pause icon, "01:00 / 12:34", a bar
            // about 8% filled and the exit-free fullscreen icon.
            VideoDetailControlPanel(
                mediaState = MediaState.Playing,
                currentSeconds = 60L,
                durationSeconds = 754L,
                playSpeed = MediaPlaySpeed.ONE,
                isFullScreen = false,
                isVisible = true,
                onUiAction = {},
            )
        }
    }
}

@Preview
@Composable
private fun VideoDetailControlPanelHiddenPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Same aspectRatio wrapper as the visible preview; only the clickable overlay Box renders.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
        ) {
            // With isVisible false the overlay background is Color.Transparent, so this preview
            // shows nothing visible while the layer still accepts taps.
            VideoDetailControlPanel(
                mediaState = MediaState.Playing,
                currentSeconds = 60L,
                durationSeconds = 754L,
                playSpeed = MediaPlaySpeed.ONE,
                isFullScreen = false,
                isVisible = false,
                onUiAction = {},
            )
        }
    }
}
