/*
 * Builds a GetIndexGuruPreMarketInternationalOverViewUseCase for Koin from two repositories,
 * Dtno91718689Repository and Dtno91718760Repository. Both are resolved from the scope that invokes
 * this provider.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.Dtno91718689Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.Dtno91718760Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.internationaloverview.GetIndexGuruPreMarketInternationalOverViewUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get index guru pre market international over view.
 *
 */
object GetIndexGuruPreMarketInternationalOverViewProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruPreMarketInternationalOverViewUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetIndexGuruPreMarketInternationalOverViewUseCase {
        // Both repositories are looked up by type, so each needs its own definition; Koin's get
        // throws when one is absent, and then no use case is built.
        return GetIndexGuruPreMarketInternationalOverViewUseCase(
            p1.get<Dtno91718689Repository>(),
            p1.get<Dtno91718760Repository>()
        )
    }
}
