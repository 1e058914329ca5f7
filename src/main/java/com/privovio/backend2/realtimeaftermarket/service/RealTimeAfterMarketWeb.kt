/*
 * Contract for fetching a Dtno table and per-area product lists. domain defaults to the manager's
 * realtimeAfterMarketSettingAdapter domain, and url defaults to domain plus the path. For example,
 * domain "X/" gives "X/RealTimeAfterMarketService/CommList".
 */
package com.privovio.backend2.realtimeaftermarket.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.api.getcommlist.GetCommListResponseBody

/**
 * 即時/盤後資料: Dtno 表與各市場商品清單
 */
interface RealTimeAfterMarketWeb {

    /**
     * Supplies the settings adapter that the defaults read on every call.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得 Dtno 表
     */
    suspend fun getDtno(
        dtno: Long,
        paramStr: String,
        assignSpid: String,
        keyMap: String,
        filterNo: Long,
        domain: String = manager.realtimeAfterMarketSettingAdapter.domain,
        url: String = domain + "MobileService/ashx/GetDtnoData.ashx"
    ): Result<DtnoData>

    /**
     * 取得各市場 ([areaIds]) 的商品清單; a failure is thrown.
     */
    suspend fun getCommList(
        areaIds: List<String>,
        domain: String = manager.realtimeAfterMarketSettingAdapter.domain,
        url: String = domain + "RealTimeAfterMarketService/CommList"
    ): GetCommListResponseBody
}
