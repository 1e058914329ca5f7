/*
 * Declares how callers fetch Dtno86039267 entries for a request, as a Result wrapping a
 * string-keyed map.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data.Dtno86039267
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data.Dtno86039267Request

interface Dtno86039267Repository {
    suspend fun getData(param: Dtno86039267Request): Result<Map<String, Dtno86039267>>
}
