/*
 * Declares a suspending source of the whole list, with failure carried in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75860960

import com.privovio.publicfeature.datacenter.repository.dtno.dtno75860960.data.Dtno75860960

interface Dtno75860960Repository {
    suspend fun getData(): Result<List<Dtno75860960>>
}
