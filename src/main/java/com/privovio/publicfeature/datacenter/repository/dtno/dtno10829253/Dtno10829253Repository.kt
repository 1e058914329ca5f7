/*
 * Declares one suspend call that turns a Dtno10829253Request into a list of Dtno10829253 series,
 * with success or failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data.Dtno10829253
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data.Dtno10829253Request

interface Dtno10829253Repository {

    /**
     * dtno 10829253
     * @return [Dtno10829253]
     * @param param [Dtno10829253Request]
     */
    suspend fun getData(param: Dtno10829253Request): Result<List<Dtno10829253>>
}
