/*
 * Declares the contract for fetching a list of Dtno151762866 rows for one Dtno151762866Request,
 * reporting success or failure through a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866

import com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data.Dtno151762866
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151762866.data.Dtno151762866Request

interface Dtno151762866Repository {

    /**
     * 本益比
     */
    suspend fun getData(param: Dtno151762866Request): Result<List<Dtno151762866>>
}
