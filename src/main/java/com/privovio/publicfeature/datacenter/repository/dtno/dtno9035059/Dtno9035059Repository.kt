/*
 * Declares the suspending contract for loading Dtno9035059 rows for a request, where a failure is
 * carried in the returned Result rather than thrown to the caller.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059

import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data.Dtno9035059
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035059.data.Dtno9035059Request

interface Dtno9035059Repository {
    suspend fun getData(param: Dtno9035059Request): Result<List<Dtno9035059>>
}
