/*
 * Names the one-off outcomes of saving to a custom group, creating a group and reaching the guest
 * limit, plus a final completion.
 */
package com.privovio.publicfeature.feature.search.view.savetocustomgroup.data

sealed class SearchSaveToCustomGroupUiEvent {
    data object SaveSuccess : SearchSaveToCustomGroupUiEvent()
    data object SaveFailed : SearchSaveToCustomGroupUiEvent()
    data object CreateGroupSuccess : SearchSaveToCustomGroupUiEvent()

    data object GuestLimitReached : SearchSaveToCustomGroupUiEvent()

    /**
     * The only event that carries data: the screen's overall SearchSaveToCustomGroupResult.
     */
    data class Complete(val result: SearchSaveToCustomGroupResult) : SearchSaveToCustomGroupUiEvent()
}
