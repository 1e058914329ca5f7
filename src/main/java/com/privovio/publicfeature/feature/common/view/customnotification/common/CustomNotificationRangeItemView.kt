/*
 * Shows a fixed label followed by a horizontally scrolling row of chips, one per range item, each
 * coloured by whether that item is enabled. The chip width comes from the measured width of the
 * area beside the label, so the first layout reports a size and a later recomposition applies the
 * derived width. A tap is ignored while the page status is OnUpdate. Otherwise it logs analytics
 * and hands a change action to the caller through the callback, so no item state is changed here.
 * A preview renders three leaf switch items inside the theme.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logMreSettingPushClicked
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationItemType
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationLeafSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationSwitchItem
import com.privovio.publicfeature.feature.common.view.customnotification.data.item.CustomNotificationUiItem
import com.privovio.publicfeature.feature.common.view.customnotification.extenstion.logCustomNotificationItemEvent
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Apart from the measured width, this composable keeps no state of its own: rangeItems and
 * pageStatus come from the caller, and every accepted tap is reported upward instead of altering
 * an item.
 */
@Composable
fun CustomNotificationRangeItemView(
    rangeItems: List<CustomNotificationUiItem>,
    pageStatus: CustomNotificationPageStatus,
    onCustomNotificationUiAction: (CustomNotificationUiAction) -> Unit,
    modifier: Modifier = Modifier,
    rangeLabel: String = "監控範圍",
) {
    val textColor = LocalExtensionColorScheme.current.textAndIconTertiary
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label has no weight, so the Row measures it first and the weighted Box below
        // receives whatever width remains.
        BasicText(
            text = rangeLabel,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 14.textDp
            ),
            maxLines = 1,
            color = { textColor }
        )
        val density = LocalDensity.current
        // Holds the Box width in pixels. It starts at 0 and is updated by onSizeChanged after
        // layout.
        val boxWidth = remember {
            mutableIntStateOf(0)
        }

        // Width that lets three items and their two gaps fill the visible box
        val itemWidth = remember(boxWidth.intValue) {
            // On the first composition the width is still 0, so chips get 0.dp until onSizeChanged
            // reports a real size and the changed key recomputes this value.
            if (boxWidth.intValue > 0) {
                val parentDp = with(density) {
                    boxWidth.intValue.toDp()
                }
                // The 8.dp here must match the spacedBy(8.dp) of the LazyRow, or three chips will
                // not fit exactly. Example: a 360-pixel box at density 2 is 180.dp; subtracting
                // 16.dp of gaps leaves 164.dp, giving chips of about 54.67.dp each.
                val w = (parentDp - 2 * 8.dp) / 3
                w
            } else {
                0.dp
            }
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .onSizeChanged {
                    // The size is in pixels. Writing it changes the remember key above, which
                    // recomputes itemWidth.
                    boxWidth.intValue = it.width
                }
        ) {
            // Each chip is fixed at a third of the box, so more than three items scroll
            // horizontally and fewer leave empty space at the end.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(
                    count = rangeItems.size,
                ) { index ->
                    val item = rangeItems[index]
                    // This shadows the label colour declared above; inside a chip, the text,
                    // border and background all follow the item's enabled flag.
                    val (textColor, borderColor, backgroundColor) = if (item.isEnable) {
                        Triple(
                            LocalExtensionColorScheme.current.textAndIconPrimary,
                            LocalExtensionColorScheme.current.borderInverse,
                            LocalExtensionColorScheme.current.surfaceSecondary
                        )
                    } else {
                        Triple(
                            LocalExtensionColorScheme.current.textAndIconTertiary,
                            LocalExtensionColorScheme.current.borderSecondary,
                            LocalExtensionColorScheme.current.surfaceBackground2
                        )
                    }
                    val shape = RoundedCornerShape(8.dp)
                    // The clip comes before clickable in the modifier chain, so the press
                    // indication is also confined to the rounded shape.
                    val baseModifier = Modifier
                        .width(itemWidth)
                        .then(
                            Modifier
                                .clip(shape = shape)
                                .background(backgroundColor, shape = shape)
                                .border(width = 1.dp, color = borderColor, shape = shape)
                        )
                    Box(
                        modifier = baseModifier
                            .clickable {
                                // While an update is in progress a tap is dropped entirely:
                                // nothing is logged and no action is sent.
                                if (pageStatus is CustomNotificationPageStatus.OnUpdate) return@clickable
                                // The flag is negated so the event records the state the tap asks
                                // for, not the current one.
                                logCustomNotificationItemEvent(
                                    isEnable = !item.isEnable,
                                    itemName = item.itemType.itemName,
                                    itemType = item.itemType
                                )

                                // Only leaf items carry a branchPushType. The extra analytics call
                                // is skipped when its analyticsId is null, and its status is "on"
                                // when the item is currently disabled.
                                if (item is CustomNotificationLeafSwitchItem) {
                                    val analyticsId = item.branchPushType.analyticsId
                                    if (analyticsId != null) {
                                        analyticsAdapter.logMreSettingPushClicked(
                                            status = if (!item.isEnable) "on" else "off",
                                            id = analyticsId
                                        )
                                    }
                                }

                                // The unchanged item is passed on, so the receiver of the action
                                // decides the new value. Any other item type falls into the empty
                                // branch: it sends no action, although the item event above has
                                // already been logged.
                                when (item) {
                                    is CustomNotificationSwitchItem -> {
                                        onCustomNotificationUiAction(
                                            CustomNotificationUiAction.ChangeNormalSwitchItem(
                                                item = item
                                            )
                                        )
                                    }

                                    is CustomNotificationLeafSwitchItem -> {
                                        onCustomNotificationUiAction(
                                            CustomNotificationUiAction.ChangeLeafSwitchItem(
                                                item = item
                                            )
                                        )
                                    }

                                    else -> {

                                    }
                                }
                            }
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The chip text steps down from 14 toward 6 so that a long item name stays
                        // on one line within the fixed chip width.
                        BasicText(
                            text = item.itemType.itemName,
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.textDp,
                                maxFontSize = 14.textDp
                            ),
                            maxLines = 1,
                            color = { textColor }
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun CustomNotificationSubItemViewPreview() {
    // Three leaf items, each pairing a CustomNotificationItemType.StockHitLimit case with the
    // BranchPushType case of the same name.
    val items = listOf(
        CustomNotificationLeafSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.CustomGroupStock,
            true,
            BranchPushType.StockHitLimit.CustomGroupStock
        ),
        CustomNotificationLeafSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.InventoryStock,
            true,
            BranchPushType.StockHitLimit.InventoryStock
        ),
        CustomNotificationLeafSwitchItem(
            itemType = CustomNotificationItemType.StockHitLimit.FocusStock,
            false,
            BranchPushType.StockHitLimit.FocusStock
        )
    )
    PublicFeatureTheme {
        // The status is Idle, so taps in the preview pass the OnUpdate guard but reach an empty
        // callback. The dark background makes the chip borders and fills visible.
        CustomNotificationRangeItemView(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333),
            rangeItems = items,
            onCustomNotificationUiAction = {},
            pageStatus = CustomNotificationPageStatus.Idle
        )
    }
}
