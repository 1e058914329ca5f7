/*
 * Supplies Koin with an UpdateIndexGuruDailyReadStatusUseCase. It combines the daily read-status
 * repository, the UserRepository and an UpdateIndexGuruReadingTimeUseCase, all resolved from the
 * calling scope into typed locals before construction.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.UpdateIndexGuruDailyReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.UpdateIndexGuruReadingTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Update Index guru daily read status.
 *
 */
object UpdateIndexGuruDailyReadStatusProvider :
    Function2<Scope, ParametersHolder, UpdateIndexGuruDailyReadStatusUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): UpdateIndexGuruDailyReadStatusUseCase {
        // Each local's declared type drives the reified get lookup, in place of the explicit type
        // arguments used in the other providers.
        val updateIndexGuruReadingTimeUseCase: UpdateIndexGuruReadingTimeUseCase = p1.get()
        val userRepository: UserRepository = p1.get()
        val readStatusRepository: IndexGuruDailyReadStatusRepository = p1.get()
        // The constructor order is repository, user, then reading-time use case, unlike the lookup
        // order above; only this positional order matters.
        return UpdateIndexGuruDailyReadStatusUseCase(
            readStatusRepository,
            userRepository,
            updateIndexGuruReadingTimeUseCase
        )
    }
}
