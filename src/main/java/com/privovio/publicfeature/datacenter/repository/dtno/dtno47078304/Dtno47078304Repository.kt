package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078304

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47078304.data.Dtno47078304

/**
 * DTNO 47078304 Repository
 */
interface Dtno47078304Repository {

    /**
     * 取得DTNO 47078304 資料
     */
    suspend fun getData(): Result<Dtno47078304>
}
