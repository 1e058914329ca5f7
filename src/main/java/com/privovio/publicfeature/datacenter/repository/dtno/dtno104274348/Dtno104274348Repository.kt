/*
 * Declares how a commodity's dated close prices are loaded: the request is a Dtno104274348Request
 * and any failure comes back inside the Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data.Dtno104274348Request

interface Dtno104274348Repository {
    suspend fun getData(param: Dtno104274348Request): Result<List<Dtno104274348>>
}
