/*
 * Sealed read states for the holdings guru screen, so that a `when` over the base type must handle
 * every case the repository can report. The first-time states form their own nested group, each
 * naming which guide to show. Only the unread-today state carries data: a flag for whether
 * important information is displayed.
 */
package com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.data

/**
 * 持股名嘴狀態
 */
sealed class RepoInventoryStockGuruReadStatus {
    /**
     * Being sealed itself, this group can be matched as a whole with `is FirstTimeRead`, or
     * through its individual guide objects when the exact guide matters.
     */
    sealed class FirstTimeRead: RepoInventoryStockGuruReadStatus() {
        /**
         * 選股範圍&焦點導讀
         */
        data object ShowFocalPointGuide: FirstTimeRead()

        /**
         * 持股建議導讀
         */
        data object ShowHoldingsSuggestionGuide: FirstTimeRead()

        /**
         * 預設首次導讀
         */
        data object Default: FirstTimeRead()
    }

    /**
     * 今天還沒讀過，並且狀態是否顯示重點資訊
     */
    data class UnreadToday(val isShowImportantInfo: Boolean) : RepoInventoryStockGuruReadStatus()

    /**
     * 今天已經讀過了
     */
    data object HasReadToday: RepoInventoryStockGuruReadStatus()

    /**
     * 沒有任何資料
     */
    data object None: RepoInventoryStockGuruReadStatus()
}
