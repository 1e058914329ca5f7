/*
 * Declares one suspending lookup that must run inside a coroutine and wraps its record list in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050

import com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data.Dtno55126050
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55126050.data.Dtno55126050Request

interface Dtno55126050Repository {
    suspend fun getData(param: Dtno55126050Request): Result<List<Dtno55126050>>
}
