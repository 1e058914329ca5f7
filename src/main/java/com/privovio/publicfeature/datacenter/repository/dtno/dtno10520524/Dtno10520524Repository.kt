/*
 * Declares a suspending lookup of Dtno10520524 records for a request, which reports success or
 * failure through the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data.Dtno10520524Request

interface Dtno10520524Repository {
    /**
     * 依請求取得 Dtno10520524 資料
     */
    suspend fun getData(param: Dtno10520524Request): Result<List<Dtno10520524>>
}
