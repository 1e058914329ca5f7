/*
 * Declares the contract for fetching the list of Dtno80676311 records, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311

import com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.data.Dtno80676311

interface Dtno80676311Repository {
    suspend fun getData(): Result<List<Dtno80676311>>
}
