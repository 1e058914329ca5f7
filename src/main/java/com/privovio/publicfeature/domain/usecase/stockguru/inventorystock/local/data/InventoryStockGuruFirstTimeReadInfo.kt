/*
 * Carries three first-read flags, all false unless set. Two internal extensions in the companion
 * copy them field by field to and from the repository's matching info type.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.local.data

import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruFirstTimeReadInfo

data class InventoryStockGuruFirstTimeReadInfo(
    val isFirstTimeRead: Boolean = false,
    val isShowFocalPointGuide: Boolean = false,
    val isShowHoldingsSuggestionGuide: Boolean = false
) {

    companion object {
        /**
         * 轉換成 useCase 的 info
         */
        internal fun RepoInventoryStockGuruFirstTimeReadInfo.toUseCaseInfo(): InventoryStockGuruFirstTimeReadInfo {
            // Each flag is copied by name. A field added to either class is not carried across
            // unless it is also set here and in toRepoInfo.
            return InventoryStockGuruFirstTimeReadInfo(
                isFirstTimeRead = isFirstTimeRead,
                isShowFocalPointGuide = isShowFocalPointGuide,
                isShowHoldingsSuggestionGuide = isShowHoldingsSuggestionGuide
            )
        }

        /**
         * 轉換成 repo 的 info
         */
        internal fun InventoryStockGuruFirstTimeReadInfo.toRepoInfo(): RepoInventoryStockGuruFirstTimeReadInfo {
            return RepoInventoryStockGuruFirstTimeReadInfo(
                isFirstTimeRead = isFirstTimeRead,
                isShowFocalPointGuide = isShowFocalPointGuide,
                isShowHoldingsSuggestionGuide = isShowHoldingsSuggestionGuide
            )
        }
    }

}
