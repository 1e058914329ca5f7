/*
 * Declares a suspending lookup that returns a Dtno528886 list for a request, with failure carried
 * in the Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno528886

import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886
import com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data.Dtno528886Request

interface Dtno528886Repository {
    suspend fun getData(param: Dtno528886Request): Result<List<Dtno528886>>
}
