/*
 * Declares a suspending fetch of Dtno5337 records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5337

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data.Dtno5337
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data.Dtno5337Request

interface Dtno5337Repository {
    /**
     * The list comes wrapped in Result, so callers check success or failure; call it only from a
     * coroutine or another suspend function.
     */
    suspend fun getData(param: Dtno5337Request): Result<List<Dtno5337>>
}
