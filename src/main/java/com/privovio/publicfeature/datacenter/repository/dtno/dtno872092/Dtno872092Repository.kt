/*
 * Declares a single suspend call that loads daily large-holder volume rows for a request and wraps
 * either the list or the failure in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno872092

import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data.Dtno872092
import com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data.Dtno872092Request

interface Dtno872092Repository {
    /**
     * 取得每日大戶量
     * [param] 股票代碼及筆數
     */
    suspend fun getData(param : Dtno872092Request): Result<List<Dtno872092>>
}
