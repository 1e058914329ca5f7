/*
 * Declares a suspending fetch of Dtno92453189 records for a string parameter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189

interface Dtno92453189Repository {
    suspend fun getData(param: String): Result<List<Dtno92453189>>
}
