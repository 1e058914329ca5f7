package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration

/**
 * The custom group service: a user's groups of stocks, their order, and the stock search. Every
 * call answers a Result; a failed request, an error status or an empty body comes back as a
 * failure (HttpException, ServerException, EmptyBodyException).
 */
interface CustomGroup2Web {

    val manager: GlobalBackend2Manager

    suspend fun getCustomGroup(marketType: DocMarketType): Result<List<CustomGroup>>

    suspend fun getUserConfiguration(): Result<UserConfiguration>

    /** Stores the groups' order: each group's position in [customGroups]. */
    suspend fun updateConfiguration(customGroups: List<CustomGroup>): Result<Unit>

    suspend fun createCustomGroup(name: String, marketType: DocMarketType): Result<CustomGroup>

    suspend fun updateCustomGroup(customGroup: CustomGroup): Result<Unit>

    suspend fun deleteCustomGroup(id: String): Result<Unit>

    suspend fun searchStocksByMarketTypesV2(
        queryKey: String,
        languages: List<Language>,
        marketTypes: List<MarketTypeV2>
    ): Result<List<StockV2>>
}
