package com.privovio.publicfeature.datacenter.repository.tracker.apilog.data

/**
 * @property durationTime 間隔時間
 * @property status 狀態
 */
data class RepoApiLogAdditionalInfo(
    val durationTime: String,
    val status: String
)
