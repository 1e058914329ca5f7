/*
 * Lists the requests the save-to-custom-group view can issue: loading groups for a list of stocks,
 * toggling and saving a group, opening and closing dialogs, creating a group, and computing the
 * final result.
 */
package com.privovio.publicfeature.feature.search.view.savetocustomgroup.data

sealed class SearchSaveToCustomGroupUiRequest {
    data class LoadCustomGroups(val stocks: List<String>) : SearchSaveToCustomGroupUiRequest()

    /**
     * Carries the single group item whose membership is toggled and then saved.
     */
    data class ToggleAndSave(val customGroup: SearchSaveToCustomGroupItem) : SearchSaveToCustomGroupUiRequest()

    data object ShowCreateDialog : SearchSaveToCustomGroupUiRequest()
    data object DismissCreateDialog : SearchSaveToCustomGroupUiRequest()
    data object CreateGroup : SearchSaveToCustomGroupUiRequest()

    data object DismissNameHintDialog : SearchSaveToCustomGroupUiRequest()

    data object CalculateResult : SearchSaveToCustomGroupUiRequest()
}
