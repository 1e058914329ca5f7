/*
 * Creates a GetHistoryStatementUseCasePocketImpl from TwGetAccountStatementUseCase and
 * TwGetPocketUserInfoUseCase, both resolved from the Koin scope given as p1.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.statement.TwGetAccountStatementUseCase
import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.GetHistoryStatementUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OrderUseCaseFactory28 : Function2<Scope, ParametersHolder, GetHistoryStatementUseCasePocketImpl> {
    /**
     * Unlike the virtual-trade history factories it takes no SearchCommodityUseCase, and a lookup
     * failure surfaces as Koin's exception before construction.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetHistoryStatementUseCasePocketImpl = GetHistoryStatementUseCasePocketImpl(
        getAccountStatementUseCase = p1.get<TwGetAccountStatementUseCase>(),
        getUserUseCase = p1.get<TwGetPocketUserInfoUseCase>(),
    )
}
