/*
 * Closed set of user events for the save-to-group view: toggle one group by its id, create a new
 * group, or complete.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.save.data

sealed class SaveToCustomGroupViewUiAction {
    data class ToggleCheck(
        val groupId: String,
    ) : SaveToCustomGroupViewUiAction()

    data object CreateNewGroup : SaveToCustomGroupViewUiAction()

    data object Complete : SaveToCustomGroupViewUiAction()
}
