package com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory

/**
 * 勝率挑戰歷史獎勵查詢參數
 *
 * @property recordSn 起始的 PrizeHistorySeqNo
 * @property fetchCount 分頁的數量
 */
data class RepoWinStreakHistoryRequest(
    val fetchCount: Int,
    val recordSn: Int
)
