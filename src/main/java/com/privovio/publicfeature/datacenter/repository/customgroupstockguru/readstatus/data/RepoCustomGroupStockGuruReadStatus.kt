/*
 * Sealed hierarchy of read states; an exhaustive when over it must handle all five leaf cases.
 */
package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.data

sealed class RepoCustomGroupStockGuruReadStatus {

    data object HasReadToday : RepoCustomGroupStockGuruReadStatus()

    data class UnreadToday(
        val isShowImportantInfo: Boolean,
    ) : RepoCustomGroupStockGuruReadStatus()

    /**
     * Nested sealed group, so callers can match both first-time cases at once or each one
     * separately.
     */
    sealed class FirstTimeRead : RepoCustomGroupStockGuruReadStatus() {

        data object Default : FirstTimeRead()

        data object ShowFocalPointGuide : FirstTimeRead()
    }

    data object None : RepoCustomGroupStockGuruReadStatus()
}
