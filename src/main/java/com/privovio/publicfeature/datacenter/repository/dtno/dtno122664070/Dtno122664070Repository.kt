package com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data.Dtno122664070
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data.Dtno122664070Request

/**
 * The returned Result carries either the parsed rows or the failure, so callers check it before
 * using the list.
 */
interface Dtno122664070Repository {

    /**
     * 取得「主動式ETF 個股持股數量」DTNO 資料
     *
     * @param param [Dtno122664070Request] 請求參數，包含 `stockId`（股票代碼）。
     * @return [Result] 包含成功時為 [Dtno122664070] 列表，失敗時為對應例外。
     */
    suspend fun getData(param: Dtno122664070Request): Result<List<Dtno122664070>>
}
