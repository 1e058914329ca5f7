package com.privovio.publicfeature.datacenter.repository.watchdog

import com.privovio.publicfeature.datacenter.repository.watchdog.data.RepoUserWatchdogRes

/**
 * 觀察名單的資料倉庫
 */
interface WatchdogRepository {

    /**
     * 取得遠端設定的使用者的推薦觀察清單
     *
     * @return 成功: [RepoUserWatchdogRes], Error: [Throwable]
     */
    suspend fun getUserWatchDog(): Result<RepoUserWatchdogRes>
}
