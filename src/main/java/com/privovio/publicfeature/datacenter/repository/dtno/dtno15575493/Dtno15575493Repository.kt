/*
 * Declares a suspending contract that turns one request into a Result wrapping a list of records,
 * so callers check success or failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data.Dtno15575493
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15575493.data.Dtno15575493Request

interface Dtno15575493Repository {
    suspend fun getData(request: Dtno15575493Request): Result<List<Dtno15575493>>
}
