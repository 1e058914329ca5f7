/*
 * Declares a no-argument loader that returns the whole ETF-holding watch list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno112580461

import com.privovio.publicfeature.datacenter.repository.dtno.dtno112580461.data.Dtno112580461

interface Dtno112580461Repository {

    /**
     * ETF 持有 觀察清單 api
     */
    suspend fun getData(): Result<List<Dtno112580461>>
}
