package com.privovio.publicfeature.datacenter.repository.dtno.dtno122711374

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122711374.data.Dtno122711374

/**
 * DTNO: 122711374
 */
interface Dtno122711374Repository {

    /**
     * 取得 DTNO 122711374 資料
     */
    suspend fun getDtnoData(): Result<List<Dtno122711374>>
}
