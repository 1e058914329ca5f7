package com.privovio.publicfeature.datacenter.repository.guestentrance

import com.privovio.publicfeature.datacenter.repository.guestentrance.data.RepoGuestEntranceExperiment

/**
 * 游客进場入口實驗
 */
interface GuestEntranceExperimentRepository {
    /**
     * 取得遠端實驗
     *
     * @return [RepoGuestEntranceExperiment] 實驗內容。null 代表沒有設定或無效的遠端實驗參數
     */
    suspend fun getRemoteExperiment(): RepoGuestEntranceExperiment?
}
