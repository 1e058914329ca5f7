/*
 * Koin factory for GetTradeQuotaUseCase. It wires in the realtime delegate quota use case and the
 * pocket user info use case from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.quota.TwGetRealtimeDelegateQuotaUseCase
import com.privovio.publicfeature.order.feature.accounting.tradequota.usecase.GetTradeQuotaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetTradeQuotaUseCaseFactory : Function2<Scope, ParametersHolder, GetTradeQuotaUseCase> {
    /**
     * The quota use case comes first and user info second, matching the constructor's parameter
     * order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetTradeQuotaUseCase = GetTradeQuotaUseCase(
        scope.get(TwGetRealtimeDelegateQuotaUseCase::class),
        scope.get(TwGetPocketUserInfoUseCase::class)
    )
}
