package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674

import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data.Dtno29174674Request

/**
 * Callers receive failures inside Result, so check it before reading the returned list.
 */
interface Dtno29174674Repository {
    /**
     * 查詢傳入股票的 股價資訊及成交筆數
     *
     * @param request 要查詢的 [stockId] 及 查詢 [fetchCount] 筆資料
     * @return Result<List<Dtno29174674>>
     */
    suspend fun getData(request: Dtno29174674Request): Result<List<Dtno29174674>>
}
