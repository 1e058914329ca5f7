/*
 * Declares the contract for fetching a stock's broker EPS estimates for a date: one suspend call
 * that wraps the result list in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data.Dtno86623720
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data.Dtno86623720Request

interface Dtno86623720Repository {
    /**
     * 查詢券商預估的每股盈餘(EPS)之DTNO
     */
    suspend fun getData(param: Dtno86623720Request): Result<List<Dtno86623720>>
}
