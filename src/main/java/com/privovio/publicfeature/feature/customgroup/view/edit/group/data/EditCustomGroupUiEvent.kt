/*
 * Sealed set of results for the screen: success or failure for create, rename and delete, a failed
 * order update, and guest registration.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.data

sealed class EditCustomGroupUiEvent {
    data object TriggerGuestRegistration : EditCustomGroupUiEvent()
    data object UpdateGroupOrderFailed : EditCustomGroupUiEvent()
    data object DeleteGroupSuccess : EditCustomGroupUiEvent()
    data object DeleteGroupFailed : EditCustomGroupUiEvent()
    /**
     * The only event with data: the created group's id.
     */
    data class CreateGroupSuccess(val groupId: String) : EditCustomGroupUiEvent()
    data object CreateGroupFailed : EditCustomGroupUiEvent()
    data object RenameGroupSuccess : EditCustomGroupUiEvent()
    data object RenameGroupFailed : EditCustomGroupUiEvent()
}
