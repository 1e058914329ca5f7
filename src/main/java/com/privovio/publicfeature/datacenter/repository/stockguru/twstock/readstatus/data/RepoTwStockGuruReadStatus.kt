/*
 * Closed set of three singleton read states, New, Old and Empty, so a when over them needs no else
 * branch.
 */
package com.privovio.publicfeature.datacenter.repository.stockguru.twstock.readstatus.data

sealed class RepoTwStockGuruReadStatus {
    /**
     * 新的
     */
    data object New : RepoTwStockGuruReadStatus()

    /**
     * 舊的
     */
    data object Old : RepoTwStockGuruReadStatus()

    /**
     * 沒資料
     */
    data object Empty : RepoTwStockGuruReadStatus()
}
