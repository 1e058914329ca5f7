package com.privovio.backend2.disposition.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.disposition.service.api.disposition.DispositionResponseBody
import com.privovio.backend2.disposition.service.api.predictionthreshold.PredictionThresholdResponseBody
import com.privovio.backend2.disposition.service.api.predictionthreshold.PredictionThresholdTab

/**
 * Defaults are evaluated per call, so the adapter's current domain is read each time. When url is
 * passed, it alone sets the address, and domain only feeds the default url. For example, tab.path
 * "x" gives domain + "api/predictionthresholds/x".
 */
interface DispositionWeb {

    val manager: GlobalBackend2Manager

    /**
     * 取得股票的處置資料
     *
     * @param stockIds 股票代碼列表，不可為空
     * @param domain 代表domain service主機
     * @param url 代表api 路由
     * @return [Result]<[DispositionResponseBody]> 處置資料結果，web response body格式，包裝在Result中
     */
    suspend fun getDispositions(
        stockIds: List<String>,
        domain: String = manager.dispositionSettingAdapter.domain,
        url: String = domain + "api/dispositions"
    ): Result<DispositionResponseBody>

    /**
     * 取得指定市場的預測門檻資料
     *
     * @param tab 市場
     * @param domain 代表domain service主機
     * @param url 代表api 路由
     * @return [Result]<[PredictionThresholdResponseBody]> 門檻預測資料結果，web response body格式，包裝在Result中
     */
    suspend fun getPredictionThresholds(
        tab: PredictionThresholdTab,
        domain: String = manager.dispositionSettingAdapter.domain,
        url: String = domain + "api/predictionthresholds/${tab.path}"
    ): Result<PredictionThresholdResponseBody>
}
