/*
 * Exposes one suspending call that returns the Dtno29174901 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901

interface Dtno29174901Repository {
    suspend fun getDtnoData(): Result<List<Dtno29174901>>
}
