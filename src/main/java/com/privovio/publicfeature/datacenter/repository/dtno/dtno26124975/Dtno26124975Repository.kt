package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data.Dtno26124975
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data.Dtno26124975Request

/**
 * A repository for Dtno26124975 功能。
 */
interface Dtno26124975Repository {

    /**
     * 支援設定 fetchCount 參數，向 cacheSource 或 Dtno Service 查詢資料。
     *
     * The data will be fetched from cacheSource or from the Dtno service.
     */
    suspend fun getData(param: Dtno26124975Request): Result<List<Dtno26124975>>
}
