/*
 * Declares the contract for loading a stock's list of Dtno9034942 records for a request, wrapped
 * in a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942

import com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data.Dtno9034942
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data.Dtno9034942Request

interface Dtno9034942Repository{
    suspend fun getData(param: Dtno9034942Request): Result<List<Dtno9034942>>
}
