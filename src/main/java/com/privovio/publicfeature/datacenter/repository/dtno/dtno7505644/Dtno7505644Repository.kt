/*
 * Declares a suspending fetch that maps one request to a list of rows, wrapped in Result so
 * callers handle success and failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644

import com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data.Dtno7505644
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data.Dtno7505644Request

interface Dtno7505644Repository {
    suspend fun getData(param: Dtno7505644Request): Result<List<Dtno7505644>>
}
