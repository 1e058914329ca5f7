/*
 * Declares a suspending contract for loading Dtno15954081 records from a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data.Dtno15954081
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data.Dtno15954081Request

interface Dtno15954081Repository {
    /**
     * The Result carries either the record list or the failure.
     */
    suspend fun getData(param: Dtno15954081Request): Result<List<Dtno15954081>>
}
