/*
 * Suspending contract that loads a stock's Dtno115686544 records and reports success or failure
 * through a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544

import com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data.Dtno115686544
import com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data.Dtno115686544Request

interface Dtno115686544Repository {

    suspend fun getData(
        param: Dtno115686544Request
    ): Result<List<Dtno115686544>>
}
