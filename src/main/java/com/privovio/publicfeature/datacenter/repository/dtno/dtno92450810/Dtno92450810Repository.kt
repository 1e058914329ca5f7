/*
 * Suspends to fetch one stock's rows, returning either the list or the failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810

interface Dtno92450810Repository {

    suspend fun getData(stockId: String): Result<List<Dtno92450810>>
}
