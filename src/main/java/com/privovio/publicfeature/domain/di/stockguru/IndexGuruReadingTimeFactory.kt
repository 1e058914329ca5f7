/*
 * Builds the use case that returns the index assistant's reading time from its read-time
 * repository. Koin infers the repository's type from the constructor parameter.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.GetIndexGuruReadingTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruReadingTimeFactory : (Scope, ParametersHolder) -> GetIndexGuruReadingTimeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruReadingTimeUseCase {
        return GetIndexGuruReadingTimeUseCase(
            indexGuruReadTimeRepository = scope.get()
        )
    }
}
