/*
 * Contract for loading Dtno26221907 records for one request, where the suspend call reports its
 * outcome as a Result that wraps the list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data.Dtno26221907
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data.Dtno26221907Request

interface Dtno26221907Repository {
    /**
     * 取得資料
     *
     * @param param 查詢參數
     * @return 請求結果
     */
    suspend fun getData(param: Dtno26221907Request): Result<List<Dtno26221907>>
}
