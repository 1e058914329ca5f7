/*
 * Models whether there are stock articles and whether they have been read, at the use-case layer,
 * and converts each state one-to-one to and from the repository's state of the same name.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.readstatus.data

import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.data.RepoTwStockGuruReadStatus

/**
 * 股市阿噗文章讀取狀態類別
 */
sealed class TwStockGuruReadStatus {

    /**
     * 空白，意思沒文章，所以沒啥好讀
     */
    data object Empty : TwStockGuruReadStatus()

    /**
     * 新文章
     *
     * 代表有新文章還沒讀取
     */
    data object New : TwStockGuruReadStatus()

    /**
     * 舊文章
     *
     * 代表已經把文章讀取完了
     */
    data object Old : TwStockGuruReadStatus()

    companion object {

        /**
         * Used as an expression, this when must cover every case of the sealed class, so a new
         * state cannot compile until it gets a mapping here.
         */
        internal fun TwStockGuruReadStatus.toRepoStatus() =
            when (this) {
                Empty -> RepoTwStockGuruReadStatus.Empty
                Old -> RepoTwStockGuruReadStatus.Old
                New -> RepoTwStockGuruReadStatus.New
            }

        internal fun RepoTwStockGuruReadStatus.toUseCaseStatus() =
            when (this) {
                RepoTwStockGuruReadStatus.Empty -> Empty
                RepoTwStockGuruReadStatus.Old -> Old
                RepoTwStockGuruReadStatus.New -> New
            }
    }
}
