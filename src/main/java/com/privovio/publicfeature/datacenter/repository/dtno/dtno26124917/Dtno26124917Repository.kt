/*
 * Declares a suspend call that loads Dtno26124917 records for a request, returning failures inside
 * the Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data.Dtno26124917
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data.Dtno26124917Request

interface Dtno26124917Repository {
    suspend fun getData(param: Dtno26124917Request): Result<List<Dtno26124917>>
}
