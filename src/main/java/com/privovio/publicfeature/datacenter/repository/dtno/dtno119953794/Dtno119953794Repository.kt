/*
 * Declares suspending reads of Dtno119953794 records, either the whole list or a single nullable
 * record looked up by stock id, with failures carried in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794

import com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794.data.Dtno119953794

import kotlin.Result

interface Dtno119953794Repository {
    /**
     * 取得全部資料
     */
    suspend fun getAll(): Result<List<Dtno119953794>>

    /**
     * 根據 stockId 取得資料
     */
    suspend fun getByStockId(stockId: String): Result<Dtno119953794?>
}
