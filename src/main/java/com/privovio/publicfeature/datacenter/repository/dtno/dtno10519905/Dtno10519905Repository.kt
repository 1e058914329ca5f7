/*
 * Declares how to fetch a list of Dtno10519905 rows for one request, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905Request

interface Dtno10519905Repository {
    suspend fun getData(param: Dtno10519905Request): Result<List<Dtno10519905>>
}
