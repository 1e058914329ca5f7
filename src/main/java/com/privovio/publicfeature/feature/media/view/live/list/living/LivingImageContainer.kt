/*
 * Renders a live-stream preview card as a Compose Box that stacks, in drawing order, an image
 * loaded with Coil's AsyncImage, a dark vertical gradient, an optional centered badge row and a
 * bottom-right column with elapsed time and viewer count. LivingImageContainer passes its raw
 * inputs to private composables. Those turn them into text through the pure helpers
 * calculateDuration and formatViewerCount, called inside remember blocks. hasAuth alone decides
 * whether the centered row is composed. Three previews supply sample times relative to
 * getTaiwanTime, including a case with null times and a negative count.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 直播預覽圖容器
 *
 * 包含：
 * - 預覽圖
 * - 漸層遮罩
 * - 右下角資訊（直播時間 + 觀看人數）
 * - 中央標籤（LIVE 狀態 + 提示文字）（僅 hasAuth = true 時顯示）
 *
 * @param previewImageUrl 預覽圖 URL
 * @param startTime 開始時間
 * @param endTime 結束時間
 * @param viewerCount 觀看人數（負數時顯示為 "--"）
 * @param hasAuth 是否有權限（true = 顯示中央標籤，false = 不顯示中央標籤）
 */
@Composable
fun LivingImageContainer(
    previewImageUrl: String,
    startTime: Calendar?,
    endTime: Calendar?,
    viewerCount: Int,
    hasAuth: Boolean,
    modifier: Modifier = Modifier
) {
    // The width-filling image sets the card's height, and heightIn keeps it at least 200dp. Later
    // children draw over earlier ones, so the gradient sized with matchParentSize covers the image
    // and the text sits on top of both.
    Box(
        modifier = modifier.heightIn(min = 200.dp),
        contentAlignment = Alignment.Center
    ) {
        // 預覽圖
        AsyncImage(
            model = previewImageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // 漸層遮罩
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorFF000000.copy(alpha = 0.0f),
                            ColorFF000000.copy(alpha = 0.77f)
                        )
                    )
                )
        )

        // 中央標籤（僅有權限時顯示）
        if (hasAuth) {
            // The clip and the background use the same 16dp rounded shape. Padding comes after the
            // background, so the 5dp inset stays inside the tinted pill, which the outer Box's
            // Center alignment places in the middle.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        color = ColorFF000000.copy(alpha = 0.6f),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(5.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LivingStatusBadgeView()
                LivingPromptTextView()
            }
        }

        // 右下角資訊
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 5.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The gradient runs from transparent at the top to 77% black at the bottom, so
            // bottom-end alignment puts this white text over the darkest part of the card.
            LivingDurationView(
                startTime = startTime,
                endTime = endTime
            )
            LivingViewCountView(
                viewerCount = viewerCount
            )
        }
    }
}

/**
 * 直播時間補充 Item（顯示直播進行時間）
 *
 * @param startTime 開始時間
 * @param endTime 結束時間
 */
@Composable
private fun LivingDurationView(
    startTime: Calendar?,
    endTime: Calendar?,
    modifier: Modifier = Modifier
) {
    // The text is keyed only on the two Calendar arguments. It is worked out again when a
    // different startTime or endTime is passed in, not as the clock moves while they stay the
    // same.
    val duration = remember(startTime, endTime) {
        calculateDuration(startTime, endTime)
    }

    Text(
        text = duration,
        modifier = modifier,
        color = ColorFFFFFFFF,
        fontSize = 13.textDp,
        lineHeight = 1.2.em,
        maxLines = 1
    )
}

/**
 * 直播人數補充 iTem（顯示目前觀看人數）
 *
 * @param viewerCount 觀看人數（負數時顯示為 "--"）
 */
@Composable
private fun LivingViewCountView(
    viewerCount: Int,
    modifier: Modifier = Modifier
) {
    // The count is recomputed only when viewerCount changes: -1 gives "--" and 45 gives "45", and
    // the Text below appends the Chinese suffix.
    val count = remember(viewerCount) {
        formatViewerCount(viewerCount)
    }

    Text(
        text = "$count 人正在觀看",
        modifier = modifier,
        color = ColorFFFFFFFF,
        fontSize = 11.textDp,
        lineHeight = 1.2.em,
        maxLines = 1
    )
}

/**
 * 直播狀態提示補充 Item（顯示有權限時的引導文字）
 */
@Composable
private fun LivingPromptTextView(
    modifier: Modifier = Modifier
) {
    Text(
        text = "現正直播中，立即觀看 >>",
        modifier = modifier,
        color = ColorFFFFFFFF,
        fontSize = 13.textDp,
        lineHeight = 1.2.em,
        maxLines = 1
    )
}

/**
 * 計算直播時長
 *
 * @param startTime 開始時間
 * @param endTime 結束時間
 * @return 格式化的時長字串（HH:MM:SS），無法計算時返回 "-"
 */
private fun calculateDuration(
    startTime: Calendar?,
    endTime: Calendar?
): String {
    // With either bound missing, no span can be measured, so the placeholder "-" is returned.
    if (startTime == null || endTime == null) {
        return "-"
    }

    // The reference point is clamped to endTime. Before the end the current time is used,
    // otherwise the end time, so a finished stream shows its full length instead of growing.
    val now = getTaiwanTime()
    val nowMillis = if (now.before(endTime)) {
        now.timeInMillis
    } else {
        endTime.timeInMillis
    }
    val startMillis = startTime.timeInMillis

    val diffMillis = nowMillis - startMillis
    // A start later than the clamped point gives a negative span, and that is also shown as "-".
    if (diffMillis < 0) {
        return "-"
    }

    // Hours are not reduced modulo 24, so 26 hours stays 26. For 8,130,000 ms this gives 2 hours,
    // 135 % 60 = 15 minutes and 8,130 % 60 = 30 seconds.
    val hours = TimeUnit.MILLISECONDS.toHours(diffMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(diffMillis) % 60

    // Each part goes through toNumberFormat with fill and placeholder counts of 2, joined by
    // colons into the HH:MM:SS form the doc comment names, such as 02:15:30 for the span above.
    return "${
        hours.toNumberFormat(wholeNumberFillZeroCount = 2, wholeNumberPlaceholderCount = 2)
    }:${
        minutes.toNumberFormat(wholeNumberFillZeroCount = 2, wholeNumberPlaceholderCount = 2)
    }:${
        seconds.toNumberFormat(wholeNumberFillZeroCount = 2, wholeNumberPlaceholderCount = 2)
    }"
}

/**
 * 格式化觀看人數
 *
 * @param viewerCount 觀看人數
 * - 顯示 "--" 表示人數資訊不可用
 * - 其他數字表示實際觀看人數
 */
private fun formatViewerCount(viewerCount: Int): String {
    // Any negative value means the figure is unavailable, not just -1, while zero passes through
    // as "0".
    if (viewerCount < 0) return "--"
    return viewerCount.toString()
}

/* ==================== Preview ==================== */

@Preview(
    name = "1. Living Container Preview (with Auth)",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 360,
    heightDp = 270
)
@Composable
private fun LivingImageContainerPreviewWithAuth() {
    PublicFeatureTheme {
        // This preview starts 2h15m30s before now and ends two hours after it, so
        // calculateDuration uses the current time and shows about 02:15:30, with the centered row
        // present.
        val startTime = getTaiwanTime().apply {
            add(Calendar.HOUR_OF_DAY, -2)
            add(Calendar.MINUTE, -15)
            add(Calendar.SECOND, -30)
        }
        val endTime = getTaiwanTime().apply {
            add(Calendar.HOUR_OF_DAY, 2)
        }

        LivingImageContainer(
            previewImageUrl = "https://example.com/preview.jpg",
            startTime = startTime,
            endTime = endTime,
            viewerCount = 45,
            hasAuth = true
        )
    }
}

@Preview(
    name = "2. Living Container Preview (without Auth)",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 360,
    heightDp = 270
)
@Composable
private fun LivingImageContainerPreviewWithoutAuth() {
    PublicFeatureTheme {
        // Starting ninety minutes back gives roughly 01:30:00, and hasAuth false leaves out the
        // centered row.
        val startTime = getTaiwanTime().apply {
            add(Calendar.HOUR_OF_DAY, -1)
            add(Calendar.MINUTE, -30)
        }
        val endTime = getTaiwanTime().apply {
            add(Calendar.HOUR_OF_DAY, 2)
        }

        LivingImageContainer(
            previewImageUrl = "https://example.com/preview.jpg",
            startTime = startTime,
            endTime = endTime,
            viewerCount = 120,
            hasAuth = false
        )
    }
}

@Preview(
    name = "3. Living Container Preview (no start time)",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 360,
    heightDp = 270
)
@Composable
private fun LivingImageContainerPreviewNullDuration() {
    PublicFeatureTheme {
        // The null times take the "-" branch of calculateDuration and -1 takes the "--" branch of
        // formatViewerCount, while hasAuth true still shows the centered row.
        LivingImageContainer(
            previewImageUrl = "https://example.com/preview.jpg",
            startTime = null,
            endTime = null,
            viewerCount = -1,
            hasAuth = true
        )
    }
}
