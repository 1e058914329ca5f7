/*
 * Maps each domain notification group type onto a singleton UI object that fixes the group's
 * display name and range label. toUiGroupType converts a domain value to its matching object. Each
 * data object passes its labels to the sealed base constructor, so the labels are constant per
 * group. @Stable marks these values for Compose, where they feed the notification UI.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.group

import androidx.compose.runtime.Stable
import com.privovio.publicfeature.domain.model.customnotification.group.CustomNotificationGroupType

@Stable
sealed class CustomNotificationGroupUiType(
    val groupName: String,
    val rangeLabel: String = "監控範圍"
) {
    companion object {

        /**
         * Used as the groupName of InventoryNotification, the only subtype whose name is this
         * constant rather than a literal label.
         */
        const val CUSTOM_NOTIFICATION_GROUP_EMPTY = "unSupported type"

        @Stable
        fun toUiGroupType(type: CustomNotificationGroupType): CustomNotificationGroupUiType {
            // The when has no else branch, so it compiles only while every domain type has a case
            // here; adding a domain type means adding its mapping.
            return when (type) {
                CustomNotificationGroupType.TrendReversal -> TrendReversal
                CustomNotificationGroupType.EtfReturnEnhancementStrategy -> EtfReturnEnhancementStrategy
                CustomNotificationGroupType.DividendNotification -> DividendNotification
                CustomNotificationGroupType.AveragePriceLineMonitorInMarket -> AveragePriceLineMonitorInMarket
                CustomNotificationGroupType.EventAnnouncement -> EventAnnouncement
                CustomNotificationGroupType.MonitorAfterMarket -> MonitorAfterMarket
                CustomNotificationGroupType.PriceAndVolumeMonitorInMarket -> PriceAndVolumeMonitorInMarket
                CustomNotificationGroupType.InventoryNotification -> InventoryNotification
                CustomNotificationGroupType.LowIndicator -> LowIndicator
            }
        }
    }

    @Stable
    data object AveragePriceLineMonitorInMarket :
        CustomNotificationGroupUiType(groupName = "盤中均線監控")

    @Stable
    data object EventAnnouncement : CustomNotificationGroupUiType(groupName = "事件公告")

    @Stable
    data object MonitorAfterMarket : CustomNotificationGroupUiType(groupName = "盤後監控")

    @Stable
    data object PriceAndVolumeMonitorInMarket :
        CustomNotificationGroupUiType(groupName = "盤中價量監控")

    @Stable
    data object InventoryNotification :
        CustomNotificationGroupUiType(groupName = CUSTOM_NOTIFICATION_GROUP_EMPTY)

    @Stable
    data object LowIndicator : CustomNotificationGroupUiType(groupName = "個股操作")

    @Stable
    data object DividendNotification : CustomNotificationGroupUiType(groupName = "股息通知")

    @Stable
    data object EtfReturnEnhancementStrategy :
        CustomNotificationGroupUiType(groupName = "ETF報酬放大策略")

    /**
     * The only group that passes its own rangeLabel instead of the default.
     */
    @Stable
    data object TrendReversal : CustomNotificationGroupUiType(
        groupName = "多空轉折",
        rangeLabel = "通知範圍"
    )
}
