/*
 * Builds `GetCustomGroupMarketTypeUseCase` for Koin from one qualified dependency and one
 * unqualified dependency taken from the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.domain.usecase.customgroup.GetCustomGroupMarketTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得自訂群組商品所屬市場
 */
internal object CustomGroupMarketTypeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCustomGroupMarketTypeUseCase> {
    /**
     * `parametersHolder` is ignored, so the result depends only on what the scope provides.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetCustomGroupMarketTypeUseCase {
        // The qualifier picks the virtual-stock market time binding for the first argument. The
        // second argument has no qualifier, and its type is inferred from the constructor's second
        // parameter, so reordering these arguments changes what Koin looks up.
        return GetCustomGroupMarketTypeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.VIRTUAL_STOCK_COMMODITY_MARKET_TIME_REPOSITORY),
            scope.get()
        )
    }
}
