/*
 * Declares the contract for fetching the day-trade statistics list for a request, returning a
 * Result wrapping the parsed rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135

import com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data.Dtno58070135
import com.privovio.publicfeature.datacenter.repository.dtno.dtno58070135.data.Dtno58070135Request

interface Dtno58070135Repository {
    /**
     * 當沖統計
     *
     * @param param 傳入參數
     * @return Result
     *
     */
    suspend fun getData(param: Dtno58070135Request): Result<List<Dtno58070135>>
}
