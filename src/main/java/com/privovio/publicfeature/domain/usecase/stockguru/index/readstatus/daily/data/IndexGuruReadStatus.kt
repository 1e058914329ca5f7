/*
 * Mirrors the repository's daily read-status values as a domain enum and maps each value
 * one-to-one in both directions with two extension functions.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.data.RepoIndexGuruDailyReadStatus

/**
 * 大盤解讀已讀狀態
 */
enum class IndexGuruReadStatus {
    /**
     * 舊解讀
     */
    Old,

    /**
     * 新解讀
     */
    New,

    /**
     * 沒有解讀
     */
    None
}

/**
 * The when has no else branch, so a value added to the repository type fails to compile here until
 * it is mapped.
 */
fun RepoIndexGuruDailyReadStatus.toUseCaseStatus(): IndexGuruReadStatus {
    return when (this) {
        RepoIndexGuruDailyReadStatus.Old -> IndexGuruReadStatus.Old
        RepoIndexGuruDailyReadStatus.New -> IndexGuruReadStatus.New
        RepoIndexGuruDailyReadStatus.None -> IndexGuruReadStatus.None
    }
}

/**
 * Inverse of toUseCaseStatus, so a round trip returns the same constant.
 */
fun IndexGuruReadStatus.toRepoStatus(): RepoIndexGuruDailyReadStatus {
    return when (this) {
        IndexGuruReadStatus.Old -> RepoIndexGuruDailyReadStatus.Old
        IndexGuruReadStatus.New -> RepoIndexGuruDailyReadStatus.New
        IndexGuruReadStatus.None -> RepoIndexGuruDailyReadStatus.None
    }
}
