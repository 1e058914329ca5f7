/*
 * Declares a suspending contract for fetching commodity information, reporting the server's answer
 * or any failure through a Result instead of throwing.
 */
package com.privovio.pocket_data.tw.repository.commodity.remote

import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationReq
import com.privovio.pocket_data.tw.repository.commodity.remote.information.data.TwGetCommodityInformationRes

interface TwCommodityRemoteDataSource {
    /**
     * 取得商品相關資訊
     */
    suspend fun getCommodityInformation(
        request: TwGetCommodityInformationReq
    ): Result<TwGetCommodityInformationRes>
}
