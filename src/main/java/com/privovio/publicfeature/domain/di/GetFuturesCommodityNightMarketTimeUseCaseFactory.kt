/*
 * Builds a GetFuturesCommodityNightMarketTimeUseCase for Koin from the
 * CommodityMarketTimeRepository registered under the Taiwan futures night-session qualifier. The
 * object doubles as the factory lambda, so Koin calls invoke whenever it resolves this use case.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.commodityvalidtime.GetFuturesCommodityNightMarketTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCommodityNightMarketTimeUseCaseFactory : (Scope, ParametersHolder) -> GetFuturesCommodityNightMarketTimeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFuturesCommodityNightMarketTimeUseCase {
        // The repository type matches the day-session factory; only this qualifier makes the
        // night-session binding the one passed in, and resolution fails if it is missing.
        val qualifier = AdditionalInformationQualifier.Tw.FUTURES_COMMODITY_NIGHT_MARKET_TIME_REPOSITORY
        return GetFuturesCommodityNightMarketTimeUseCase(
            scope.get(CommodityMarketTimeRepository::class, qualifier)
        )
    }
}
