/*
 * Builds GetHistoryStatementUseCasePocketImpl, resolving its account-statement and
 * pocket-user-info use cases from the Koin scope passed in on each call.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.statement.TwGetAccountStatementUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHistoryStatementUseCasePocketFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        // Arguments are positional and must follow the constructor's order. The null qualifier
        // picks each type's unqualified definition, and resolution fails if none is registered.
        return GetHistoryStatementUseCasePocketImpl(
            scope.get(TwGetAccountStatementUseCase::class, null, null),
            scope.get(TwGetPocketUserInfoUseCase::class, null, null)
        )
    }
}
