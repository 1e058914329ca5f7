/*
 * Declares one suspending call that returns the list of Dtno9035018 rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9035018

import com.privovio.publicfeature.datacenter.repository.dtno.dtno9035018.data.Dtno9035018

interface Dtno9035018Repository {

    /**
     * 各基金估值
     */
    suspend fun getData(): Result<List<Dtno9035018>>
}
