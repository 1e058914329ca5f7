package com.privovio.publicfeature.datacenter.repository.fundid.fundid191

import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.data.FundId191

/**
 * Failures come back inside Result, so callers must check it before reading the list.
 */
interface FundId191Repository {
    /**
     * 個股公司重要事件_關鍵字查詢(191)
     *
     * ★ 如果有錯誤發生,錯誤訊息會透過Result的exception作傳遞
     *
     * @param param 股票代號 e.g. "2330"
     * @return 公司重要事件列表,無資料時回傳空陣列
     */
    suspend fun getData(param: String): Result<List<FundId191>>
}
