package com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242

import com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data.Dtno71240242
import com.privovio.publicfeature.datacenter.repository.dtno.dtno71240242.data.Dtno71240242Request

/**
 * Dtno71240242 資料 Repository
 */
interface Dtno71240242Repository {
    /**
     * 取得 Dtno71240242 資料
     */
    suspend fun getData(param: Dtno71240242Request): Result<List<Dtno71240242>>
}
