/*
 * Defines the fund id table lookup that callers use. Its default arguments build the address from
 * the manager's data domain, so a caller normally passes only fundId and commodityId.
 */
package com.privovio.backend2.data.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.data.service.api.FundIdData

/**
 * Fund id 資料表
 */
interface DataWeb {

    /**
     * Exposed on the interface so that the default domain can be read from it at each call.
     */
    val manager: GlobalBackend2Manager

    /**
     * 表 [fundId] 中 [commodityId] 的資料
     */
    suspend fun getFundIdData(
        fundId: Int,
        commodityId: String,
        domain: String = manager.dataSettingAdapter.domain,
        url: String = domain + "DataService/FundIdData"
    ): Result<FundIdData>
}
