/*
 * Declares the contract for loading a Dtno26845425 for a request, with failures carried in the
 * Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data.Dtno26845425
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data.Dtno26845425Request

interface Dtno26845425Repository {
    /**
     * 取得歷史資料
     */
    suspend fun getData(param: Dtno26845425Request): Result<Dtno26845425>
}
