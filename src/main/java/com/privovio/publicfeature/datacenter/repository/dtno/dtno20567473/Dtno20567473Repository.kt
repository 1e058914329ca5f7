/*
 * Declares the suspend entry point that returns a list of Dtno20567473 records for a request,
 * wrapped in Result so failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data.Dtno20567473
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20567473.data.Dtno20567473Request

interface Dtno20567473Repository {

    /**
     * 取得資料
     */
    suspend fun getData(param: Dtno20567473Request): Result<List<Dtno20567473>>
}
