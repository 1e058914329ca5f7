/*
 * Declares a suspending, argument-free fetch that returns a list of Dtno27498114 items, or the
 * failure, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data.Dtno27498114

interface Dtno27498114Repository {

    suspend fun getData(): Result<List<Dtno27498114>>
}
