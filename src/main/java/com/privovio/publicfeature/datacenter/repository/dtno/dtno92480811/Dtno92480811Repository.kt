/*
 * Defines the suspending contract for loading one target's Dtno92480811 rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811

interface Dtno92480811Repository {

    suspend fun getData(
        param: String
    ): Result<List<Dtno92480811>>
}
