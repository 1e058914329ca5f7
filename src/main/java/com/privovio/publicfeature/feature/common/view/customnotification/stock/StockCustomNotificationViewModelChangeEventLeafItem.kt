/*
 * Flips the push setting of one event leaf item, saves the new value for the branch push types
 * inside the active ranges, then rebuilds the UI state from the outcome. The work runs in a
 * coroutine on viewModelScope. It reads the current _uiState.value several times and writes the
 * notification groups, range map and important event items back in a single update at the end.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun StockCustomNotificationViewModel.onChangeEventLeafItem(
    eventItem: CustomNotificationUiEventItem
) {
    viewModelScope.launch {
        val eventRangeTypeMap = _uiState.value.eventState.eventRangeTypeMap

        // The requested value is the inverse of the item's current flag, so a disabled item
        // (isEnable false) asks for pushes to be turned on.
        val isNeedPush = eventItem.isEnable.not()
        // When no range is selected, all ranges are affected
        val enableEventRangeList = if (eventRangeTypeMap.values.any { it }) {
            // Example: a range map of {A=true, B=false} gives [A].
            eventRangeTypeMap.filterValues { it }.keys.toList()
        } else {
            eventRangeTypeMap.keys.toList()
        }

        // Only branch push types whose range type is in the chosen ranges are sent; an empty range
        // map therefore yields an empty list.
        val branchPushList =
            eventItem.eventType.branchPushTypeItemList
                .filter {
                    it.customNotificationRangeType in enableEventRangeList
                }.map { item ->
                    item.branchPushType
                }

        val result =
            updateMultipleBranchPushSetting(
                branchPushTypes = branchPushList,
                isNeedPush = isNeedPush
            )

        // Both a caught exception and a false flag count as failure here.
        val isSuccess = result.getOrNull() ?: false

        // On failure each affected type maps to null instead of isNeedPush, and
        // updateItemWithEventLeaf receives that map.
        val newBranchPushTypeToState =
            branchPushList.associateWith { branchPushType ->
                if (isSuccess) isNeedPush else null
            }

        val newData =
            _uiState
                .value
                .customNotificationUiGroups
                .map { group ->
                    val newNotificationItems =
                        updateItemWithEventLeaf(
                            newBranchPushTypeToState,
                            group.notificationItems
                        )

                    group.copy(
                        notificationItems = newNotificationItems
                    )
                }

        // The status map is taken from the already rebuilt groups, so the range map and the
        // important items follow the leaves after this change.
        val newEventLeafSettingList =
            newData.flatMap { group -> group.notificationItems }.getEventTypeStatusMap()

        val newEventRangeTypeMap =
            getEventRangeTypeMap(
                oldEventRangeStatusMap = _uiState.value.eventState.eventRangeTypeMap,
                updatedBranchPushTypeList = newEventLeafSettingList
            )

        val importantEventItems = _uiState.value.eventState.importantEventItems
        val newImportEventItems =
            importantEventItems.map { importantEventUiItem ->
                val branchPushTypeList =
                    importantEventUiItem.eventType.branchPushTypeItemList.map { it.branchPushType }
                val statusMap =
                    branchPushTypeList.associateWith { branchPushType ->
                        newEventLeafSettingList[branchPushType] ?: false
                    }
                importantEventUiItem.copy(
                    isEnable = statusMap.values.any { it }
                )
            }

        _uiState.update {
            // The page status returns to Idle whether the save succeeded or failed.
            it.copy(
                customNotificationUiGroups = newData,
                pageStatus = CustomNotificationPageStatus.Idle,
                eventState = it.eventState.copy(
                    eventRangeTypeMap = newEventRangeTypeMap,
                    importantEventItems = newImportEventItems
                )
            )
        }
    }
}
