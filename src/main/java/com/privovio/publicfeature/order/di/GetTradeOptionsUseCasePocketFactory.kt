/*
 * Builds GetTradeOptionsUseCasePocketImpl around TwGetPocketCurrentAccountUseCase resolved from
 * the Koin scope, in the Scope-and-parameters shape of a Koin definition lambda.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketCurrentAccountUseCase
import com.privovio.publicfeature.order.feature.order.usecase.trade.GetTradeOptionsUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTradeOptionsUseCasePocketFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The account use case is resolved again on each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Any = GetTradeOptionsUseCasePocketImpl(
        scope.get(TwGetPocketCurrentAccountUseCase::class, null, null)
    )
}
