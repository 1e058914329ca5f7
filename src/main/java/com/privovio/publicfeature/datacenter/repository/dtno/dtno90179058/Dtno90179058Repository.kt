/*
 * A suspending lookup returns a Result wrapping the Dtno90179058 list for a string parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.data.Dtno90179058
import kotlin.Result

interface Dtno90179058Repository {
    suspend fun getData(param: String): Result<List<Dtno90179058>>
}
