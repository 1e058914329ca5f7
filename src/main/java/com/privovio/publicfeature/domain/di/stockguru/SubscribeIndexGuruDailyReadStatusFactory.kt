/*
 * Builds the use case that subscribes to the daily read status, using a reading-time use case, the
 * user repository and a daily read-status repository from the same Koin scope.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.SubscribeIndexGuruDailyReadStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubscribeIndexGuruDailyReadStatusFactory :
    (Scope, ParametersHolder) -> SubscribeIndexGuruDailyReadStatusUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscribeIndexGuruDailyReadStatusUseCase {
        // The first argument is a use case rather than a repository, so its own definition must
        // also be registered in this scope; Koin infers every type from the constructor
        // parameters.
        return SubscribeIndexGuruDailyReadStatusUseCase(
            getIndexGuruReadingTimeUseCase = scope.get(),
            userRepository = scope.get(),
            indexGuruDailyReadStatusRepository = scope.get()
        )
    }
}
