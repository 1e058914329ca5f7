/*
 * Wires the trade quota use case for Koin. It combines the realtime delegate quota lookup with
 * Pocket user info, both resolved from the scope.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.quota.TwGetRealtimeDelegateQuotaUseCase
import com.privovio.publicfeature.order.feature.accounting.tradequota.usecase.GetTradeQuotaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetTradeQuotaFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // A failed lookup of either dependency makes Koin throw, so no partial
        // GetTradeQuotaUseCase is ever returned.
        return GetTradeQuotaUseCase(
            getDelegateQuotaUseCase = scope.get<TwGetRealtimeDelegateQuotaUseCase>(),
            getUserUseCase = scope.get<TwGetPocketUserInfoUseCase>()
        )
    }
}
