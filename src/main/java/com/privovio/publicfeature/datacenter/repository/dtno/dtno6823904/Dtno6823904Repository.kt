package com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data.Dtno6823904
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6823904.data.Dtno6823904Request

/**
 * 大股東籌碼分析
 */
interface Dtno6823904Repository {
    /**
     * 取得大股東籌碼資料
     */
    suspend fun getData(param: Dtno6823904Request): Result<List<Dtno6823904>>
}
