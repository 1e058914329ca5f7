/*
 * Declares the contract for fetching this data for one request, returning the parsed data or its
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data.Dtno27254913
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data.Dtno27254913Request

interface Dtno27254913Repository {
    suspend fun getData(
        param: Dtno27254913Request
    ): Result<Dtno27254913>
}
