/*
 * Declares the contract for fetching Dtno792310 rows for the commodity given in a Dtno792310Param,
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno792310

import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310Param

interface Dtno792310Repository {
    suspend fun getData(param: Dtno792310Param): Result<List<Dtno792310>>
}
