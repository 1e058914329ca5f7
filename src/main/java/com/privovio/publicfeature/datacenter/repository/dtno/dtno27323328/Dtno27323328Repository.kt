/*
 * Contract for fetching Dtno27323328 entries for a request in a suspend call, with failure carried
 * in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data.Dtno27323328
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data.Dtno27323328Request

interface Dtno27323328Repository {

    suspend fun getData(param: Dtno27323328Request): Result<List<Dtno27323328>>
}
