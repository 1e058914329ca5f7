/*
 * Builds the shareholders meeting dates use case for Koin. Its only source is
 * `Dtno92453189Repository`, which is resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.shareholder.GetShareholdersMeetingDatesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 股東會日期
 */
internal object ShareholdersMeetingDatesUseCaseFactory :
    Function2<Scope, ParametersHolder, GetShareholdersMeetingDatesUseCase> {
    /**
     * Invoked by Koin per resolution. The parameters argument is not consulted.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetShareholdersMeetingDatesUseCase {
        // Koin throws if `Dtno92453189Repository` is not defined in this scope.
        return GetShareholdersMeetingDatesUseCase(
            scope.get<Dtno92453189Repository>()
        )
    }
}
