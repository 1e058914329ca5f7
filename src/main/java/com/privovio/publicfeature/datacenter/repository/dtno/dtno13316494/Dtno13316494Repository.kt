/*
 * Declares the contract that fetches the Dtno13316494 rows as a Result list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13316494

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13316494.data.Dtno13316494

interface Dtno13316494Repository {
    suspend fun getData(): Result<List<Dtno13316494>>
}
