/*
 * Renders another user's profile statistics as a read-only row of four items: posts, likes,
 * followers and following. Each raw count goes through displayValue, which either formats it with
 * the personal-page formatter or replaces it with the blocked placeholder. The resulting string
 * goes to StatsItem, which stacks it above a localized label, and StatsDivider draws thin bars
 * between the items. No state is kept, so the output depends only on the parameters. Colors are
 * read from LocalExtensionColorScheme, which the previews supply by wrapping the row in
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.personalpage.component.formatCountForPersonalPage
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 統計列 Composable（唯讀）
 *
 * 只顯示「文章 / 按讚 / 粉絲 / 追蹤」四個項目，**不**接受 callback。當 [isBlockedByMe] = true 時，所有
 * 數值位置顯示 em dash「—」。
 *
 * @param stats 統計數據 UI State
 * @param isBlockedByMe 是否被自己 block；為 true 由 [displayValue] 套用 em dash 規則覆寫
 *   四格數值。
 * @param modifier 修飾符
 */
@Composable
fun OtherUserPageStats(
    stats: OtherUserPageStatsUiState,
    isBlockedByMe: Boolean,
    modifier: Modifier = Modifier
) {
    // The row has seven children: four items and three dividers, so there are six 12dp gaps, 72dp
    // in all. Each item has weight(1f), so the four items share equally whatever width is left
    // after the padding, the gaps and the dividers.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The display order (post, like, follower, following) is fixed here and does not follow
        // the field order of OtherUserPageStatsUiState. The previews pass follower before like, so
        // the call sites use named arguments.
        StatsItem(
            value = displayValue(stats.postCount, isBlockedByMe),
            labelRes = R.string.public_feature_feature_common_personal_page_post_count,
            countTestTag = "other_user_page_post_count_textView",
            modifier = Modifier.weight(1f)
        )
        // Dividers carry no weight and keep their own fixed size. They appear only between items,
        // never at either end of the row.
        StatsDivider()
        StatsItem(
            value = displayValue(stats.likeCount, isBlockedByMe),
            labelRes = R.string.public_feature_feature_common_personal_page_like_count,
            countTestTag = "other_user_page_like_count_textView",
            modifier = Modifier.weight(1f)
        )
        StatsDivider()
        StatsItem(
            value = displayValue(stats.followerCount, isBlockedByMe),
            labelRes = R.string.public_feature_feature_common_personal_page_follower_count,
            countTestTag = "other_user_page_follower_count_textView",
            modifier = Modifier.weight(1f)
        )
        StatsDivider()
        StatsItem(
            value = displayValue(stats.followingCount, isBlockedByMe),
            labelRes = R.string.public_feature_feature_common_personal_page_following_count,
            countTestTag = "other_user_page_following_count_textView",
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * 封鎖時的顯示字元：isBlockedByMe 為 true 時不顯示真實數字，改顯示 em dash 表示「資料不可見」。
 */
private const val BLOCKED_DISPLAY = "—"

/**
 * The blocked flag wins over any count. For example, 1234 with isBlockedByMe true yields the
 * placeholder, and the formatter is not called at all. When not blocked, every count, including
 * zero, goes unchanged to formatCountForPersonalPage.
 */
private fun displayValue(count: Int, isBlockedByMe: Boolean): String {
    return if (isBlockedByMe) BLOCKED_DISPLAY else formatCountForPersonalPage(count)
}

/**
 * 單個統計項目（數字 + 標籤）
 *
 * 數字用 `extensionColorScheme.textAndIconPrimary` 色，標籤用 `textAndIconTertiary`。
 *
 * [countTestTag] 作為數字 Text 的 test tag（透過 testTagWithResourceId）。
 */
@Composable
private fun StatsItem(
    value: String,
    @androidx.annotation.StringRes labelRes: Int,
    countTestTag: String,
    modifier: Modifier = Modifier
) {
    // The scheme is read once and shared by both Text calls and their two colors.
    val extensionColorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the number carries the test tag, so a test can find a count by its tag. A
        // lineHeight of 1.em equals the font size, which adds no extra leading above the number.
        Text(
            text = value,
            modifier = Modifier.testTagWithResourceId(countTestTag),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.em
        )
        // The label is resolved from resources during composition, so it follows the current
        // locale. Its line height is 1.4 times its own font size.
        Text(
            text = stringResource(labelRes),
            color = extensionColorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            lineHeight = 1.4.em
        )
    }
}

/**
 * 統計項目之間的垂直分隔線
 *
 * 顏色採用 `extensionColorScheme.borderSecondary`。
 */
@Composable
private fun StatsDivider(modifier: Modifier = Modifier) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The Box has no content. Its size comes entirely from the height and width modifiers, and the
    // row's CenterVertically alignment centers it against the taller items.
    Box(
        modifier = modifier
            .height(12.dp)
            .width(2.dp)
            .background(extensionColorScheme.borderSecondary)
    )
}

/**
 * This preview uses the same counts as the blocked preview, so the two renders differ only in the
 * blocked flag.
 */
@Preview(showBackground = true)
@Composable
private fun OtherUserPageStatsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserPageStats(
            stats = OtherUserPageStatsUiState(
                postCount = 1234,
                followerCount = 10500,
                followingCount = 88,
                likeCount = 5600
            ),
            isBlockedByMe = false
        )
    }
}

/**
 * All four slots show the placeholder even though every count here is nonzero.
 */
@Preview(name = "Blocked Display", showBackground = true)
@Composable
private fun OtherUserPageStatsBlockedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserPageStats(
            stats = OtherUserPageStatsUiState(
                postCount = 1234,
                followerCount = 10500,
                followingCount = 88,
                likeCount = 5600
            ),
            isBlockedByMe = true
        )
    }
}
