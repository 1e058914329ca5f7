/*
 * Suspending fetch of the Dtno13200692 row list, with success or failure wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692

interface Dtno13200692Repository {
    suspend fun getData(): Result<List<Dtno13200692>>
}
