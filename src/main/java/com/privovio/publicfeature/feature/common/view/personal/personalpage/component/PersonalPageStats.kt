/*
 * Draws a personal page stats bar. One composable lays out four count-and-label columns in a
 * single row, with thin dividers between them, and only the follower and following columns are
 * tied to click callbacks. Each column turns its number into text with formatCountForPersonalPage
 * and reads its text and border colors from LocalExtensionColorScheme. The previews show the bar
 * inside PublicFeatureTheme with sample counts, extreme counts and the state's default values.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageStatsUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Stats bar(發文 / 按讚 / 追蹤者 / 追蹤中)
 *
 * - Row gap = 12
 * - 每個 item:
 *   - 數字:16sp · `textAndIconPrimary` · lineHeight 1em
 *   - 文字:14sp · `textAndIconTertiary` · lineHeight 1.4em
 * - 2dp × 12dp divider(`borderSecondary`)
 * - 16dp 水平 / 8dp 垂直 padding
 * - 數字格式見 [formatCountForPersonalPage]
 * - 僅追蹤者 / 追蹤中可點擊,透過 [onClickFollowerCount] / [onClickFollowingCount] 觸發
 */
@Composable
fun PersonalPageStats(
    stats: PersonalPageStatsUiState,
    onClickFollowerCount: () -> Unit,
    onClickFollowingCount: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row has seven children, so spacedBy adds six 12dp gaps, including the gaps around each
    // divider. Only the four items are weighted, so they split what is left equally. For example,
    // a 360dp width minus 32dp of padding, 72dp of gaps and 6dp of dividers leaves 250dp, which
    // gives each item 62.5dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each count Text gets its own test tag, so UI tests can find each number separately; the
        // labels are not tagged.
        StatsItem(
            count = stats.postCount,
            labelRes = R.string.public_feature_feature_common_personal_page_post_count,
            countTestTag = "personal_page_post_count_textView",
            modifier = Modifier.weight(1f)
        )
        // Dividers take no weight, so they keep their fixed size, and the row's CenterVertically
        // keeps them centered against the taller text columns.
        StatsDivider()
        StatsItem(
            count = stats.likeCount,
            labelRes = R.string.public_feature_feature_common_personal_page_like_count,
            countTestTag = "personal_page_like_count_textView",
            modifier = Modifier.weight(1f)
        )
        StatsDivider()
        // Follower / Following 可點擊;數字 + 文字一起吃 click
        StatsItem(
            count = stats.followerCount,
            labelRes = R.string.public_feature_feature_common_personal_page_follower_count,
            countTestTag = "personal_page_follower_count_textView",
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClickFollowerCount)
        )
        StatsDivider()
        StatsItem(
            count = stats.followingCount,
            labelRes = R.string.public_feature_feature_common_personal_page_following_count,
            countTestTag = "personal_page_following_count_textView",
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClickFollowingCount)
        )
    }
}

/**
 * The caller's modifier carries the weight and, for two items, the click handler, so the whole
 * column, including any empty width, is the touch target.
 */
@Composable
private fun StatsItem(
    count: Int,
    labelRes: Int,
    countTestTag: String,
    modifier: Modifier = Modifier,
) {
    // The color scheme is read once per composition and shared by both Texts, so the number and
    // the label always follow the same theme.
    val colorScheme = LocalExtensionColorScheme.current

    // Items are centered horizontally and stacked from the top, so the numbers in neighbouring
    // columns line up even when a label wraps.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 數字:16sp · lineHeight 1em
        Text(
            text = formatCountForPersonalPage(count),
            modifier = Modifier.testTagWithResourceId(countTestTag),
            color = colorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.em,
        )
        // 文字:14sp · lineHeight 1.4em
        Text(
            text = stringResource(labelRes),
            color = colorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = 1.4.em,
        )
    }
}

/**
 * The height is set explicitly, so the divider never stretches to the row's full height.
 */
@Composable
private fun StatsDivider(
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .height(12.dp)
            .width(2.dp)
            .background(colorScheme.borderSecondary)
    )
}

/**
 * Two bars are stacked so that typical four-digit counts can be compared with an eight-digit count
 * next to zero and two-digit counts.
 */
@Preview
@Composable
private fun PersonalPageStatsPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        Column {
            PersonalPageStats(
                stats = PersonalPageStatsUiState(
                    postCount = 1234,
                    likeCount = 9999,
                    followerCount = 5678,
                    followingCount = 1500,
                ),
                onClickFollowerCount = {},
                onClickFollowingCount = {},
            )
            // The spacer only keeps the two preview bars visually apart.
            Spacer(Modifier.size(50.dp))
            PersonalPageStats(
                stats = PersonalPageStatsUiState(
                    postCount = 12345678,
                    likeCount = 0,
                    followerCount = 100,
                    followingCount = 99,
                ),
                onClickFollowerCount = {},
                onClickFollowingCount = {},
            )
        }
    }
}

/**
 * Builds the state with no arguments, so this preview shows whatever PersonalPageStatsUiState uses
 * as its defaults.
 */
@Preview
@Composable
private fun PersonalPageStatsZeroPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        PersonalPageStats(
            stats = PersonalPageStatsUiState(),
            onClickFollowerCount = {},
            onClickFollowingCount = {},
        )
    }
}
