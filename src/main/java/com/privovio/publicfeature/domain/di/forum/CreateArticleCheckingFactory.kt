/*
 * Supplies Koin with a CreateArticleChecking, built on the forum scope's UserRepository and
 * exposed only through its Action type.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.Action
import com.privovio.forum.core.articles.CreateArticleChecking
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateArticleCheckingFactory : (Scope, ParametersHolder) -> Action {
    /**
     * Because the result is declared as Action, callers see only Action's members; the
     * UserRepository lookup throws if the forum scope lacks that definition.
     */
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): Action {
        val forumScope = getOrCreateForumRepositoryScope()
        val userRepository: UserRepository =
            forumScope.get()
        return CreateArticleChecking(userRepository)
    }
}
