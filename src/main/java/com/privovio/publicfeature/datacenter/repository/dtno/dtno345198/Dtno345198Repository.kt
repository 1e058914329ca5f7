/*
 * Declares a suspending fetch that maps a request to a list of Dtno345198 entries, with failures
 * carried inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345198

import com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data.Dtno345198
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data.Dtno345198Request

interface Dtno345198Repository {
    suspend fun getData(param: Dtno345198Request): Result<List<Dtno345198>>
}
