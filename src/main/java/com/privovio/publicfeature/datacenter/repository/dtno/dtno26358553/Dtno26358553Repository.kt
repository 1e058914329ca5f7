/*
 * Contract for loading a stock's Dtno26358553 rows in a coroutine, wrapped in Result so callers
 * receive success or failure as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data.Dtno26358553
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26358553.data.Dtno26358553Request

interface Dtno26358553Repository {
    /**
     * @param param [Dtno26358553Request]
     * @return List<[Dtno26358553]>
     */
    suspend fun getData(param: Dtno26358553Request): Result<List<Dtno26358553>>
}
