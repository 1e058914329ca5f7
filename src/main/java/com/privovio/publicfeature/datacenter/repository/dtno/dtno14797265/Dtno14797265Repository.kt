/*
 * Declares a suspending data source that takes a Dtno14797265Request and returns its Dtno14797265
 * rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265

import com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data.Dtno14797265
import com.privovio.publicfeature.datacenter.repository.dtno.dtno14797265.data.Dtno14797265Request

interface Dtno14797265Repository {
    suspend fun getData(param: Dtno14797265Request): Result<List<Dtno14797265>>
}
