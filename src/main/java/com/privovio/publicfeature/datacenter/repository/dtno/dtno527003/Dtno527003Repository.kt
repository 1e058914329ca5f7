/*
 * Declares the contract for loading DTNO 527003 technical indicator lists, wrapping success or
 * failure in a Result so callers handle errors without catching exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527003

import com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data.Dtno527003
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data.Dtno527003Request

interface Dtno527003Repository {

    /**
     * 獲取技術指標資料
     *
     * @param param 請求參數
     * @return 技術指標資料列表
     */
    suspend fun getData(param: Dtno527003Request): Result<List<Dtno527003>>
}
