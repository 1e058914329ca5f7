/*
 * Defines a suspending lookup that turns a request for one stock into a Dtno25383508, with success
 * or failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508

import com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data.Dtno25383508
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data.Dtno25383508Request

interface Dtno25383508Repository {

    /**
     * 取得查詢股票基本資料
     *
     * @param param 股票個別代號
     * @return 查詢股票基本資料
     */
    suspend fun getData(param: Dtno25383508Request): Result<Dtno25383508>
}
