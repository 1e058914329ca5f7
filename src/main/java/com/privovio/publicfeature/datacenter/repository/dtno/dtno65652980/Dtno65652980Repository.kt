/*
 * Declares a suspending lookup that turns a Dtno65652980Request into a Result holding a list of
 * Dtno65652980 rows, so failures arrive as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data.Dtno65652980
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data.Dtno65652980Request

interface Dtno65652980Repository {

    /**
     * 取得資料集 [65652980] 的資料
     */
    suspend fun getData(param: Dtno65652980Request): Result<List<Dtno65652980>>
}
