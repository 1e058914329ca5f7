/*
 * Builds a GetIndexGuruPreMarketStatusUseCase for Koin from Dtno90723684Repository and
 * Dtno90723697Repository, each fetched from the resolving scope.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.Dtno90723684Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.Dtno90723697Repository
import com.privovio.publicfeature.domain.usecase.stockguru.index.premarket.marketstatus.GetIndexGuruPreMarketStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get index guru pre market status.
 *
 */
object GetIndexGuruPreMarketStatusProvider :
    Function2<Scope, ParametersHolder, GetIndexGuruPreMarketStatusUseCase> {
    /**
     * Construction happens on every call; whether callers share one instance depends on how the
     * module registers this provider.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetIndexGuruPreMarketStatusUseCase {
        return GetIndexGuruPreMarketStatusUseCase(
            p1.get<Dtno90723684Repository>(),
            p1.get<Dtno90723697Repository>()
        )
    }
}
