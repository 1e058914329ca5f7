/*
 * Declares the contract for loading DTNO 59090301 rows for a requested date, with failures wrapped
 * in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301

import com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data.Dtno59090301
import com.privovio.publicfeature.datacenter.repository.dtno.dtno59090301.data.Dtno59090301Request

interface Dtno59090301Repository {

    suspend fun getData(param: Dtno59090301Request): Result<List<Dtno59090301>>
}
