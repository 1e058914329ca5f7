/*
 * Declares the custom group calls: reading, creating, updating and deleting a member's groups,
 * saving their order, and searching stocks by market type. Each default url is the customGroup2
 * adapter's domain plus a path. It is built per call after the earlier arguments, so ids and types
 * land in the url. With domain D, getCustomGroup(DocMarketType.Stock) uses D +
 * CustomGroupService/CustomGroup?type=Stock, and deleteCustomGroup("7") uses D +
 * CustomGroupService/CustomGroup/7. Passing url directly skips this, so type, docNo or
 * customGroup.id are then not added. The one-language search wraps its language in a list and
 * delegates.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration

/**
 * 自選股群組與股票搜尋
 */
interface CustomGroup2Web {

    /**
     * Source of the default domain for every call here. It is read each time a call leaves domain
     * out, so the adapter's current value is used.
     */
    val manager: GlobalBackend2Manager

    /**
     * [type] 的所有自選股群組
     */
    suspend fun getCustomGroup(
        type: DocMarketType,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/CustomGroup?type=${type.name}"
    ): Result<List<CustomGroup>>

    /**
     * 會員設定 (群組順序)
     */
    suspend fun getUserConfiguration(
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/UserConfiguration"
    ): Result<UserConfiguration>

    /**
     * 新增群組
     */
    suspend fun createCustomGroup(
        docName: String,
        type: DocMarketType,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/CustomGroup"
    ): Result<CustomGroup>

    /**
     * 刪除群組
     */
    suspend fun deleteCustomGroup(
        docNo: String,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/CustomGroup/$docNo"
    ): Result<Unit>

    /**
     * 以 [customGroups] 的順序存群組順序
     */
    suspend fun updateConfiguration(
        customGroups: List<CustomGroup>,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/UserConfiguration"
    ): Result<Unit>

    /**
     * 更新群組 (名稱、股票)
     */
    suspend fun updateCustomGroup(
        customGroup: CustomGroup,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/CustomGroup/${customGroup.id}"
    ): Result<Unit>

    /**
     * 以 [keyword] 搜尋 [marketTypes] 的股票, 名稱依 [languages] 的權重
     */
    suspend fun searchStocksByMarketTypesV2(
        keyword: String,
        languages: List<Language>,
        marketTypes: List<MarketTypeV2>,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/Stocks/Search"
    ): Result<List<StockV2>>

    /**
     * 以 [keyword] 搜尋 [marketTypes] 的股票, 名稱用 [language]
     */
    suspend fun searchStocksByMarketTypesV2(
        keyword: String,
        language: Language,
        marketTypes: List<MarketTypeV2>,
        domain: String = manager.customGroup2SettingAdapter.domain,
        url: String = domain + "CustomGroupService/Stocks/Search"
    ): Result<List<StockV2>> = searchStocksByMarketTypesV2(keyword, listOf(language), marketTypes, domain, url)
}
