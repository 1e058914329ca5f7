package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase

/**
 * 用於合併 [ChartBase] 的合併器
 *
 */
interface AdditionalInformationChartBaseCombiner {
    /**
     * 需要支援的 Type
     */
    fun supportChartBaseKey(): InformationKey

    /**
     * 初始化 Chart
     */
    fun initialize(
        commKey: String,
        minuteInterval: Int,
        information: AdditionalInformation
    ): ChartBase?

    /**
     * 更新 ChartBase
     */
    fun merge(
        commKey: String,
        minuteInterval: Int,
        chartBase: ChartBase,
        information: AdditionalInformation
    ): ChartBase?

    /**
     * 比較要合併的資料的 index
     */
    fun compareToIndex(
        chartBase: ChartBase,
        information: AdditionalInformation
    ): Int
}
