/*
 * Groups the first-time read and guide flags that the local storage repository gets and updates
 * for each member.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data

data class RepoInventoryStockGuruFirstTimeReadInfo(
    val isFirstTimeRead: Boolean,
    val isShowFocalPointGuide: Boolean,
    val isShowHoldingsSuggestionGuide: Boolean,
) {
    companion object {
        /**
         * Visible only within this module, and every flag starts as true.
         */
        internal val DEFAULT = RepoInventoryStockGuruFirstTimeReadInfo(
            isFirstTimeRead = true,
            isShowFocalPointGuide = true,
            isShowHoldingsSuggestionGuide = true
        )
    }
}
