/*
 * Builds the same GetDelegateItemUseCaseVirtualTradeImpl from the same three dependencies as
 * GetDelegateItemUseCaseVirtualTradeFactory. Both factories therefore yield identically wired
 * instances for whichever definition registers them.
 */
package com.privovio.publicfeature.order.di

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwGetTseOtcTodayAllDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCaseVirtualTradeImpl
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This class is public, whereas GetDelegateItemUseCaseVirtualTradeFactory is internal. A change to
 * the constructor needs matching edits in both factories.
 */
class GetDelegateItemVirtualTradeSecondFactory : Function2<Scope, ParametersHolder, GetDelegateItemUseCaseVirtualTradeImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDelegateItemUseCaseVirtualTradeImpl = GetDelegateItemUseCaseVirtualTradeImpl(
        scope.get(TwGetCurrentAccountUseCase::class),
        scope.get(TwGetTseOtcTodayAllDelegateUseCase::class),
        scope.get(SearchCommodityUseCase::class)
    )
}
