/*
 * Declares how to load a Dtno4363423 list for a given request, with success or failure reported as
 * a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423

import com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data.Dtno4363423
import com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data.Dtno4363423Request

interface Dtno4363423Repository {
    suspend fun getData(param: Dtno4363423Request): Result<List<Dtno4363423>>
}
