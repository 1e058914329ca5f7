/*
 * Loads Dtno87549508 rows for a DayKDataParam and returns a Result that holds either the list or
 * the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508

import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data.DayKDataParam
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.data.Dtno87549508

interface Dtno87549508Repository {
    suspend fun getData(param: DayKDataParam): Result<List<Dtno87549508>>
}
