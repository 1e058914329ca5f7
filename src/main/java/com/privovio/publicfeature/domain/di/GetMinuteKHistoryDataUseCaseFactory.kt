/*
 * Supplies Koin with a new GetMinuteKHistoryDataUseCase on each call. It is backed by the
 * GetMinuteKHistoryDataRepository resolved from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepository
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 取得分K歷史資料的use case
 */
internal object GetMinuteKHistoryDataUseCaseFactory : (Scope, ParametersHolder) -> GetMinuteKHistoryDataUseCase {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetMinuteKHistoryDataUseCase {
        // Parameters are not used; the repository is passed as minuteKRepository and is the use
        // case's only dependency.
        return GetMinuteKHistoryDataUseCase(
            minuteKRepository = scope.get<GetMinuteKHistoryDataRepository>()
        )
    }

}
