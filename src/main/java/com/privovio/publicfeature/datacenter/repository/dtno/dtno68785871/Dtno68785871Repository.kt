/*
 * Declares a suspending source of Dtno68785871 lists that reports success or failure through
 * Kotlin's Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785871

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68785871.data.Dtno68785871

interface Dtno68785871Repository {
    suspend fun getData(): Result<List<Dtno68785871>>
}
