/*
 * Defines how callers obtain the Dtno10840548 list for a request, with failures carried inside
 * Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data.Dtno10840548
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data.Dtno10840548Request

interface Dtno10840548Repository {
    /**
     * Get data from local or remote datasource.
     */
    suspend fun getData(
        param: Dtno10840548Request
    ): Result<List<Dtno10840548>>
}
