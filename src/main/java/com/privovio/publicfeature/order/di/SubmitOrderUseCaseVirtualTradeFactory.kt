/*
 * Builds SubmitOrderUseCaseVirtualTradeImpl from three scope lookups: the current account,
 * TwCreateTseOtcInMarketBoardLotDelegateUseCase and the VirtualTradeOrderUpdateRepository.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwCreateTseOtcInMarketBoardLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitOrderUseCaseVirtualTradeFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments are positional and resolved in order. Each lookup uses the unqualified definition,
     * and a missing one throws before the use case is created.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Any = SubmitOrderUseCaseVirtualTradeImpl(
        scope.get(TwGetCurrentAccountUseCase::class, null, null),
        scope.get(TwCreateTseOtcInMarketBoardLotDelegateUseCase::class, null, null),
        scope.get(VirtualTradeOrderUpdateRepository::class, null, null),
    )
}
