package com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103

import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data.Dtno102718103Request

/**
 * Looks up the given ETF/ETN ids, each as one entry in a map keyed by id; failures come back
 * inside Result.
 */
interface Dtno102718103Repository {
    /**
     * Data Center-取得指定 ETF/ETN 的代碼、名稱、資產類型、投資區域、日報酬率、最近
     * 3年的年化報酬率、最近 3 年的波動率、最近 3 年的歷史年化報酬率、最近 3 年的歷史波動
     * 率、詳細參數
     *
     * @param param ETF/ETN id
     * @return Map<String, Dtno102718103> key 是 etf id 的對映表
     */
    suspend fun getData(param: Dtno102718103Request): Result<Map<String, Dtno102718103>>
}
