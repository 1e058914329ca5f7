/*
 * Builds a SubmitOrderUseCaseVirtualTradeImpl from the virtual-trade current-account use case,
 * TwCreateTseOtcInMarketBoardLotDelegateUseCase and a VirtualTradeOrderUpdateRepository, all
 * resolved from the given Koin scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitOrderUseCaseVirtualTradeImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getCurrentAccountUseCase: TwGetCurrentAccountUseCase = scope.get()
        // The local is named createInMarketBoardLotDelegateUseCase, but its type is the
        // virtual-trade TwCreateTseOtcInMarketBoardLotDelegateUseCase, not the Pocket use case
        // that SubmitOrderUseCasePocketImplFactory uses.
        val createInMarketBoardLotDelegateUseCase: TwCreateTseOtcInMarketBoardLotDelegateUseCase = scope.get()
        // The repository is resolved the same way as the use cases, by type from the same scope.
        val repository: VirtualTradeOrderUpdateRepository = scope.get()

        return SubmitOrderUseCaseVirtualTradeImpl(
            getCurrentAccountUseCase,
            createInMarketBoardLotDelegateUseCase,
            repository,
        )
    }
}
