/*
 * Declares the contract for loading batch commodity data: one suspend call takes a request and
 * returns the resulting rows wrapped in a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335

import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data.Dtno138204335Request

interface Dtno138204335Repository {
    /**
     * 商品梯形線 - 獲取商品批次資料
     *
     * @param param DTNO 參數
     * @return Result<List<Dtno138204335>> 查詢結果
     */
    suspend fun getData(param: Dtno138204335Request): Result<List<Dtno138204335>>
}
