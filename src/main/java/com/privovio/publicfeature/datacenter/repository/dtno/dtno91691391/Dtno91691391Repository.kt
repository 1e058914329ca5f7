package com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data.Dtno91691391
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data.Dtno91691391Request

/**
 * 國外期貨 商品內容 2
 */
interface Dtno91691391Repository {
    /**
     * 抓期貨商品交易日期
     *
     * @param param [Dtno91691391Request]
     */
    suspend fun getData(param: Dtno91691391Request): Result<List<Dtno91691391>>
}
