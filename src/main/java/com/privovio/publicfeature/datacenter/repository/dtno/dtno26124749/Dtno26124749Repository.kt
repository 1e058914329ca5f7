/*
 * Contract for fetching the Dtno26124749 series for one request, returned as a Result that carries
 * either the parsed rows or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data.Dtno26124749
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data.Dtno26124749Request

interface Dtno26124749Repository {

    /**
     *
     * dtno：26124749
     *
     * @param param 查詢參數
     *
     * @return [List.Dtno26124749]
     *
     */
    suspend fun getData(param: Dtno26124749Request): Result<List<Dtno26124749>>
}
