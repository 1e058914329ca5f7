/*
 * Renders one group of custom notification settings in Compose as a vertical column: a title row
 * with an accent bar, optionally a clickable event-filter link, and then one item view per
 * notification item. CustomNotificationGroupView reads the group's type to decide whether the
 * title shows, what it says, whether the event link appears and which range label every item gets.
 * Page status, the VIP flag and the action callback pass unchanged to each
 * CustomNotificationItemView. The previews wrap empty theme bodies, and getItems builds a fixed
 * sample list of two parent switches with three leaf switches each.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * Draws one settings group. The group type supplies the title text, the event-link flag and the
 * range label. The other parameters are handed down to the title row or the item views without
 * being changed here.
 */
@Composable
fun CustomNotificationGroupView(
    notificationGroup: CustomNotificationUiGroup,
    pageStatus: CustomNotificationPageStatus,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    isVip: Boolean,
    modifier: Modifier = Modifier,
    onEnterEventPage: () -> Unit = {}
) {
    // spacedBy puts 12dp between the title and the first item and between every pair of items, but
    // adds no space before the first child or after the last.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Only the literal group name "unSupported type" hides the title row. The items below
        // still render, so such a group shows as a bare list of items.
        if (notificationGroup.groupType.groupName != "unSupported type") {
            // Only the EventAnnouncement group type turns on the event-filter link.
            // onEnterEventPage is still passed for other groups but can never be invoked there.
            CustomNotificationGroupTitleRow(
                titleText = notificationGroup.groupType.groupName,
                isNeedEventSelect = notificationGroup.groupType == CustomNotificationGroupUiType.EventAnnouncement,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(22.dp),
                onEnterEventPage = onEnterEventPage
            )
        }
        // Items render in list order with the same range label from the group type. With an empty
        // list the column holds only the title row, or nothing at all if the title is hidden.
        notificationGroup.notificationItems.forEach { item ->
            CustomNotificationItemView(
                modifier = Modifier.fillMaxWidth(),
                notificationItem = item,
                pageStatus = pageStatus,
                onCustomNotificationUiAction = onCustomNotificationUiAction,
                rangeLabel = notificationGroup.groupType.rangeLabel,
                isVip = isVip
            )
        }
    }
}

@Composable
fun CustomNotificationGroupTitleRow(
    titleText: String,
    isNeedEventSelect: Boolean,
    modifier: Modifier = Modifier,
    onEnterEventPage: () -> Unit = {}
) {
    // The 8dp horizontal padding is applied after the caller's modifier, so it insets both the
    // title and the event link from the row edges.
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title block whatever width the event link leaves over. A long title
        // therefore shrinks through auto-size rather than pushing the link out of the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 2dp by 17dp accent bar. The 100dp corner radius is more than half the 2dp width,
            // so both ends come out fully rounded.
            Box(
                modifier = Modifier
                    .height(17.dp)
                    .width(2.dp)
                    .background(
                        color = LocalExtensionColorScheme.current.textAndIconTheme1,
                        shape = RoundedCornerShape(100.dp)
                    )
            )
            // The color is read from the composition local here because BasicText takes the color
            // as a lambda, and the composition local can only be read during composition, not
            // inside that lambda.
            val titleTextColor = LocalExtensionColorScheme.current.textAndIconSecondary
            // With maxLines = 1, StepBased auto-size steps the font down from 14.textDp toward
            // 6.textDp until the title fits on one line.
            BasicText(
                text = titleText,
                maxLines = 1,
                color = { titleTextColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
        // When the flag is false, nothing is added, and the weighted title block fills the whole
        // row.
        if (isNeedEventSelect) {
            // The 28dp minimum height enlarges the touch target beyond the 14dp text and icon. The
            // clickable modifier covers both children, so tapping either one calls
            // onEnterEventPage.
            Row(
                modifier = Modifier
                    .heightIn(28.dp)
                    .clickable { onEnterEventPage() },
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses the same one-line step-based auto-size range as the title, from 14 down to
                // 6 textDp, with a fixed orange color.
                BasicText(
                    text = "事件篩選",
                    maxLines = 1,
                    color = { ColorFFFF7800 },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 14.textDp
                    )
                )
                // The arrow is decorative because the text next to it already names the action, so
                // it has no content description. The AutoMirrored variant flips its direction in
                // right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = ColorFFFF7800
                )
            }
        }
    }
}

/**
 * The dark-mode preview shows the ChipK theme with no content inside it.
 */
@Composable
@DarkModePreview
private fun CustomNotificationGroupViewDarkModePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {

    }
}

/**
 * The light-mode preview shows the ETFChoice theme with no content inside it.
 */
@Composable
@LightModePreview
private fun CustomNotificationGroupViewLightModePreview() {
    PublicFeatureTheme(ThemeType.ETFChoice) {

    }
}

// region internal methods
private fun getItems(): List<CustomNotificationUiItem> {
    // Two enabled parent switches with their sub items shown. Under each one, the custom-group and
    // inventory leaves are on and the focus leaf is off. Every leaf's branchPushType matches its
    // item type within the same category.
    return listOf(
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.EntireRange,
            isEnable = true,
            isShowSubItem = true,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.CustomGroupStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockHitLimit.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.InventoryStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockHitLimit.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockHitLimit.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.StockHitLimit.FocusStock
                )
            )
        ),
        CustomNotificationSwitchItem(
            itemType = CustomNotificationItemType.StockChangeUnusual.EntireRange,
            isEnable = true,
            isShowSubItem = true,
            subItems = listOf(
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.CustomGroupStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockChangeUnusual.CustomGroupStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.InventoryStock,
                    isEnable = true,
                    branchPushType = BranchPushType.StockChangeUnusual.InventoryStock
                ),
                CustomNotificationLeafSwitchItem(
                    itemType = CustomNotificationItemType.StockChangeUnusual.FocusStock,
                    isEnable = false,
                    branchPushType = BranchPushType.StockChangeUnusual.FocusStock
                )
            )
        )
    )
}
// endregion
