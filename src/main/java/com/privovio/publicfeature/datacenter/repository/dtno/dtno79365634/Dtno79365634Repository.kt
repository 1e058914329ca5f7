/*
 * Declares a suspend call that yields a Result holding a list of Dtno79365634 rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79365634.data.Dtno79365634

interface Dtno79365634Repository {
    suspend fun getData(): Result<List<Dtno79365634>>
}
