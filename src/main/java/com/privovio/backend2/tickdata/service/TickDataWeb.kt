package com.privovio.backend2.tickdata.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.tickdata.service.api.getkchartdata.KChartData

/**
 * K 線資料
 */
interface TickDataWeb {

    val manager: GlobalBackend2Manager

    /**
     * [commodityId] 在 [time] (epoch millis) 之前的 [fetchCount] 根 [interval] 分 K
     */
    suspend fun getKChartData(
        time: Long,
        commodityId: String,
        interval: Int,
        fetchCount: Int,
        domain: String = manager.tickDataSettingAdapter.domain,
        url: String = domain + "TickDataService/KChart"
    ): Result<List<KChartData>>
}
