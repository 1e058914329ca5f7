package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.model.CustomGroup2SettingAdapter
import com.privovio.backend2.customgroup2.service.api.createcustomgroup.CreateCustomGroupRequestBody
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.searchstocks.SearchStocksV2RequestBody
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls CustomGroupService at the domain the setting adapter gives, with the manager's access
 * token as bearer.
 */
internal class CustomGroup2WebImpl(
    override val manager: GlobalBackend2Manager,
    private val setting: CustomGroup2SettingAdapter,
    private val gson: Gson,
    private val service: CustomGroup2Service,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroup2Web {

    private fun url(path: String) = "${setting.getDomain()}CustomGroupService/api/$path"

    private val authorization: String
        get() = manager.accessToken.createAuthorizationBearer()

    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcherProvider.io()) { runCatching { block() } }

    override suspend fun getCustomGroup(marketType: DocMarketType): Result<List<CustomGroup>> = call {
        val wireName = gson.toJson(marketType).removeSurrounding("\"")
        service.getCustomGroup(url("CustomGroup"), authorization, wireName).checkResponseBody(gson)
    }

    override suspend fun getUserConfiguration(): Result<UserConfiguration> = call {
        service.getUserConfiguration(url("UserConfiguration"), authorization).checkResponseBody(gson)
    }

    override suspend fun updateConfiguration(customGroups: List<CustomGroup>): Result<Unit> = call {
        val orders = customGroups.mapIndexed { index, group -> group.id to index }.toMap()
        service.updateUserConfiguration(url("UserConfiguration"), authorization, UserConfiguration(orders))
            .handleNoContent(gson)
    }

    override suspend fun createCustomGroup(name: String, marketType: DocMarketType): Result<CustomGroup> = call {
        service.createCustomGroup(url("CustomGroup"), authorization, CreateCustomGroupRequestBody(name, marketType))
            .checkResponseBody(gson)
    }

    override suspend fun updateCustomGroup(customGroup: CustomGroup): Result<Unit> = call {
        service.updateCustomGroup(url("CustomGroup/${customGroup.id}"), authorization, customGroup).handleNoContent(gson)
    }

    override suspend fun deleteCustomGroup(id: String): Result<Unit> = call {
        service.deleteCustomGroup(url("CustomGroup/$id"), authorization).handleNoContent(gson)
    }

    override suspend fun searchStocksByMarketTypesV2(
        queryKey: String,
        languages: List<Language>,
        marketTypes: List<MarketTypeV2>
    ): Result<List<StockV2>> = call {
        service.searchStocksByMarketTypesV2(
            url = url("Stocks/Search"),
            authorization = authorization,
            acceptLanguage = languages.joinToString(","),
            body = SearchStocksV2RequestBody(queryKey, marketTypes)
        ).checkResponseBody(gson)
    }
}
