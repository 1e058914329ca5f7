/*
 * Declares a suspend contract that yields the Dtno125495454 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454

import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.data.Dtno125495454

interface Dtno125495454Repository {
    suspend fun getData(): Result<List<Dtno125495454>>
}
