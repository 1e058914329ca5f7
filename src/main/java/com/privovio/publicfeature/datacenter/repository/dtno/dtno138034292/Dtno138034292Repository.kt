package com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292

import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data.Dtno138034292
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data.Dtno138034292Request

/**
 * 個股-主動式ETF統計
 */
interface Dtno138034292Repository {

    /**
     * 取得個股-主動式ETF統計
     */
    suspend fun getData(
        param: Dtno138034292Request
    ): Result<List<Dtno138034292>>
}
