package com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942

import com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data.Dtno76077942
import com.privovio.publicfeature.datacenter.repository.dtno.dtno76077942.data.Dtno76077942Request

/**
 * 取得 Dtno 76077942 資料
 */
interface Dtno76077942Repository {
    /**
     * 取得 Dtno 76077942 資料
     *
     * @param param 取得資料的參數
     * @return 回傳資料的列表
     */
    suspend fun getData(param: Dtno76077942Request): Result<List<Dtno76077942>>
}
