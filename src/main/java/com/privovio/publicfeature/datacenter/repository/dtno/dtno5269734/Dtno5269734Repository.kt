/*
 * Declares a suspending source for every Dtno 5269734 row, with failures returned inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.data.Dtno5269734

interface Dtno5269734Repository {
    /**
     * 取得Dtno 5269734 回傳所有資料
     */
    suspend fun getData(): Result<List<Dtno5269734>>
}
