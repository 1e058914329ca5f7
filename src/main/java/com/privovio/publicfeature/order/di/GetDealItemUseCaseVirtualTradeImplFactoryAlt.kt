/*
 * Builds a GetDealItemUseCaseVirtualTradeImpl exactly as GetDealItemUseCaseVirtualTradeImplFactory
 * does. It resolves the current-account use case, TwGetTseOtcAllSuccessDealUseCase and
 * SearchCommodityUseCase from the given scope before constructing the object.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDealItemUseCaseVirtualTradeImplFactoryAlt :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()
        val getTseOtcAllSuccessDealUseCase: TwGetTseOtcAllSuccessDealUseCase = scope.get()
        // SearchCommodityUseCase is looked up by its own type, so the scope supplies whichever
        // definition it holds for it.
        val searchCommodityUseCase: SearchCommodityUseCase = scope.get()

        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return GetDealItemUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
            getTseOtcAllSuccessDealUseCase,
            searchCommodityUseCase,
        )
    }
}
