/*
 * Builds a GetDealItemUseCaseVirtualTradeImpl from three dependencies resolved out of the given
 * Koin scope: the current-account use case, TwGetTseOtcAllSuccessDealUseCase and
 * SearchCommodityUseCase. All three are fetched before the constructor runs, so a missing
 * definition for any of them stops the build.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.successdeal.tseotc.TwGetTseOtcAllSuccessDealUseCase
import com.privovio.publicfeature.order.feature.deal.usecase.GetDealItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDealItemUseCaseVirtualTradeImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()
        val getTseOtcAllSuccessDealUseCase: TwGetTseOtcAllSuccessDealUseCase = scope.get()
        // SearchCommodityUseCase is requested by its own type, so the scope returns whatever
        // definition it holds for that type.
        val searchCommodityUseCase: SearchCommodityUseCase = scope.get()

        // The arguments are passed by position, so their order must follow the constructor's
        // parameter order.
        return GetDealItemUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
            getTseOtcAllSuccessDealUseCase,
            searchCommodityUseCase,
        )
    }
}
