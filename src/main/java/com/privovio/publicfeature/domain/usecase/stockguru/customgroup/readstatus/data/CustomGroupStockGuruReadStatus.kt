/*
 * Models the stock advisor's read state for a custom group as a closed set of cases, and converts
 * it to and from the repository's status type. The two companion extensions mirror each other case
 * by case. Mapping a value to the repository type and back therefore gives an equal value.
 * UnreadToday is the only case that carries data, and its flag is copied unchanged in both
 * directions.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data

import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.data.RepoCustomGroupStockGuruReadStatus

/**
 * 自選股股市顧問閱讀狀態
 */
sealed class CustomGroupStockGuruReadStatus{
    /**
     * Grouping both first-read variants under one parent lets callers match either of them with a
     * single `is FirstTimeRead` check.
     */
    sealed class FirstTimeRead: CustomGroupStockGuruReadStatus(){
        /**
         * 第一次閱讀股市顧問，一般聯想關鍵字
         */
        data object Default:FirstTimeRead()

        /**
         * 第一次閱讀股市顧問，需要秀出聯想關鍵字教學
         */
        data object ShowFocalPointGuide:FirstTimeRead()
    }
    /**
     * 當天已閱讀股市顧問
     */
    data object HasReadToday: CustomGroupStockGuruReadStatus()

    /**
     * 當天未閱讀股市顧問, 是否需要秀出重點提示
     */
    data class UnreadToday(val isShowImportantInfo: Boolean): CustomGroupStockGuruReadStatus()

    /**
     * 無閱讀狀態
     */
    data object None: CustomGroupStockGuruReadStatus()

    companion object{
        @JvmSynthetic
        internal fun RepoCustomGroupStockGuruReadStatus.toUseCaseStatus(): CustomGroupStockGuruReadStatus{
            // This when has no else branch, so any repository case left unmapped is a compile
            // error rather than a silent fallback.
            return when (this) {
                RepoCustomGroupStockGuruReadStatus.FirstTimeRead.Default -> {
                    FirstTimeRead.Default
                }
                RepoCustomGroupStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide -> {
                    FirstTimeRead.ShowFocalPointGuide
                }
                RepoCustomGroupStockGuruReadStatus.HasReadToday -> {
                    HasReadToday
                }
                is RepoCustomGroupStockGuruReadStatus.UnreadToday -> {
                    // A fresh instance is built here because UnreadToday holds a value, while
                    // every other case maps object to object.
                    UnreadToday(
                      isShowImportantInfo = this.isShowImportantInfo
                    )
                }
                RepoCustomGroupStockGuruReadStatus.None -> {
                    None
                }
            }
        }

        @JvmSynthetic
        internal fun CustomGroupStockGuruReadStatus.toRepoStatus(): RepoCustomGroupStockGuruReadStatus{
            // This is the exact inverse of toUseCaseStatus, so a case added to one mapping must
            // also be added to the other.
            return when (this) {
                FirstTimeRead.Default -> {
                    RepoCustomGroupStockGuruReadStatus.FirstTimeRead.Default
                }
                FirstTimeRead.ShowFocalPointGuide -> {
                    RepoCustomGroupStockGuruReadStatus.FirstTimeRead.ShowFocalPointGuide
                }
                HasReadToday -> {
                    RepoCustomGroupStockGuruReadStatus.HasReadToday
                }
                is UnreadToday -> {
                    RepoCustomGroupStockGuruReadStatus.UnreadToday(
                       isShowImportantInfo =  this.isShowImportantInfo
                    )
                }
                None -> {
                    RepoCustomGroupStockGuruReadStatus.None
                }
            }
        }
    }
}
