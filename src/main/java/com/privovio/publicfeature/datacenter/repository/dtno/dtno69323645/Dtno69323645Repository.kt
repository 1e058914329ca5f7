/*
 * Suspending contract that loads Dtno69323645 rows for a request, returning the list or the
 * failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645

import com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645.data.Dtno69323645
import com.privovio.publicfeature.datacenter.repository.dtno.dtno69323645.data.Dtno69323645Request

interface Dtno69323645Repository {
    suspend fun getData(param: Dtno69323645Request): Result<List<Dtno69323645>>
}
