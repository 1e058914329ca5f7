package com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499

import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499
import com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data.Dtno16805499Request

/**
 * MACD[16805499] 的指標庫 Repository
 */
interface Dtno16805499Repository {

    /**
     * 依據 request 取得 MACD[16805499]。
     * @param request 參數。
     */
    suspend fun getData(request: Dtno16805499Request): Result<List<Dtno16805499>>
}
