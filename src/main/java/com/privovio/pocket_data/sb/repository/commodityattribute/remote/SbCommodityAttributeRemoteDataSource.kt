/*
 * Declares the suspending remote calls for commodity attribute update time, attribute data and
 * currency data. Each call returns a Result that carries either its parsed response or a failure.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote

import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data.SbGetCommodityAttributeRes
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data.SbGetCommodityCurrencyRes
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getupdatetime.data.SbGetCommodityAttributeUpdateTimeRes

/**
 * Every member suspends, so callers need a coroutine and must unwrap the Result to reach the
 * response.
 */
interface SbCommodityAttributeRemoteDataSource {
    /**
     * 取得商品屬性更新時間
     */
    suspend fun getUpdateTime(): Result<SbGetCommodityAttributeUpdateTimeRes>

    /**
     * 取得商品屬性資料
     */
    suspend fun getAttributeData(): Result<SbGetCommodityAttributeRes>

    /**
     * 取得幣別資料
     */
    suspend fun getCurrencyData(): Result<SbGetCommodityCurrencyRes>
}
