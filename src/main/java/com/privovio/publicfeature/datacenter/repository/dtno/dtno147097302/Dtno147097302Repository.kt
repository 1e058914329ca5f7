/*
 * Suspend contract that gives the list of Dtno147097302 records, or the failure, wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno147097302

import com.privovio.publicfeature.datacenter.repository.dtno.dtno147097302.data.Dtno147097302

interface Dtno147097302Repository {

    suspend fun getData(): Result<List<Dtno147097302>>
}
