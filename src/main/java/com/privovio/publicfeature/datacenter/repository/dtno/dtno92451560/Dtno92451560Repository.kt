/*
 * Suspending fetch of rows for one parameter, with failures carried in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560

interface Dtno92451560Repository {

    suspend fun getData(param: String): Result<List<Dtno92451560>>
}
