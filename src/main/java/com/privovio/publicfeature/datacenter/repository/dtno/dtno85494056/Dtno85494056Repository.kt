/*
 * Declares the contract for loading a list of Dtno85494056 records for a request, with success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data.Dtno85494056
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data.Dtno85494056Request

interface Dtno85494056Repository {
    suspend fun getData(param: Dtno85494056Request): Result<List<Dtno85494056>>
}
