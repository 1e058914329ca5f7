/*
 * Declares a suspending data source: callers pass a Dtno26925167Request and get back a Result
 * holding either a list of Dtno26925167 records or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data.Dtno26925167
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data.Dtno26925167Request

interface Dtno26925167Repository {

    /**
     * 全球籌碼分析-資券變化
     */
    suspend fun getData(
        param: Dtno26925167Request
    ): Result<List<Dtno26925167>>
}
