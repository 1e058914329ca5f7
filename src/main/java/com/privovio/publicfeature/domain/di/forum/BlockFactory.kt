package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.Block
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlockFactory : (Scope, ParametersHolder) -> Block {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): Block {
        // Block depends on a UserRepository declared in the forum repository scope; a missing
        // declaration makes get() throw here. The one dependency comes from the forum repository
        // scope; the scope argument is ignored.
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return Block(articleRepository)
    }
}
