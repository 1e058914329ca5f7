package com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data

/**
 * 閱讀狀態
 */
sealed class RepoIndexGuruInMarketReadStatus {
    /**
     * new通知
     *
     * @property readTime 讀取當下時間
     */
    sealed class New(open val readTime: Long) : RepoIndexGuruInMarketReadStatus() {
        /**
         * 盤前資訊new
         *
         * @property readTime 讀取當下時間
         */
        data class MorningInformation(override val readTime: Long) : New(readTime)
    }

    /**
     * 舊訊息
     *
     * 沒有 new 的狀況
     *
     * @property readTime 讀取當下時間
     */
    data class Old(val readTime: Long) : RepoIndexGuruInMarketReadStatus()

    /**
     * 無訊息
     */
    object None : RepoIndexGuruInMarketReadStatus()
}
