/*
 * Declares a suspending lookup of Dtno21224006 records for one request, reporting the outcome as a
 * Result holding either the list or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data.Dtno21224006
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data.Dtno21224006Request

interface Dtno21224006Repository {
    suspend fun getData(param: Dtno21224006Request): Result<List<Dtno21224006>>
}
