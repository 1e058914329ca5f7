/*
 * Declares the contract for fetching price change series for a list of commodity ids, returning
 * the parsed rows or a failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715

import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data.Dtno151294715
import com.privovio.publicfeature.datacenter.repository.dtno.dtno151294715.data.Dtno151294715Request

interface Dtno151294715Repository {

    /**
     * 取得股票的價格變動資料
     * @param param 包含要查詢的證券代號
     * @return Result<List<Dtno151294715>> 包含價格變動資料的結果
     */
    suspend fun getData(param: Dtno151294715Request): Result<List<Dtno151294715>>
}
