/*
 * Renders one podcast episode as a Compose column built from a MediaModel: an optional row with
 * publish time and listen count, then title, channel, a description row with a "more" link, and a
 * pill-shaped play button. Each text section appears only when its field is positive or non-empty,
 * and its spacer sits inside the same condition so no empty gaps are left. Taps on the item and on
 * the play button both go to onClick with the same media. Taps on the description row go to
 * onClickDescription. The duration label comes from formatDurationText, which switches to a
 * remaining-time form while playback is partway through.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString
import com.privovio.publicfeature.utils.extension.toChineseUnitFormat

import java.util.concurrent.TimeUnit

private val PreviewMarker = Color.Transparent

/**
 * Podcast 單集項目
 *
 * 呈現單集的發布時間、觀看數、標題、頻道名稱、描述以及播放按鈕。
 * 描述以單行 ellipsis 顯示，點擊描述列會觸發 [onClickDescription]。
 *
 * @param media 單集資料
 * @param onClick 單集點擊事件
 * @param onClickDescription 描述列點擊事件
 * @param modifier modifier
 */
@Composable
fun PodcastEpisodeItem(
    media: MediaModel,
    onClick: (MediaModel) -> Unit,
    onClickDescription: (MediaModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every text and icon color is read from this scheme, so the item needs a theme that provides
    // LocalExtensionColorScheme, as the previews do with PublicFeatureTheme.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // clickable comes before padding, so the ripple and touch area also cover the 12/10 dp padding
    // around the content.
    Column(
        modifier
            .fillMaxWidth()
            .clickable { onClick(media) }
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .testTagWithResourceId("podcast_episode_item_view")
    ) {
        // 上方資訊列（發布時間/觀看數）
        // 僅在「有發布時間」或「有觀看數」時顯示。
        if (media.publishDate > 0L || media.views > 0L) {
            // When only views is positive, the date and separator are skipped and the row starts
            // with the headphones icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // publishDate is taken as epoch seconds and turned into milliseconds before
                // formatting, so 1743001301 becomes 1743001301000.
                if (media.publishDate > 0L) {
                    Text(
                        text = formatElapsedTimeString(TimeUnit.SECONDS.toMillis(media.publishDate)),
                        modifier = Modifier.testTagWithResourceId("podcast_episode_publish_date_textView"),
                        color = extensionColorScheme.textAndIconTertiary,
                        fontSize = 12.textDp,
                        lineHeight = 1.2.em,
                    )

                    // The separator is drawn only together with the date, so it never stands alone
                    // in front of the icon.
                    Text(
                        text = "・",
                        color = extensionColorScheme.textAndIconTertiary,
                        fontSize = 12.textDp,
                        lineHeight = 1.2.em,
                    )
                }

                // 觀看數為 0 時仍顯示圖示與數字。
                Icon(
                    imageVector = Icons.Filled.Headphones,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = extensionColorScheme.textAndIconTertiary
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The count is formatted by formatViewCount, which only delegates to
                // toChineseUnitFormat.
                Text(
                    text = formatViewCount(media.views),
                    modifier = Modifier.testTagWithResourceId("podcast_episode_views_textView"),
                    color = extensionColorScheme.textAndIconTertiary,
                    fontSize = 12.textDp,
                    lineHeight = 1.2.em,
                )
            }
        }

        // 標題
        // 僅在標題有內容時顯示，不限制行數。
        if (media.title.isNotEmpty()) {
            // No maxLines is set here, unlike channel and description, so a long title wraps over
            // as many lines as it needs.
            Text(
                text = media.title,
                modifier = Modifier.testTagWithResourceId("podcast_episode_title_textView"),
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
            )
        }

        // 頻道名稱
        // 僅在頻道名稱有內容時顯示；以 ellipsis 單行截斷。
        if (media.channel.isNotEmpty()) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = media.channel,
                modifier = Modifier.testTagWithResourceId("podcast_episode_channel_textView"),
                color = extensionColorScheme.textAndIconSecondary,
                fontSize = 12.textDp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                lineHeight = 1.2.em,
            )
        }

        // 描述
        // 僅在描述有內容時才顯示描述相關 UI（含「更多」）；描述以 ellipsis 單行截斷。
        if (media.description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(5.dp))
            // This row has its own clickable inside the item's clickable Column, so taps on it are
            // handled here and call onClickDescription instead of onClick.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickDescription(media) }
                    .testTagWithResourceId("podcast_episode_description_row")
            ) {
                // weight(1f) gives the description only the width left after the spacer and "more"
                // label, so the description is cut with an ellipsis while "more" stays fully
                // visible.
                Text(
                    text = media.description,
                    modifier = Modifier
                        .weight(1f)
                        .testTagWithResourceId("podcast_episode_description_textView"),
                    color = extensionColorScheme.textAndIconDisable,
                    fontSize = 12.textDp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    lineHeight = 1.2.em,
                )

                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "更多",
                    modifier = Modifier.testTagWithResourceId("podcast_episode_description_more_textView"),
                    color = extensionColorScheme.textAndIconTheme1,
                    fontSize = 12.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em,
                )
            }
        }

        // The play button has no condition and is always shown, even when duration is 0, which
        // displays "0分鐘".
        Spacer(modifier = Modifier.height(12.dp))
        // The button calls the same onClick as the whole item, so both paths give the caller the
        // same media.
        PlayButton(
            durationSeconds = media.duration,
            secondsPassed = media.secondsPassed,
            onClick = { onClick(media) }
        )
    }
}

/**
 * Draws the play pill: icon, label, divider and duration text in one row. clip comes before
 * background and clickable, so both the fill and the ripple follow the circular shape.
 */
@Composable
private fun PlayButton(
    durationSeconds: Long,
    secondsPassed: Long,
    onClick: () -> Unit
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(extensionColorScheme.surfaceTertiary)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .testTagWithResourceId("podcast_episode_play_button"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 播放圖示
        Image(
            imageVector = Icons.Filled.PlayCircle,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(extensionColorScheme.textAndIconTheme1)
        )

        Spacer(modifier = Modifier.width(3.dp))

        // 「播放」文字
        Text(
            text = "播放",
            color = extensionColorScheme.textAndIconTheme1,
            fontSize = 15.textDp,
            lineHeight = 1.2.em,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // 分隔線
        Text(
            text = "|",
            color = extensionColorScheme.textAndIconTheme1,
            fontSize = 13.textDp,
            lineHeight = 1.2.em,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // 時長（例如：5分鐘 或 剩 2分鐘）
        Text(
            text = formatDurationText(
                durationSeconds = durationSeconds,
                secondsPassed = secondsPassed
            ),
            color = extensionColorScheme.textAndIconTheme1,
            fontSize = 15.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * 格式化觀看數
 */
private fun formatViewCount(views: Long): String {
    // Kept as a separate function so the view-count format is defined in one place.
    return views.toChineseUnitFormat()
}

/**
 * 文字時長，方便使用者閱讀
 *
 * - 剩 2分鐘
 * - 剩 0分鐘
 * - 5分鐘
 * - 4分鐘
 */
private fun formatDurationText(
    durationSeconds: Long,
    secondsPassed: Long
): String {
    // The episode counts as in progress only when 0 < secondsPassed < durationSeconds. If
    // secondsPassed is 0 or reaches the duration, the full length is shown without a prefix. For
    // example, duration 300 with passed 300 gives "5分鐘".
    val isInProgress = secondsPassed > 0 && secondsPassed < durationSeconds

    // With duration 7200 and passed 600, this gives 6600 seconds, which is 110 minutes, so the
    // text is "剩 110分鐘".
    val secondsToUse = if (isInProgress) {
        durationSeconds - secondsPassed
    } else {
        durationSeconds
    }
    // Integer division drops partial minutes, so 119 seconds left shows 1 and 59 seconds shows 0
    // ("剩 0分鐘"). The coercion turns a negative duration such as -90 (giving -1) into 0.
    val minutes = (secondsToUse / 60).coerceAtLeast(0)
    val prefix = if (isInProgress) "剩 " else ""

    return "$prefix${minutes}分鐘"
}

@PreviewLightDark
@Composable
private fun PodcastEpisodeItemPreview() {
    // The theme wrapper supplies the color scheme that PodcastEpisodeItem reads.
    PublicFeatureTheme(ThemeType.ChipK) {
        // publishDate and views are both positive, so the top row shows. With 600 of 7200 seconds
        // played, the button reads "剩 110分鐘".
        PodcastEpisodeItem(
            media = MediaModel.EMPTY.copy(
                channel = "Podcast頻道名稱",
                description = "單集的描述",
                duration = 2 * 60 * 60,
                id = "podcast episode id",
                publishDate = 1743001301,
                secondsPassed = 10 * 60,
                title = "podcast episode title",
                views = 12345,
            ),
            onClick = {},
            onClickDescription = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun PodcastEpisodeItemInProgressPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // 480 of 7200 seconds played leaves 6720 seconds, so the button reads "剩 112分鐘".
        PodcastEpisodeItem(
            media = MediaModel.EMPTY.copy(
                channel = "Podcast頻道名稱",
                description = "單集的描述",
                duration = 2 * 60 * 60,
                id = "podcast episode id",
                publishDate = 1743001301,
                secondsPassed = 8 * 60,
                title = "podcast episode title",
                views = 12345,
            ),
            onClick = {},
            onClickDescription = {}
        )
    }
}

/**
 * 預覽「描述為空」情境：描述 UI（含「更多」）應完全不顯示。
 */
@PreviewLightDark
@Composable
private fun PodcastEpisodeItemNoDescriptionPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // Only the description is emptied here. The channel line and the play button, which reads
        // "剩 110分鐘", still render.
        PodcastEpisodeItem(
            media = MediaModel.EMPTY.copy(
                channel = "Podcast頻道名稱",
                description = "",
                duration = 2 * 60 * 60,
                id = "podcast episode id",
                publishDate = 1743001301,
                secondsPassed = 10 * 60,
                title = "podcast episode title",
                views = 12345,
            ),
            onClick = {},
            onClickDescription = {}
        )
    }
}
