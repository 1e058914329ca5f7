/*
 * Contract for loading a list of strings for an integer parameter.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid179

interface FundId179Repository {
    suspend fun getData(param: Int): Result<List<String>>
}
