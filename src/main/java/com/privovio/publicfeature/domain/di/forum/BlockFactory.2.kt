/*
 * Builds a Block for Koin by resolving its one constructor argument from the forum repository
 * scope rather than the scope Koin passes in. The parameters are not read.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.users.Block
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlockFactory : (Scope, ParametersHolder) -> Block {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Block {
        return getOrCreateForumRepositoryScope().run {
            Block(
                get()
            )
        }
    }
}
