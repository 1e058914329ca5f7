/*
 * Declares the suspending lookup for Dtno39233580 data by parameters, so callers receive success
 * or failure as one Result value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580

import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580
import com.privovio.publicfeature.datacenter.repository.dtno.dtno39233580.data.Dtno39233580Param

interface Dtno39233580Repository {

    suspend fun getDtnoData(
        params: Dtno39233580Param
    ): Result<Dtno39233580>
}
