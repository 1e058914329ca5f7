/*
 * Draws a two-tab header for switching between a follower list and a following list, with each tab
 * label showing its count. The public composable holds no state. The caller passes the selected
 * tab and both counts, and a tap only reports the chosen tab through onSelectTab. The highlight
 * therefore moves only when the caller recomposes with a new selectedTab. Each tab is drawn by
 * SegmentedTab, which derives its colours, font weight and indicator height from a single
 * isSelected flag.
 */
package com.privovio.publicfeature.feature.common.view.personal.followinglist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 追蹤／粉絲 SegmentedControl（共用元件）。
 *
 * - 兩個平均 50%、無間距的分頁
 * - 選中：`textAndIconPrimary` + Medium 字重 + 底部 2dp `textAndIconPrimary`；
 *   未選中：`textAndIconTertiary` + Normal 字重 + 底部 1dp `borderPrimary`
 * - 高度 38dp、頂部對齊；文字大小 16（getTextDp），行高倍率 1.4
 * - 顏色取自 `LocalExtensionColorScheme`。
 */
@Composable
fun FollowingListSegmentedControl(
    selectedTab: FollowingListTab,
    followerCount: Int,
    followingCount: Int,
    onSelectTab: (FollowingListTab) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both tabs take weight(1f) inside a full-width row, so each gets exactly half the width.
        // The count is passed as a format argument to the string resource, so the resource decides
        // where the number appears in the label.
        SegmentedTab(
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("following_list_tab_follower"),
            text = stringResource(
                R.string.public_feature_feature_common_following_list_tab_follower,
                followerCount
            ),
            isSelected = selectedTab == FollowingListTab.Follower,
            onClick = remember(onSelectTab) { { onSelectTab(FollowingListTab.Follower) } }
        )
        SegmentedTab(
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("following_list_tab_following"),
            text = stringResource(
                R.string.public_feature_feature_common_following_list_tab_following,
                followingCount
            ),
            isSelected = selectedTab == FollowingListTab.Following,
            onClick = remember(onSelectTab) { { onSelectTab(FollowingListTab.Following) } }
        )
    }
}

@Composable
private fun SegmentedTab(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colours come from a composition local, and the previews wrap the control in
    // PublicFeatureTheme so that a scheme is provided there.
    val extensionColors = LocalExtensionColorScheme.current
    val indicatorColor = if (isSelected) extensionColors.textAndIconPrimary
    else extensionColors.borderPrimary
    // Indicator height and colour change together, giving a 2dp primary line for the selected tab
    // and a 1dp border line for the unselected one.
    val indicatorHeight = if (isSelected) SelectedIndicatorHeight else UnselectedIndicatorHeight
    val textColor = if (isSelected) extensionColors.textAndIconPrimary
    else extensionColors.textAndIconTertiary
    val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal

    // The click target is the whole fixed-height box, not just the text, so the full half-width
    // segment responds to taps.
    Box(
        modifier = modifier
            .height(SegmentHeight)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 16.textDp,
            fontWeight = fontWeight,
            lineHeight = 1.4.em
        )
        // The indicator is aligned to the bottom inside the Box, so it overlays the bottom of the
        // 38dp segment instead of adding to its height. Because the two tabs sit with zero
        // spacing, their indicators join into one line across the control that is thicker under
        // the selected tab.
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(indicatorHeight)
                .background(indicatorColor)
        )
    }
}

/**
 * These sizes are shared by both tabs, so changing one changes both segments alike.
 */
private val SegmentHeight = 38.dp
private val SelectedIndicatorHeight: Dp = 2.dp
private val UnselectedIndicatorHeight: Dp = 1.dp

@Composable
@Preview(showBackground = true)
private fun FollowingListSegmentedControlFollowerSelectedPreview() {
    // The previews use fixed counts and a no-op callback, so tapping a tab in a preview never
    // changes which tab is selected.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        FollowingListSegmentedControl(
            selectedTab = FollowingListTab.Follower,
            followerCount = 12,
            followingCount = 3,
            onSelectTab = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun FollowingListSegmentedControlFollowingSelectedPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        FollowingListSegmentedControl(
            selectedTab = FollowingListTab.Following,
            followerCount = 12,
            followingCount = 3,
            onSelectTab = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
