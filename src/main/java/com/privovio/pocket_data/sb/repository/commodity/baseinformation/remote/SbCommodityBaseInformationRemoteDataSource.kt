package com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote

import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data.SbGetCommodityBaseInformationReq
import com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data.SbGetCommodityBaseInformationRes

/**
 * 商品基本資料 data source
 */
interface SbCommodityBaseInformationRemoteDataSource {
    /**
     * 取得商品基本資料
     */
    suspend fun getCommodityBaseInformation(request: SbGetCommodityBaseInformationReq): Result<SbGetCommodityBaseInformationRes>
}
