/*
 * Suspending source of Dtno90882517 rows, wrapped in a Result that carries success or failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.data.Dtno90882517

interface Dtno90882517Repository  {

    suspend fun getDtnoData(): Result<List<Dtno90882517>>
}
