/*
 * Builds GetRealizedProfitUseCasePocketImpl, resolving the realized-gain-loss and pocket-user-info
 * use cases from the Koin scope passed in on each call.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.realizedgainloss.TwGetRealizedGainLossUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRealizedProfitUseCasePocketFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // The gain-loss use case fills the first constructor slot and the user-info use case fills
        // the second. Each lookup passes no qualifier and no parameters.
        return GetRealizedProfitUseCasePocketImpl(
            scope.get(TwGetRealizedGainLossUseCase::class, null, null),
            scope.get(TwGetPocketUserInfoUseCase::class, null, null)
        )
    }
}
