/*
 * Contract for loading the Dtno125495612 rows asynchronously, with failure reported through
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612

import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.data.Dtno125495612

interface Dtno125495612Repository {
    suspend fun getData(): Result<List<Dtno125495612>>
}
