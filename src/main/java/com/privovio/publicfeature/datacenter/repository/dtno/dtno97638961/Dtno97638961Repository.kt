/*
 * Contract for loading Dtno97638961 records for a request, with failures reported through Result
 * instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961

import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961Request

interface Dtno97638961Repository {
    suspend fun getData(param: Dtno97638961Request): Result<List<Dtno97638961>>
}
