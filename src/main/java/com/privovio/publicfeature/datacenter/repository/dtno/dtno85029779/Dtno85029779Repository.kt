/*
 * Contract for loading ETF cash dividend rows keyed by a string parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779

import kotlin.Result

interface Dtno85029779Repository {
    suspend fun getData(param: String): Result<List<Dtno85029779>>
}
