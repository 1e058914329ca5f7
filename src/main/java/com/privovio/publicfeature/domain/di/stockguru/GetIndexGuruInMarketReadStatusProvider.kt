/*
 * Supplies Koin with a GetIndexGuruInMarketReadStatusUseCase built from
 * IndexGuruInMarketReadStatusRepository and UserRepository, mirroring the daily read-status
 * provider but with the in-market repository.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.GetIndexGuruInMarketReadStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Get index guru in market read status.
 *
 */
object GetIndexGuruInMarketReadStatusProvider : Function2<Scope, ParametersHolder, GetIndexGuruInMarketReadStatusUseCase> {
    /**
     * The scope argument is the source for both repositories, and each invocation returns a fresh
     * use case.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetIndexGuruInMarketReadStatusUseCase {
        return GetIndexGuruInMarketReadStatusUseCase(
            p1.get<IndexGuruInMarketReadStatusRepository>(),
            p1.get<UserRepository>()
        )
    }
}
