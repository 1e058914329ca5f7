/*
 * Creates a GetRealizedProfitUseCasePocketImpl from TwGetRealizedGainLossUseCase and
 * TwGetPocketUserInfoUseCase taken from the Koin scope, and unlike the VirtualTradeImpl factories
 * it needs no SearchCommodityUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.realizedgainloss.TwGetRealizedGainLossUseCase
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase.GetRealizedProfitUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory25 : Function2<Scope, ParametersHolder, GetRealizedProfitUseCasePocketImpl> {
    /**
     * Both dependencies are resolved before construction, and the named arguments keep the wiring
     * correct even if the constructor's parameter order changes.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetRealizedProfitUseCasePocketImpl = GetRealizedProfitUseCasePocketImpl(
        getRealizedGainLossUseCase = p1.get<TwGetRealizedGainLossUseCase>(),
        getUserUseCase = p1.get<TwGetPocketUserInfoUseCase>(),
    )
}
