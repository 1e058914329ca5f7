/*
 * Models the read state of the inventory stock guru page for the use-case layer and converts it to
 * and from the repository layer's matching sealed type. Each state, including the three nested
 * first-time guide states, maps one-to-one, so toRepoStatus followed by toUseCaseStatus gives back
 * an equal value.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data

import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.data.RepoInventoryStockGuruReadStatus

/**
 * 庫存股市達人的已讀狀態
 */
sealed class InventoryStockGuruReadStatus {
    /**
     * 尚無資料
     */
    data object None : InventoryStockGuruReadStatus()

    /**
     * 今天尚未看過
     */
    data class UnreadToday(val isShowImportantInfo: Boolean) :
        InventoryStockGuruReadStatus()

    /**
     * 今天已讀過
     */
    data object HasReadToday : InventoryStockGuruReadStatus()

    /**
     * 初次進入頁面時的導引提示狀態
     */
    sealed class FirstTimeRead : InventoryStockGuruReadStatus() {
        /**
         * 預設值
         */
        data object Default : FirstTimeRead()

        /**
         * 顯示股市焦點的導引提示
         */
        data object ShowFocalPointGuide : FirstTimeRead()

        /**
         * 顯示庫存股建議的導引提示
         */
        data object ShowHoldingsSuggestionGuide : FirstTimeRead()
    }

    /**
     * The conversions are internal extension functions inside the companion, so code must bring
     * them into scope, such as by importing them, before calling them on a status.
     */
    companion object {
        /**
         * Because this when is an expression over a sealed type, it must cover every subtype, and
         * a newly added state fails to compile here until it is mapped.
         */
        internal fun InventoryStockGuruReadStatus.toRepoStatus(): RepoInventoryStockGuruReadStatus =
            when (this) {
                None -> RepoInventoryStockGuruReadStatus.None
                // Object cases match by equality rather than is, which works because each data
                // object has a single instance.
                FirstTimeRead.Default -> RepoInventoryStockGuruReadStatus.FirstTimeRead.Default
                FirstTimeRead.ShowFocalPointGuide ->
                    RepoInventoryStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide

                FirstTimeRead.ShowHoldingsSuggestionGuide ->
                    RepoInventoryStockGuruReadStatus.FirstTimeRead.ShowHoldingsSuggestionGuide

                HasReadToday -> RepoInventoryStockGuruReadStatus.HasReadToday
                is UnreadToday -> RepoInventoryStockGuruReadStatus.UnreadToday(
                    isShowImportantInfo = isShowImportantInfo
                )
            }

        /**
         * Mirrors toRepoStatus case by case. UnreadToday is the only state that carries data, and
         * its isShowImportantInfo flag passes through unchanged in both directions.
         */
        internal fun RepoInventoryStockGuruReadStatus.toUseCaseStatus(): InventoryStockGuruReadStatus =
            when (this) {
                RepoInventoryStockGuruReadStatus.None -> None
                RepoInventoryStockGuruReadStatus.FirstTimeRead.Default ->
                    FirstTimeRead.Default

                RepoInventoryStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide ->
                    FirstTimeRead.ShowFocalPointGuide

                RepoInventoryStockGuruReadStatus.FirstTimeRead.ShowHoldingsSuggestionGuide ->
                    FirstTimeRead.ShowHoldingsSuggestionGuide

                RepoInventoryStockGuruReadStatus.HasReadToday -> HasReadToday
                is RepoInventoryStockGuruReadStatus.UnreadToday -> UnreadToday(
                    isShowImportantInfo = isShowImportantInfo
                )
            }
    }
}
