package com.privovio.publicfeature.datacenter.repository.dtno.dtno72605141

import com.privovio.publicfeature.datacenter.repository.dtno.dtno72605141.data.Dtno72605141

/**
 * 定義主動式ETF內資料庫
 */
interface Dtno72605141Repository {

    /**
     * 主動式ETF
     *
     * dtno = 72605141,
     *
     * 快取機制：一天
     *
     * @return 主動式ETF操作
     * @see [Dtno72605141]
     */
    suspend fun getData():Result<List<Dtno72605141>>
}
