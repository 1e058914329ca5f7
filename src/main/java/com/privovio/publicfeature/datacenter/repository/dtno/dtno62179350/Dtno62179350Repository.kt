/*
 * Exposes a suspending fetch of all Dtno62179350 rows, wrapped in a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179350

import com.privovio.publicfeature.datacenter.repository.dtno.dtno62179350.data.Dtno62179350

interface Dtno62179350Repository {

    suspend fun getData(): Result<List<Dtno62179350>>
}
