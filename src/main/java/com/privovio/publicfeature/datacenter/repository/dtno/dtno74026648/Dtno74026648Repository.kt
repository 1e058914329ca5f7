/*
 * Contract for loading Dtno74026648 rows for a request, where the suspend call returns the row
 * list or a failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648

import com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data.Dtno74026648
import com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data.Dtno74026648Request

interface Dtno74026648Repository {

    /**
     * 取得Dtno74026648
     */
    suspend fun getData(param: Dtno74026648Request): Result<List<Dtno74026648>>
}
