/*
 * Draws one notification setting as a rounded card: a title row with the item's name, an optional
 * VIP badge, a switch and a description, followed by a divider and a range section of sub-items
 * when the item allows it. CustomNotificationItemView lays out the card and decides whether the
 * range section appears. CustomNotificationNormalItemTitleRow turns switch taps into analytics
 * events and CustomNotificationUiAction values sent to the caller's callback. Neither function
 * holds state, so the switch position comes only from the item and the VIP flag, and a tap shows
 * up only after the caller passes in an updated item.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logMreSettingPushClicked
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.extenstion.logCustomNotificationItemEvent
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Card for a single item. rangeLabel is used only by the range section, and the same callback is
 * handed to both the title row and the range section.
 */
@Composable
fun CustomNotificationItemView(
    notificationItem: CustomNotificationUiItem,
    pageStatus: CustomNotificationPageStatus,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    isVip: Boolean,
    modifier: Modifier = Modifier,
    rangeLabel: String = "監控範圍",
) {
    // Clipping and the background use the same 12dp rounded shape so the children and the fill
    // share the corners, and the padding is applied inside the painted area.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
            .clip(shape = RoundedCornerShape(12.dp))
            .background(LocalExtensionColorScheme.current.surfaceBackground2, RoundedCornerShape(12.dp))
            .padding(vertical = 12.dp, horizontal = 16.dp)
    ) {
        CustomNotificationNormalItemTitleRow(
            modifier = Modifier.fillMaxWidth(),
            notificationItem = notificationItem,
            pageStatus = pageStatus,
            onCustomNotificationUiAction = onCustomNotificationUiAction,
            isVip = isVip,
        )
        // 只有 switchItem 要判斷 isVipOnly
        val shouldShowSubItem = notificationItem is CustomNotificationSwitchItem && notificationItem.isVipOnly
        // Despite its name, shouldShowSubItem is true when the item is a VIP-only switch item. The
        // range section therefore needs isShowSubItem and either a non-VIP-only item or a VIP
        // user. For example, a VIP-only item with isShowSubItem true and isVip false hides the
        // divider and range section, while the same item with isVip true shows them.
        if (notificationItem.isShowSubItem && (!shouldShowSubItem || isVip)) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = LocalExtensionColorScheme.current.borderSecondary,
                thickness = 0.5.dp,
            )
            // The range section receives notificationItem.items, the same child list whose leaf
            // entries the title row logs to analytics when the parent switch is toggled.
            CustomNotificationRangeItemView(
                modifier = Modifier.fillMaxWidth(),
                rangeItems = notificationItem.items,
                pageStatus = pageStatus,
                onCustomNotificationUiAction = onCustomNotificationUiAction,
                rangeLabel = rangeLabel
            )
        }
    }
}

/**
 * Title row for one item. The switch state and its tap handling depend on the item type, the VIP
 * flag and the page status.
 */
@Composable
fun CustomNotificationNormalItemTitleRow(
    notificationItem: CustomNotificationUiItem,
    pageStatus: CustomNotificationPageStatus,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    isVip: Boolean,
    modifier: Modifier = Modifier,
) {
    // The item is locked only when it is a VIP-only switch item and the user is not VIP. Leaf
    // items are never locked here.
    val isVipLocked = notificationItem is CustomNotificationSwitchItem && notificationItem.isVipOnly && !isVip
    // A locked item always shows its switch as off, even when its stored isEnable is true, as in
    // the VIP-only preview below.
    val displayEnabled = if (isVipLocked) false else notificationItem.isEnable
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name and badge all the width the switch does not use, which
            // keeps the switch pinned to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name stays on one line and its font steps down from 18 to as small as 6
                // until it fits the weighted width.
                BasicText(
                    text = notificationItem.itemType.itemName,
                    style = TextStyle(
                        fontWeight = FontWeight.W600
                    ),
                    maxLines = 1,
                    color = LocalExtensionColorScheme.current.textAndIconPrimary.let { ColorProducer { it } },
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.textDp,
                        maxFontSize = 18.textDp
                    )
                )
                // The badge depends only on isVipOnly, so VIP users also see it, even though their
                // switch is not locked.
                if (notificationItem is CustomNotificationSwitchItem && notificationItem.isVipOnly) {
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painter = painterResource(
                            id = R.drawable.public_feature_feature_common_ic_vip_badge
                        ),
                        contentDescription = "VIP",
                        modifier = Modifier.height(20.dp)
                    )
                }
            }
            // With both track alphas set to 1.0, the checked and unchecked track colors are drawn
            // at full opacity instead of the translucent Material defaults.
            val switchColors = SwitchDefaults.colors(
                checkedThumbColor = ColorFFFFFFFF,
                checkedTrackColor = LocalExtensionColorScheme.current.textAndIconTheme1,
                checkedTrackAlpha = 1.0f,
                uncheckedThumbColor = ColorFFFFFFFF,
                uncheckedTrackColor = LocalExtensionColorScheme.current.textAndIconDisable,
                uncheckedTrackAlpha = 1.0f
            )
            // The handler ignores the Boolean the Switch passes in and derives the new state from
            // notificationItem.isEnable. It runs in order: ignore taps while the page is OnUpdate,
            // divert locked items to the VIP action, log the toggle, then dispatch the change. The
            // target state logged is isEnable.not(), so an item currently off is logged as being
            // enabled.
            Switch(
                modifier = Modifier.height(25.dp),
                checked = displayEnabled,
                onCheckedChange = {
                    if (pageStatus == CustomNotificationPageStatus.OnUpdate) return@Switch
                    // 攔截 VIP onlyItem
                    if (isVipLocked) {
                        // The cast holds because isVipLocked is true only for
                        // CustomNotificationSwitchItem. No change action or analytics event is
                        // sent for a locked tap.
                        onCustomNotificationUiAction.invoke(
                            CustomNotificationUiAction.ClickVipOnlyItem(notificationItem as CustomNotificationSwitchItem)
                        )
                        return@Switch
                    }
                    logCustomNotificationItemEvent(
                        isEnable = notificationItem.isEnable.not(),
                        itemName = notificationItem.itemType.itemName,
                        itemType = notificationItem.itemType
                    )
                    if (notificationItem is CustomNotificationSwitchItem) {
                        // Each leaf child gets one event, with status "on" when the parent is
                        // currently off and "off" otherwise. Children that are not leaves are
                        // skipped, and so are leaves whose branchPushType has no analyticsId. For
                        // example, a parent with three leaves that all have ids sends three
                        // events.
                        notificationItem.items.forEach {
                            if (it is CustomNotificationLeafSwitchItem) {
                                analyticsAdapter.logMreSettingPushClicked(
                                    status = if (notificationItem.isEnable.not()) "on" else "off",
                                    id = it.branchPushType.analyticsId ?: return@forEach
                                )
                            }
                        }
                    }
                    when (notificationItem) {
                        is CustomNotificationSwitchItem -> {
                            // A parent switch item is sent as ChangeNormalSwitchItem. The caller
                            // is responsible for producing the toggled state, since this view only
                            // forwards the item as it was before the tap.
                            onCustomNotificationUiAction.invoke(
                                CustomNotificationUiAction.ChangeNormalSwitchItem(notificationItem)
                            )
                        }

                        is CustomNotificationLeafSwitchItem -> {
                            // A leaf item is sent as ChangeLeafSwitchItem. Any other item type
                            // sends no action, although the toggle has already been logged above.
                            onCustomNotificationUiAction.invoke(
                                CustomNotificationUiAction.ChangeLeafSwitchItem(notificationItem)
                            )
                        }
                    }
                },
                colors = switchColors,
            )
        }
        // The description may wrap to two lines and shrinks from 14 toward 6 to fit.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            BasicText(
                text = notificationItem.itemType.itemDescription,
                maxLines = 2,
                color = LocalExtensionColorScheme.current.textAndIconTertiary.let { ColorProducer { it } },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
    }
}

/**
 * A VIP user with an unlocked item and three leaves, one of them disabled. Because isShowSubItem
 * is true, the range section is shown.
 */
@Preview
@Composable
private fun CustomNotificationItemViewPreview() {
    val item = CustomNotificationSwitchItem(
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
    )
    val isVip = true
    PublicFeatureTheme {
        CustomNotificationItemView(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333),
            notificationItem = item,
            pageStatus = CustomNotificationPageStatus.Idle,
            onCustomNotificationUiAction = {},
            isVip = isVip
        )
    }
}

/**
 * A VIP-only item viewed by a non-VIP user. The switch shows off although isEnable is true, the
 * badge appears, and the range section is hidden even though isShowSubItem is true.
 */
@Preview
@Composable
private fun CustomNotificationItemViewVipOnlyPreview() {
    val item = CustomNotificationSwitchItem(
        itemType = CustomNotificationItemType.DividendFillTracking.EntireRange,
        isEnable = true,
        isShowSubItem = true,
        subItems = listOf(
            CustomNotificationLeafSwitchItem(
                itemType = CustomNotificationItemType.DividendFillTracking.CustomGroupStock,
                isEnable = true,
                branchPushType = BranchPushType.DividendFillTracking.CustomGroupStock
            ),
            CustomNotificationLeafSwitchItem(
                itemType = CustomNotificationItemType.DividendFillTracking.InventoryStock,
                isEnable = true,
                branchPushType = BranchPushType.DividendFillTracking.InventoryStock
            )
        ),
        isVipOnly = true
    )
    val isVip = false
    PublicFeatureTheme {
        CustomNotificationItemView(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333),
            notificationItem = item,
            pageStatus = CustomNotificationPageStatus.Idle,
            onCustomNotificationUiAction = {},
            isVip = isVip
        )
    }
}
