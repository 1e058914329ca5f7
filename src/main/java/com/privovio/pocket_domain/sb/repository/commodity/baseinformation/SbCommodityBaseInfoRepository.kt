/*
 * Declares one suspend call that fetches a commodity's base information by market type and
 * commodity code, returning it wrapped in a Result.
 */
package com.privovio.pocket_domain.sb.repository.commodity.baseinformation

import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data.SbRepoGetCommodityBaseInformationReq
import com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data.SbRepoGetCommodityBaseInformationRes

/**
 * 取得商品基本資訊
 */
interface SbCommodityBaseInfoRepository {

    /**
     * Callers must check the Result for failure and call this from a coroutine.
     */
    suspend fun getData(request: SbRepoGetCommodityBaseInformationReq): Result<SbRepoGetCommodityBaseInformationRes>
}
