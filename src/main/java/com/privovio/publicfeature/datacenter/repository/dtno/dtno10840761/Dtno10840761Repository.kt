/*
 * Contract for loading 10840761 data for one request as a Result-wrapped list of title/items
 * records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data.Dtno10840761
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data.Dtno10840761Request

interface Dtno10840761Repository {
    suspend fun getData(
        param: Dtno10840761Request
    ): Result<List<Dtno10840761>>
}
