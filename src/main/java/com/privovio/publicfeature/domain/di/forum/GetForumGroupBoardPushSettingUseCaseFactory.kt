/*
 * Builds a GetForumGroupBoardPushSettingUseCase for Koin.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.domain.usecase.forum.groupboard.GetForumGroupBoardPushSettingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetForumGroupBoardPushSettingUseCaseFactory : (Scope, ParametersHolder) -> GetForumGroupBoardPushSettingUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetForumGroupBoardPushSettingUseCase {
        // Unlike most factories here, the dependency comes from the scope Koin passes in, so that
        // scope must be able to provide it. The parameters are ignored.
        return GetForumGroupBoardPushSettingUseCase(scope.get())
    }
}
