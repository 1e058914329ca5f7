/*
 * Builds the CreateQuestion use case for Koin from the forum repository scope. Its wiring takes
 * the same six dependency types, in the same order, as the article factories, and the scope and
 * parameters handed in by Koin are not consulted.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.CreateQuestion
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateQuestionFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, CreateQuestion> {
    /**
     * A new CreateQuestion is made per call, so any state it holds is not shared between
     * injections.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): CreateQuestion {
        // If the forum repository scope lacks any of the six types, Koin's get throws here before
        // the use case exists.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The last constructor parameter keeps its default value
        return CreateQuestion(
            forumRepositoryScope.get<UserRepository>(),
            forumRepositoryScope.get<OfficialUserRepository>(),
            forumRepositoryScope.get<ArticleRepository>(),
            forumRepositoryScope.get<CommodityRepository>(),
            forumRepositoryScope.get<SpaceRepository>(),
            forumRepositoryScope.get<GetSpace>()
        )
    }
}
