/*
 * Draws the podcast player header: cover art, an optional publish date and title, a seek bar with
 * elapsed and remaining times, and a row of rewind, play/pause and forward controls. It holds no
 * playback position of its own. Positions arrive as currentSeconds and durationSeconds, and every
 * user input leaves as a PodcastDetailUiAction through onUiAction, so the caller must pass new
 * values back in for anything to move. PodcastPlayerHeader hands the positions to
 * SeekBarWithTimes, which clamps them and works out the remaining time, then to ThinSeekBar, which
 * turns taps and drags into a target second. formatTime and formatDate build the strings shown.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.concurrent.TimeUnit

/**
 * Podcast 播放面板 header。
 *
 * ### 結構（自上而下，全寬 Column）
 * 1. 封面（roundCorner 8）
 * 2. 日期小字 + 標題
 * 3. Seek bar 細條 + 時間戳
 * 4. 三顆控制（倒退 10 秒 / 播放白色圓 / 快進 10 秒）
 */
@Composable
fun PodcastPlayerHeader(
    media: MediaModel,
    mediaState: MediaState,
    currentSeconds: Long,
    durationSeconds: Long,
    onUiAction: (PodcastDetailUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors come from the theme's extension scheme, so every surface and tint below follows the
    // active ThemeType.
    val extColor = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(extColor.surfacePrimary)
            .padding(horizontal = 24.dp)
            .testTagWithResourceId("podcast_detail_header_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ---- 封面 ----
        AsyncImage(
            model = media.imageUrl.takeIf { it.isNotEmpty() },
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(extColor.surfaceSecondary)
                .testTagWithResourceId("podcast_detail_cover_imageView"),
            contentScale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // ---- 日期（小字）----
        if (media.publishDate > 0) {
            // Reached only when publishDate is positive, so a zero or negative date hides both
            // this line and the 4dp spacer after it.
            Text(
                text = formatDate(media.publishDate),
                modifier = Modifier.testTagWithResourceId("podcast_detail_publish_date_textView"),
                color = extColor.textAndIconTertiary,
                fontSize = 12.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
            )
            // This spacer sits inside the date branch, so the gap disappears together with the
            // date.
            Spacer(modifier = Modifier.height(4.dp))
        }

        // ---- 標題 ----
        if (media.title.isNotEmpty()) {
            // Shown only for a non-empty title. fillMaxWidth combined with centered alignment
            // keeps a long title wrapping across lines while staying centered.
            Text(
                text = media.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagWithResourceId("podcast_detail_title_textView"),
                color = extColor.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A tap or a finished drag on the bar reports an absolute target second through Seek. The
        // rewind and forward buttons send no amount, so the ten-second step depends on whoever
        // handles those actions.
        SeekBarWithTimes(
            currentSeconds = currentSeconds,
            durationSeconds = durationSeconds,
            onSeekFinished = { onUiAction(PodcastDetailUiAction.Seek(it)) },
        )

        Spacer(modifier = Modifier.height(12.dp))

        // ---- 三顆控制：左右 weight Spacer 讓按鈕置中，按鈕間距 36dp ----
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The two weighted spacers take up the leftover width. spacedBy also puts 36dp between
            // each spacer and its neighboring button, and because this happens on both sides the
            // three buttons stay centered.
            Spacer(modifier = Modifier.weight(1f))
            ControlIcon(
                onClick = { onUiAction(PodcastDetailUiAction.ClickRewind) },
                testTag = "podcast_detail_rewind_button",
                contentDescription = "倒退 10 秒",
                iconSize = 36.dp,
                imageVectorContent = { tint ->
                    Icon(
                        imageVector = Icons.Filled.Replay10,
                        contentDescription = "倒退 10 秒",
                        modifier = Modifier.size(16.dp),
                        tint = tint,
                    )
                },
            )
            // Only MediaState.Playing shows the pause icon. Every other state, including Pause,
            // shows the play icon.
            WhiteCirclePlayPause(
                isPlaying = mediaState == MediaState.Playing,
                onClick = { onUiAction(PodcastDetailUiAction.ClickPlayPause) },
            )
            ControlIcon(
                onClick = { onUiAction(PodcastDetailUiAction.ClickForward) },
                testTag = "podcast_detail_forward_button",
                contentDescription = "快進 10 秒",
                iconSize = 36.dp,
                imageVectorContent = { tint ->
                    Icon(
                        imageVector = Icons.Filled.Forward10,
                        contentDescription = "快進 10 秒",
                        modifier = Modifier.size(16.dp),
                        tint = tint,
                    )
                },
            )
            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * 播放/暫停大圓 icon（70dp），以 surfaceInverse 著色。
 */
@Composable
private fun WhiteCirclePlayPause(
    isPlaying: Boolean,
    onClick: () -> Unit,
) {
    val extColor = LocalExtensionColorScheme.current
    // The icon is clipped before clickable, so the default ripple stays inside the 70dp circle.
    // Unlike ControlIcon, this keeps the ripple.
    Icon(
        imageVector = if (isPlaying) Icons.Filled.PauseCircle else Icons.Filled.PlayCircle,
        contentDescription = if (isPlaying) "暫停" else "播放",
        modifier = Modifier
            .size(70.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        tint = extColor.surfaceInverse,
    )
}

/**
 * 側邊控制按鈕：圓形點擊區（iconSize + 8dp，無 ripple），內容以 surfaceInverse 著色。
 */
@Composable
private fun ControlIcon(
    onClick: () -> Unit,
    testTag: String,
    contentDescription: String,
    iconSize: Dp,
    imageVectorContent: @Composable (tint: Color) -> Unit,
) {
    val extColor = LocalExtensionColorScheme.current
    // The touch target is iconSize plus 8dp, which is 44dp for the 36dp passed in, while the
    // caller draws a 16dp glyph inside it. A remembered interaction source with a null indication
    // removes the ripple.
    Box(
        modifier = Modifier
            .size(iconSize + 8.dp)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .testTagWithResourceId(testTag),
        contentAlignment = Alignment.Center,
    ) {
        // The tint is passed into the slot, so any icon a caller supplies picks up the themed
        // inverse color.
        imageVectorContent(extColor.surfaceInverse)
        // 透明文字，提供無障礙描述
        Text(
            text = contentDescription,
            modifier = Modifier,
            color = Color.Transparent,
            fontSize = 1.textDp,
        )
    }
}

/**
 * 細條進度列 + 左右時間戳（已播放 / 剩餘）。
 */
@Composable
private fun SeekBarWithTimes(
    currentSeconds: Long,
    durationSeconds: Long,
    onSeekFinished: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val extColor = LocalExtensionColorScheme.current
    // A negative duration is treated as zero. Remaining time is clamped at zero, so a position
    // past the end shows -00:00. For example, 13 of 865 seconds gives 852, which displays as
    // -14:12.
    val safeDuration = durationSeconds.coerceAtLeast(0L)
    val remaining = (safeDuration - currentSeconds).coerceAtLeast(0L)
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The already clamped duration is passed on, and ThinSeekBar raises it further to at least
        // 1.
        ThinSeekBar(
            currentSeconds = currentSeconds,
            durationSeconds = safeDuration,
            onSeekFinished = onSeekFinished,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Elapsed time uses the raw currentSeconds. formatTime clamps negative values to zero.
            Text(
                text = formatTime(currentSeconds),
                modifier = Modifier.testTagWithResourceId("podcast_detail_elapsed_textView"),
                color = extColor.textAndIconTertiary,
                fontSize = 13.textDp,
                lineHeight = 1.2.em,
            )
            Text(
                text = "-" + formatTime(remaining),
                modifier = Modifier.testTagWithResourceId("podcast_detail_remaining_textView"),
                color = extColor.textAndIconTertiary,
                fontSize = 13.textDp,
                lineHeight = 1.2.em,
            )
        }
    }
}

/** 細條 seek bar — 8dp 高觸控區、4dp rail、8dp thumb；支援點擊與水平拖曳跳轉。 */
@Composable
private fun ThinSeekBar(
    currentSeconds: Long,
    durationSeconds: Long,
    onSeekFinished: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val extColor = LocalExtensionColorScheme.current
    val density = LocalDensity.current
    // Raising the duration to at least one second avoids dividing by zero. With a zero duration,
    // every seek maps to 0 except a touch at the far right edge, which maps to 1.
    val safeDuration = durationSeconds.coerceAtLeast(1L)
    // The fraction of the rail to fill, for example 13/865 ≈ 0.015 or 600/1000 = 0.6. It is
    // clamped so an overshooting position never draws past the rail.
    val progress = (currentSeconds.toFloat() / safeDuration).coerceIn(0f, 1f)

    // 以 onSizeChanged 取得軌道寬度（px），供點擊/拖曳換算進度；拖曳中以 dragProgress 取代實際進度。
    var widthPx by remember { mutableIntStateOf(1) }
    // null means no drag is in progress, so the bar tracks the incoming playback position.
    var dragProgress by remember { mutableStateOf<Float?>(null) }
    // While dragging, the bar and thumb follow the finger rather than the playback position.
    val displayProgress = dragProgress ?: progress
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .onSizeChanged { size ->
                widthPx = size.width.coerceAtLeast(1)
            }
            .pointerInput(widthPx, safeDuration) {
                // Both gesture blocks are keyed on width and duration, so they restart with fresh
                // values instead of keeping stale ones. A tap maps x to a fraction and truncates
                // to whole seconds. For example, a tap at 180px on a 300px bar with a 1000s
                // duration seeks to 600.
                detectTapGestures { offset ->
                    val newProgress = (offset.x / widthPx).coerceIn(0f, 1f)
                    onSeekFinished((newProgress * safeDuration).toLong())
                }
            }
            .pointerInput(widthPx, safeDuration) {
                // A drag updates dragProgress only on start and on each move. onDragEnd reports a
                // single Seek with the last fraction and then clears the value. A cancelled drag
                // clears it without seeking.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        dragProgress = (offset.x / widthPx).coerceIn(0f, 1f)
                    },
                    onDragEnd = {
                        dragProgress?.let { newProgress ->
                            onSeekFinished((newProgress * safeDuration).toLong())
                        }
                        dragProgress = null
                    },
                    onDragCancel = { dragProgress = null },
                    onHorizontalDrag = { change, _ ->
                        dragProgress = (change.position.x / widthPx).coerceIn(0f, 1f)
                    }
                )
            }
            .testTagWithResourceId("podcast_detail_seek_bar"),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The full-width background rail.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(extColor.surfaceSecondary)
        )
        // The filled part of the rail. A fraction of 0 gives it zero width, and 1 fills the rail.
        Box(
            modifier = Modifier
                .fillMaxWidth(displayProgress)
                .height(4.dp)
                .background(extColor.surfaceInverse)
        )
        // thumb center aligned to filled rail end
        val thumbSize = 8.dp
        // widthPx times the fraction is a pixel count. Dividing by density converts it to dp, and
        // subtracting half the thumb size centers the thumb on the end of the fill. For example,
        // 900px at density 3 and fraction 0.5 gives 150dp − 4dp = 146dp.
        Box(
            modifier = Modifier
                .offset(x = (widthPx * displayProgress).dp / density.density - thumbSize / 2)
                .size(thumbSize)
                .clip(CircleShape)
                .background(extColor.surfaceInverse)
                .border(0.5.dp, Color.White, CircleShape)
        )
    }
}

private const val SECONDS_PER_HOUR = 3_600L
private const val SECONDS_PER_MINUTE = 60L

/**
 * Hours appear only once the value reaches one hour. For example, 3725 gives 1:02:05 and 852 gives
 * 14:12. Negative input shows as 00:00.
 */
private fun formatTime(totalSeconds: Long): String {
    val safeSeconds = totalSeconds.coerceAtLeast(0L)
    val hours = safeSeconds / SECONDS_PER_HOUR
    val minutes = (safeSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    val seconds = safeSeconds % SECONDS_PER_MINUTE
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

/** 將 epoch seconds 格式化為 `yyyy/MM/dd` 字串（顯示於標題上方小字）。 */
private fun formatDate(epochSeconds: Long): String {
    // Seconds are converted to milliseconds before being passed to getTaiwanTime. The result is
    // then formatted with the yyyy/MM/dd pattern.
    val calendar = getTaiwanTime(TimeUnit.SECONDS.toMillis(epochSeconds))
    return calendar.time.formatToString("yyyy/MM/dd")
}

// ================= Preview =================

@Preview(showBackground = true)
@Composable
private fun PodcastPlayerHeaderPlayingPreview() {
    // The empty imageUrl turns into a null image model, so the cover shows only its
    // surfaceSecondary background. Because the state is Playing, the pause icon appears, and 13 of
    // 865 seconds reads 00:13 and -14:12.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Box(modifier = Modifier.fillMaxWidth().background(LocalExtensionColorScheme.current.surfacePrimary)) {
            PodcastPlayerHeader(
                media = MediaModel.EMPTY.copy(
                    id = "preview-song-123",
                    title = "004-AI 浪潮下 商業模式如何被惡化 你的假消費如何悄悄影響地球",
                    description = "",
                    imageUrl = "",
                ),
                mediaState = MediaState.Playing,
                currentSeconds = 13,
                durationSeconds = 865,
                onUiAction = {},
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PodcastPlayerHeaderPausedPreview() {
    // The paused preview shows the play icon with the rail 60% filled, reading 10:00 and -06:40.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Box(modifier = Modifier.fillMaxWidth().background(LocalExtensionColorScheme.current.surfacePrimary)) {
            PodcastPlayerHeader(
                media = MediaModel.EMPTY.copy(
                    id = "preview-song-456",
                    title = "005-討厭量化交易者注意！眼線+量能+盤感 小心飆股變成地雷股",
                    description = "",
                    imageUrl = "",
                ),
                mediaState = MediaState.Pause,
                currentSeconds = 600,
                durationSeconds = 1000,
                onUiAction = {},
            )
        }
    }
}
