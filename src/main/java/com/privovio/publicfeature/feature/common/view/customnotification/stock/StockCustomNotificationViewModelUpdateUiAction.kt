/*
 * Routes each UI action from the stock custom-notification screen to a state change. Actions that
 * change a switch or an event tag first set the page status to OnUpdate, then call the matching
 * handler. Dialog actions only flip their visibility flags. A VIP-only click emits a one-off event
 * and leaves the state unchanged.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.feature.common.view.customnotification.data.event.CustomNotificationUiEventType
import com.privovio.publicfeature.feature.common.view.customnotification.stock.data.StockCustomNotificationEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dispatch runs in a coroutine on viewModelScope, so handlers may suspend and are cancelled
 * when the view model is cleared.
 */
internal fun StockCustomNotificationViewModel.updateUiAction(action: CustomNotificationUiAction) {
  viewModelScope.launch {
    when (action) {
      CustomNotificationUiAction.ClickNotificationPermissionConfirm -> {
        // No state change for this action.
      }

      is CustomNotificationUiAction.ChangeLeafSwitchItem -> {
        // OnUpdate is set before the handler is called, so the page shows that it is updating
        // while the change is applied.
        _uiState.update { oldState ->
          oldState.copy(
            pageStatus = CustomNotificationPageStatus.OnUpdate
          )
        }
        onChangeLeafSwitchItem(switchItem = action.item)
      }

      is CustomNotificationUiAction.ChangeNormalSwitchItem -> {
        _uiState.update { oldState ->
          oldState.copy(
            pageStatus = CustomNotificationPageStatus.OnUpdate
          )
        }

        val category = getSwitchItemCategory(action.item.itemType)
        // Only ScopeEvent items get a push-type list, and every other category passes null as
        // basicEvent.
        val eventType = when (category) {
          StockCustomNotificationViewModel.SwitchItemCategory.ScopeEvent -> {
            // Reads the current state snapshot, which already holds the OnUpdate status. For
            // example, two enabled events with two branch push types each give four entries. With
            // none enabled, every type in CustomNotificationUiEventType.all is used.
            val customEvent = _uiState.value.eventState.importantEventItems.filter {
              it.isEnable
            }
            // Fall back to every event push type when no event is enabled
            val eventPushType = customEvent.flatMap { event ->
              event.eventType.branchPushTypeItemList.map { it.branchPushType }
            }.takeIf { it.isNotEmpty() }
              ?: CustomNotificationUiEventType.all.flatMap { event ->
                event.branchPushTypeItemList.map { it.branchPushType }
              }
            eventPushType
          }

          else -> {
            null
          }
        }

        onChangeNormalSwitchItem(switchItem = action.item,
          switchItemCategory = category,
          basicEvent = eventType)
      }

      is CustomNotificationUiAction.ClickImportantEventTag -> {
        _uiState.update { oldState ->
          oldState.copy(
            pageStatus = CustomNotificationPageStatus.OnUpdate
          )
        }
        onChangeEventLeafItem(eventItem = action.eventItem)
      }

      // The dialog actions touch only their own flag and leave pageStatus as it was.
      CustomNotificationUiAction.OpenInformationDialog -> {
        _uiState.update { oldState ->
          oldState.copy(
            isShowInfoDialog = true
          )
        }
      }

      CustomNotificationUiAction.CloseInformationDialog -> {
        _uiState.update { oldState ->
          oldState.copy(
            isShowInfoDialog = false
          )
        }
      }

      CustomNotificationUiAction.OpenNotificationAuthorityDialog -> {
        _uiState.update { oldState ->
          oldState.copy(
            isShowAuthorityDialog = true
          )
        }
      }

      CustomNotificationUiAction.CloseNotificationAuthorityDialog -> {
        _uiState.update { oldState ->
          oldState.copy(
            isShowAuthorityDialog = false
          )
        }
      }

      is CustomNotificationUiAction.ClickVipOnlyItem -> {
        // The return value of tryEmit is ignored, so an event that cannot be emitted is not
        // retried.
        _uiEvent.tryEmit(StockCustomNotificationEvent.VipOnlyItemClicked(item = action.item))
      }
    }
  }
}
