/*
 * Builds the use case that updates the index assistant's reading time, backed by the same
 * read-time repository type that the reading-time getter uses.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.readtime.UpdateIndexGuruReadingTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateIndexGuruReadingTimeFactory :
    (Scope, ParametersHolder) -> UpdateIndexGuruReadingTimeUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateIndexGuruReadingTimeUseCase {
        return UpdateIndexGuruReadingTimeUseCase(
            indexGuruReadTimeRepository = scope.get()
        )
    }
}
