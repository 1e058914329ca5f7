/*
 * Declares a suspending fetch that returns the Dtno14471428 list, or a failure, wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno14471428

import com.privovio.publicfeature.datacenter.repository.dtno.dtno14471428.data.Dtno14471428

interface Dtno14471428Repository {
    suspend fun getData(): Result<List<Dtno14471428>>
}
