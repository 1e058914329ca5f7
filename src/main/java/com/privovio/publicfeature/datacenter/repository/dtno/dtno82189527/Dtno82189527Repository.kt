/*
 * Declares one suspending call that returns a list of Dtno82189527 items, with any failure carried
 * in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82189527

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82189527.data.Dtno82189527

interface Dtno82189527Repository {

    /**
     * ETF型投等委託
     */
    suspend fun getData(): Result<List<Dtno82189527>>

}
