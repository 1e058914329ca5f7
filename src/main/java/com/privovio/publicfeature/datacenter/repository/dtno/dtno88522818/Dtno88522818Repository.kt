/*
 * Declares a single suspending lookup that takes a Dtno88522818Request and returns a Result
 * wrapping a list of Dtno88522818 records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818

import com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data.Dtno88522818
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data.Dtno88522818Request

interface Dtno88522818Repository {
    /**
     * 取得股利相關資料
     *
     */
    suspend fun getData(param: Dtno88522818Request): Result<List<Dtno88522818>>
}
