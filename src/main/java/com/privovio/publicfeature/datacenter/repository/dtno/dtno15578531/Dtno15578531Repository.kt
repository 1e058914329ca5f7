/*
 * Declares a suspending lookup that turns a Dtno15578531Request into a Result holding a list of
 * rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data.Dtno15578531
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data.Dtno15578531Request
import kotlin.Result

interface Dtno15578531Repository {

    /**
     * Must be called from a coroutine or another suspend function.
     */
    suspend fun getData(param: Dtno15578531Request): Result<List<Dtno15578531>>
}
