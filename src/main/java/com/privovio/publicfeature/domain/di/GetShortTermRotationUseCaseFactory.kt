/*
 * Builds a GetShortTermRotationUseCase for Koin by resolving its Dtno91954951Repository dependency
 * from the invoking scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.Dtno91954951Repository
import com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.GetShortTermRotationUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetShortTermRotationUseCaseFactory :
    Function2<Scope, ParametersHolder, GetShortTermRotationUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetShortTermRotationUseCase {
        // A missing Dtno91954951Repository definition makes Scope.get throw, so that repository
        // must be registered first.
        return GetShortTermRotationUseCase(
            scope.get<Dtno91954951Repository>(),
        )
    }
}
