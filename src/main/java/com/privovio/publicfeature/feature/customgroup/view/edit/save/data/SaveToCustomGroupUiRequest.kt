package com.privovio.publicfeature.feature.customgroup.view.edit.save.data

/** UI requests of the save-to-custom-group screen. */
sealed class SaveToCustomGroupUiRequest {
    /** Loads the custom groups for the given stocks. */
    data class LoadCustomGroups(
        val stocks: List<String>,
        val mode: SaveToCustomGroupMode = SaveToCustomGroupMode.Immediate,
    ) : SaveToCustomGroupUiRequest()

    /** Toggles one group in the selectable group list. */
    data class ToggleGroup(
        val groupId: String,
    ) : SaveToCustomGroupUiRequest()

    /** Shows the create-group dialog. */
    data object ShowCreateDialog : SaveToCustomGroupUiRequest()

    /** Dismisses the create-group dialog. */
    data object DismissCreateDialog : SaveToCustomGroupUiRequest()

    /** Creates a group. */
    data object CreateGroup : SaveToCustomGroupUiRequest()

    /** Dismisses the group-name hint dialog. */
    data object DismissNameHintDialog : SaveToCustomGroupUiRequest()

    /** Completes the selection. */
    data object Complete : SaveToCustomGroupUiRequest()
}
