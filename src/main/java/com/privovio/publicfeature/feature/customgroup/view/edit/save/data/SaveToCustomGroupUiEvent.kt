package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

/** UI events of the save-to-custom-group screen. */
sealed class SaveToCustomGroupUiEvent {
    /** Saving has finished with the given result and selected groups. */
    data class Complete(
        val result: SaveToCustomGroupResult,
        val selectedGroupIds: List<String>,
    ) : SaveToCustomGroupUiEvent()

    /** A group was created successfully. */
    data object CreateGroupSuccess : SaveToCustomGroupUiEvent()

    /** Saving the stocks failed. */
    data object SaveFailed : SaveToCustomGroupUiEvent()

    /** A guest user hit the limit. */
    data object GuestLimitReached : SaveToCustomGroupUiEvent()
}
