/*
 * Declares the contract for this dataset: a single suspend call that takes a Dtno12582883Request
 * and returns its records as a Result-wrapped list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883

import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data.Dtno12582883
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data.Dtno12582883Request

interface Dtno12582883Repository {

    /**
     * 取得主力、外資、投信、融資及布林帶頂部、平均、底部等之近期數值
     *
     * @param param 查詢的個股與數量的參數
     * @return 指標與日期之資料
     */
    suspend fun getData(param: Dtno12582883Request): Result<List<Dtno12582883>>
}
