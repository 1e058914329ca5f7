/*
 * Supplies the forum group-board push-setting repository in a single expression. It resolves the
 * forum web service from the scope and passes it as the implementation's only constructor
 * argument.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForumGroupBoardPushSettingRepositoryDefinition : (Scope, ParametersHolder) -> ForumGroupBoardPushSettingRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ForumGroupBoardPushSettingRepository {
        // The web service is looked up again on every invoke call, because this object keeps no
        // instance of its own.
        return ForumGroupBoardPushSettingRepositoryImpl(scope.get<ForumOceanWeb>())
    }
}
