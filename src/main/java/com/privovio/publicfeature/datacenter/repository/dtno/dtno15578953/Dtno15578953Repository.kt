/*
 * Declares the contract for loading Dtno15578953 records for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data.Dtno15578953
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data.Dtno15578953Request

interface Dtno15578953Repository {

    /**
     * Callers must run this from a coroutine and check the Result before reading the list.
     */
    suspend fun getData(
        param: Dtno15578953Request,
    ): Result<List<Dtno15578953>>
}
