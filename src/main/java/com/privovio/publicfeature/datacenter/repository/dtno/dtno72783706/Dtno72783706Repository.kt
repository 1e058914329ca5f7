/*
 * Declares one suspend call that loads a stock's Dtno72783706 rows for a request and returns them,
 * or a failure, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706

import com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data.Dtno72783706
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72783706.data.Dtno72783706Request

interface Dtno72783706Repository {
    suspend fun getData(param: Dtno72783706Request): Result<List<Dtno72783706>>
}
