/*
 * Builds GetVirtualFuturesCommodityMarketTimeUseCase for Koin by resolving the
 * CommodityMarketTimeRepository bound to the Taiwan virtual futures qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetVirtualFuturesCommodityMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetVirtualFuturesCommodityMarketTimeUseCaseFactory : (Scope, ParametersHolder) -> GetVirtualFuturesCommodityMarketTimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetVirtualFuturesCommodityMarketTimeUseCase {
        // This qualifier keeps virtual futures market times apart from the regular and
        // night-session futures bindings of the same type; if it is not registered, Koin throws
        // when the use case is requested.
        val qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_FUTURES_COMMODITY_MARKET_TIME_REPOSITORY
        return GetVirtualFuturesCommodityMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
