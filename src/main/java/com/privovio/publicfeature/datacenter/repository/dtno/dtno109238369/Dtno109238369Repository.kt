/*
 * Declares a suspending contract that takes a Dtno109238369Request and returns a Result wrapping a
 * list of Dtno109238369 records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369

import com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data.Dtno109238369
import com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data.Dtno109238369Request

interface Dtno109238369Repository {

    suspend fun getData(
        request: Dtno109238369Request
    ): Result<List<Dtno109238369>>
}
