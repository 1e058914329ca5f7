package com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172Request

/**
 * 近五日累計三大法人買賣超張數與佔當日成交量百分比統計
 *
 */
interface Dtno50499172Repository {
    /**
     * Get data.
     *
     * @param param 資料參數
     * @return 資料結果
     */
    suspend fun getData(param: Dtno50499172Request): Result<List<Dtno50499172>>
}
