/*
 * Declares the contract for fetching a list of Dtno2220555 rows, as a Result, for the commodity
 * and count in a Dtno2220555Param.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555

import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data.Dtno2220555Param

interface Dtno2220555Repository {

    /**
     * 取得MACD資料
     */
    suspend fun getData(param: Dtno2220555Param): Result<List<Dtno2220555>>
}
