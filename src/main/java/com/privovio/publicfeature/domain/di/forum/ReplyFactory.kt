/*
 * Builds a Reply for Koin, taking both constructor arguments from the forum repository scope
 * instead of the scope Koin passes in. The parameters holder is not read.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.comments.Reply
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReplyFactory : (Scope, ParametersHolder) -> Reply {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Reply {
        return getOrCreateForumRepositoryScope().run {
            Reply(
                get(),
                get()
            )
        }
    }
}
