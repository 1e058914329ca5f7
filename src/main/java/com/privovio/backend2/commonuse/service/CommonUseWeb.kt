package com.privovio.backend2.commonuse.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.commonuse.service.api.historyevent.HistoryEvents
import com.privovio.backend2.commonuse.service.api.investmentpreference.InvestmentPreference
import com.privovio.backend2.commonuse.service.api.investmentpreference.InvestmentPreferenceType

/**
 * Every method defaults to the same endpoint, domain plus "commonuse/graphql": a domain of "d/"
 * gives "d/commonuse/graphql". Passing url directly makes domain unused.
 */
interface CommonUseWeb {
    /**
     * Default arguments are evaluated per call, so each call reads the adapter's domain at that
     * moment.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得歷史事件列表
     * @param [commodityIds] 股票清單
     * @param [endCursor] 游標
     * @param [domain] 網域
     * @param [url] 網址
     */
    suspend fun getCommodityHistoryEvent(
        commodityIds: List<String>,
        endCursor: String? = null,
        domain: String = manager.commonUseSettingAdapter.domain,
        url: String = "${domain}commonuse/graphql"
    ): Result<HistoryEvents>

    /**
     * 取得投資偏好設定
     * @param [domain] 網域
     * @param [url] 網址
     */
    suspend fun getInvestmentPreferences(
        domain: String = manager.commonUseSettingAdapter.domain,
        url: String = "${domain}commonuse/graphql"
    ): Result<List<InvestmentPreference>>

    /**
     * 更新投資偏好設定
     * @param [investmentPreferenceType] 投資偏好
     * @param [domain] 網域
     * @param [url] 網址
     */
    suspend fun updateInvestmentPreference(
        investmentPreferenceType: InvestmentPreferenceType,
        domain: String = manager.commonUseSettingAdapter.domain,
        url: String = "${domain}commonuse/graphql"
    ): Result<InvestmentPreferenceType>

    /**
     * 取得遠端設定 label
     * @param [domain] 網域
     * @param [url] 網址
     */
    suspend fun getRemoteConfigLabel(
        domain: String = manager.commonUseSettingAdapter.domain,
        url: String = "${domain}commonuse/graphql"
    ): Result<String>
}
