/*
 * Coroutine-facing contract for the data adapter endpoints, returning Result instead of raw
 * Retrofit responses. Each method builds its default URL from the manager's data adapter domain at
 * call time. A caller can override just the domain or the whole URL.
 */
package com.privovio.backend2.dataadapter.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.dataadapter.service.api.BrokerReport
import com.privovio.backend2.dataadapter.service.api.IndustrialChainDetailInfo
import com.privovio.backend2.dataadapter.service.api.IndustrialChainItem

interface DataAdapterWeb {
    val manager: GlobalBackend2Manager

    /**
     * Later defaults can read earlier parameters. With domain "d/" and commodityId "X", url
     * becomes "d/industrialchain/belong/X". Because the path is concatenated directly, the domain
     * must end with a slash.
     */
    suspend fun getIndustrialChainsByCommodity(
        commodityId: String,
        domain: String = manager.dataAdapterSettingAdapter.domain,
        url: String = domain + "industrialchain/belong/$commodityId"
    ): Result<List<IndustrialChainItem>>

    suspend fun getIndustrialChainsByIndustrialChainId(
        industrialChainId: String,
        domain: String = manager.dataAdapterSettingAdapter.domain,
        url: String = domain + "industrialchain/$industrialChainId"
    ): Result<IndustrialChainItem>

    /**
     * With industrialChainId "7", the default path is domain + "industrialchain/7/info".
     */
    suspend fun getIndustrialChainDetailInfo(
        industrialChainId: String,
        domain: String = manager.dataAdapterSettingAdapter.domain,
        url: String = domain + "industrialchain/$industrialChainId/info"
    ): Result<IndustrialChainDetailInfo>

    /**
     * Passing url ignores domain entirely. Count defaults to 5 reports.
     */
    suspend fun getBrokerReport(
        commKeys: List<String>,
        count: Int = 5,
        domain: String = manager.dataAdapterSettingAdapter.domain,
        url: String = domain + "brokerreport"
    ): Result<List<BrokerReport>>
}
