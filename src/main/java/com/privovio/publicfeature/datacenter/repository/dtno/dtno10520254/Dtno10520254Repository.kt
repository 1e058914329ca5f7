/*
 * Declares a repository contract that fetches Dtno10520254 records from a Dtno10520254Request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254Request

interface Dtno10520254Repository {

    /**
     * @param param Dtno10520254Request
     */
    suspend fun getData(param: Dtno10520254Request): Result<List<Dtno10520254>>
}
