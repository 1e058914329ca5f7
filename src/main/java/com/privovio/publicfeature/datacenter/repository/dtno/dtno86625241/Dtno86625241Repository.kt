/*
 * Contract for loading Dtno86625241 rows for one request, with any failure returned inside the
 * Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data.Dtno86625241
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data.Dtno86625241Request

interface Dtno86625241Repository {
    suspend fun getData(param: Dtno86625241Request): Result<List<Dtno86625241>>
}
