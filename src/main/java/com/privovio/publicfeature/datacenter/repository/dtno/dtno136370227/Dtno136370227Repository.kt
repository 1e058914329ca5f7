package com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136370227.data.Dtno136370227

/**
 * 主動式 ETF 主資料。
 *
 * 來源：DTNO 136370227，提供名稱與產業/策略/ETF 類型。
 */
interface Dtno136370227Repository {
    /**
     * @return 成功為主動式 ETF 清單；失敗為 Exception。
     */
    suspend fun getData(): Result<List<Dtno136370227>>
}
