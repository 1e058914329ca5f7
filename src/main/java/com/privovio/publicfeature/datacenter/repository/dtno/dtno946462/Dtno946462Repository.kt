/*
 * Contract for fetching the 946462 series as a Result-wrapped list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno946462

import com.privovio.publicfeature.datacenter.repository.dtno.dtno946462.data.Dtno946462

interface Dtno946462Repository {
    suspend fun getData(): Result<List<Dtno946462>>
}
