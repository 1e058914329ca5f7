/*
 * Supplies Koin with an UpdateIndexGuruInMarketReadStatusUseCase built from
 * IndexGuruInMarketReadStatusRepository and UserRepository, the same pair its read-side provider
 * uses.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.UpdateIndexGuruInMarketReadStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Update Index guru in market read status.
 *
 */
object UpdateIndexGuruInMarketReadStatusProvider : Function2<Scope, ParametersHolder, UpdateIndexGuruInMarketReadStatusUseCase> {
    /**
     * Each call makes a fresh use case from whatever instances the scope hands back.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateIndexGuruInMarketReadStatusUseCase {
        // The declared local type selects the definition for the reified get, and a missing
        // definition throws at this line.
        val indexGuruInMarketReadStatusRepository: IndexGuruInMarketReadStatusRepository = p1.get()
        val userRepository: UserRepository = p1.get()
        return UpdateIndexGuruInMarketReadStatusUseCase(indexGuruInMarketReadStatusRepository, userRepository)
    }
}
