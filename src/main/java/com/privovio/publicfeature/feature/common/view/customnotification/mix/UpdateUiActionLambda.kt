/*
 * Routes a custom notification UI action to its handler. Each switch or tag change first sets
 * pageStatus to OnUpdate and then passes its item on. Confirming the permission dialog only
 * dismisses it, and any other action is ignored.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.mix

import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import kotlinx.coroutines.flow.update

fun MixCustomNotificationViewModel.updateUiActionLambda(action: CustomNotificationUiAction) {
    if (action is CustomNotificationUiAction.ChangeLeafSwitchItem) {
        // The status is set before the handler runs, so the screen shows an update in progress
        // while the change is applied. The update call applies this copy atomically to the current
        // state.
        _uiState.update {
            it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate)
        }
        onChangeLeafSwitchItem(action.item)
    } else if (action is CustomNotificationUiAction.ChangeNormalSwitchItem) {
        _uiState.update {
            it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate)
        }
        // Normal switch items go through the same handler with null as the second argument.
        onChangeNormalSwitchItem(action.item, null)
    } else if (action is CustomNotificationUiAction.ClickImportantEventTag) {
        _uiState.update {
            it.copy(pageStatus = CustomNotificationPageStatus.OnUpdate)
        }
        onChangeEventLeafItem(action.eventItem)
    } else if (action is CustomNotificationUiAction.ClickNotificationPermissionConfirm) {
        dismissNotificationPermissionDialog()
    }
}
