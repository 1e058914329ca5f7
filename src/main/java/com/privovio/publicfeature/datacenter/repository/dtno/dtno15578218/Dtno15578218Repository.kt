/*
 * Defines a suspending contract that loads Dtno15578218 records for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data.Dtno15578218
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578218.data.Dtno15578218Request

interface Dtno15578218Repository {
    /**
     * The returned Result holds either the list or a failure, so callers must handle both.
     */
    suspend fun getData(param: Dtno15578218Request): Result<List<Dtno15578218>>
}
