/*
 * Builds an UpdateForumGroupBoardPushSettingUseCase for Koin.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.domain.usecase.forum.groupboard.UpdateForumGroupBoardPushSettingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateForumGroupBoardPushSettingUseCaseFactory : (Scope, ParametersHolder) -> UpdateForumGroupBoardPushSettingUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpdateForumGroupBoardPushSettingUseCase {
        // The dependency is resolved from the caller's scope, not from the forum repository scope,
        // so the caller's scope or its parents must provide it. Parameters are ignored.
        return UpdateForumGroupBoardPushSettingUseCase(scope.get())
    }
}
