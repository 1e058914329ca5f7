/*
 * Builds a GetDividendDateUseCase from two repositories, Dtno85029779Repository and
 * Dtno92451560Repository, both resolved from the Koin scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779.Dtno85029779Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.dividend.GetDividendDateUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDividendDateUseCaseFactory :
    Function2<Scope, ParametersHolder, GetDividendDateUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetDividendDateUseCase {
        // The arguments are positional, so their order must match the use case's constructor. The
        // lookups run top to bottom, and the first missing definition throws before the use case
        // exists.
        return GetDividendDateUseCase(
            scope.get<Dtno85029779Repository>(),
            scope.get<Dtno92451560Repository>()
        )
    }
}
