/*
 * Declares a suspending source of Dtno148486012 rows that reports success or failure through
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148486012

import com.privovio.publicfeature.datacenter.repository.dtno.dtno148486012.data.Dtno148486012

interface Dtno148486012Repository {
    /**
     * Must be called from a coroutine; a successful Result can still hold an empty list.
     */
    suspend fun getData(): Result<List<Dtno148486012>>
}
