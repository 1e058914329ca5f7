/*
 * Draws the member wall's tab strip as one row of equal-width clickable tabs, each with a centred
 * label and a bar along its bottom edge. The outer composable maps each MemberWallTab to a label
 * resource and a test tag, and marks a tab selected when it equals selectedTab. SegmentedTab turns
 * that flag into text colour, font weight, bar colour and bar height. The control keeps no
 * selection state of its own: a click only calls onSelectTab, so the highlight moves only when the
 * caller passes a new selectedTab.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 會員牆 segmented control：每個 tab 等寬排列，選取態以 `textAndIconPrimary` 字色與較粗底線標示，
 * 未選取為 `textAndIconTertiary` 字色與 `borderPrimary` 細分隔線。
 */
@Composable
fun MemberWallSegmentedControl(
    tabs: List<MemberWallTab>,
    selectedTab: MemberWallTab,
    onSelectTab: (MemberWallTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // The colour scheme comes from the nearest provider of LocalExtensionColorScheme; the preview
    // below supplies one through PublicFeatureTheme.
    val extensionColor = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(extensionColor.surfaceBackground1),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The list order sets the left-to-right order, and weight(1f) splits the width evenly, so
        // two tabs each get half. An empty list leaves only the background row. The tag comes from
        // the enum name, so Dynamic becomes member_wall_tab_dynamic.
        tabs.forEach { tab ->
            SegmentedTab(
                text = stringResource(tab.labelResId()),
                isSelected = selectedTab == tab,
                onClick = { onSelectTab(tab) },
                modifier = Modifier
                    .weight(1f)
                    .testTagWithResourceId("member_wall_tab_${tab.name.lowercase()}")
            )
        }
    }
}

/**
 * The when has no else branch, so adding a MemberWallTab entry won't compile until it gets a label
 * here.
 */
private fun MemberWallTab.labelResId() = when (this) {
    MemberWallTab.Dynamic -> R.string.public_feature_feature_forumv2_member_wall_tab_dynamic
    MemberWallTab.Collection -> R.string.public_feature_feature_forumv2_member_wall_tab_collection
}

@Composable
private fun SegmentedTab(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColor = LocalExtensionColorScheme.current
    // 選取態：主色字與 2dp 底線；未選取：次要灰字與 1dp borderPrimary 分隔線
    val indicatorColor = if (isSelected) extensionColor.textAndIconPrimary else extensionColor.borderPrimary
    // The bar sits inside the fixed-height box, so the thicker selected bar takes space from the
    // tab rather than making it taller.
    val indicatorHeight = if (isSelected) 2.dp else 1.dp
    val textColor = if (isSelected) extensionColor.textAndIconPrimary else extensionColor.textAndIconTertiary
    val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
    Box(
        modifier = modifier
            .height(MemberWallSegmentedControlHeight)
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
        // The Spacer is declared after the Text in the Box, so where they overlap the bar is drawn
        // on top.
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
 * Every tab box uses this as its height, so the row is exactly this tall.
 */
val MemberWallSegmentedControlHeight = 44.dp

@Preview
@Composable
private fun MemberWallSegmentedControlPreview() {
    // The preview shows every enum entry with Dynamic selected and a click handler that does
    // nothing.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MemberWallSegmentedControl(
            tabs = MemberWallTab.entries,
            selectedTab = MemberWallTab.Dynamic,
            onSelectTab = {}
        )
    }
}
