/*
 * Declares the contract for loading the dtno 50408611 list for a request, returned as a Result so
 * callers get failures as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611Request

interface Dtno50408611Repository {
    suspend fun getData(param: Dtno50408611Request): Result<List<Dtno50408611>>
}
