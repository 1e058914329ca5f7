/*
 * Builds the treasury stock info dates use case for Koin. It resolves `Dtno92479983Repository`
 * from the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983.Dtno92479983Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.treasurystock.GetTreasuryStockInfoDatesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 庫藏股資訊日期
 */
internal object TreasuryStockInfoDatesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetTreasuryStockInfoDatesUseCase> {
    /**
     * `parametersHolder` goes unused, so call-site parameters never reach the use case.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetTreasuryStockInfoDatesUseCase {
        // Construction fails with Koin's resolution exception when `Dtno92479983Repository` has no
        // definition in scope.
        return GetTreasuryStockInfoDatesUseCase(
            scope.get<Dtno92479983Repository>()
        )
    }
}
