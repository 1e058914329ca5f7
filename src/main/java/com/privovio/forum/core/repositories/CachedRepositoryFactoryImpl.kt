/*
 * Wraps repositories from another RepositoryFactory in caching layers and leaves every repository
 * it does not override as the parent WrappedRepositoryFactory provides it. Each override asks
 * super for the inner repository and returns a new Cached wrapper around it. The user, article,
 * comment, reaction, donation and report wrappers all receive the same lazily built ArticleCache,
 * so they share one cache for as long as this factory lives. The space wrapper gets no cache.
 */
package com.privovio.forum.core.repositories

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.articles.CachedArticleRepository
import com.privovio.forum.core.repositories.comments.CachedCommentRepository
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.donations.CachedDonationRepository
import com.privovio.forum.core.repositories.donations.DonationRepository
import com.privovio.forum.core.repositories.reactions.CachedReactionRepository
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.reports.CachedReportRepository
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.forum.core.repositories.spaces.CachedSpaceRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.CachedUserRepository
import com.privovio.forum.core.repositories.users.UserRepository
import org.koin.java.KoinJavaComponent

/**
 * 有使用 cache 功能的 [RepositoryFactory] 實作
 *
 * @param cacheDuration cache 時間，預設為 10 分鐘
 */
class CachedRepositoryFactoryImpl constructor(
    private val cacheDuration: Long = 10 * 60 * 1000,
    private val repoFactory: RepositoryFactory = RepositoryFactory.findInstance()
) : WrappedRepositoryFactory(repoFactory) {
    /**
     * article cache
     */
    private val articleCache by lazy {
        // This is built on first use by any of the six overrides that pass it on. It uses the same
        // cacheDuration that the user and article wrappers also receive.
        ArticleCache(cacheDuration)
    }

    override fun userRepository(): UserRepository {
        // The manager is fetched from Koin on every call, so Koin must already hold a
        // GlobalBackend2Manager or this call throws.
        val globalBackend2Manager = KoinJavaComponent.getKoin().get<GlobalBackend2Manager>()

        // The member id is read when this method runs. A repository built before a login change
        // keeps the old id, and one built after it gets the new id. A non-numeric id such as "abc"
        // becomes -1, while "42" becomes 42.
        val userId =
            globalBackend2Manager.identityToken.memberId.toLongOrNull() ?: -1L
        return CachedUserRepository(
            repo = super.userRepository(),
            articleCache = articleCache,
            memberId = userId,
            cacheDuration = cacheDuration
        )
    }

    override fun articleRepository(): ArticleRepository {
        val globalBackend2Manager = KoinJavaComponent.getKoin().get<GlobalBackend2Manager>()

        val userId =
            globalBackend2Manager.identityToken.memberId.toLongOrNull() ?: -1L
        // This follows the same member id rule as the user repository and also passes the appId
        // from the same manager.
        return CachedArticleRepository(
            appId = globalBackend2Manager.appId,
            myUserId = userId,
            articleCache = articleCache,
            repo = super.articleRepository(),
            cacheDuration = cacheDuration
        )
    }

    /**
     * The comment, reaction, donation and report wrappers get the shared cache but no
     * cacheDuration of their own.
     */
    override fun commentRepository(): CommentRepository {
        return CachedCommentRepository(
            articleCache = articleCache,
            repo = super.commentRepository()
        )
    }

    override fun reactionRepository(): ReactionRepository {
        return CachedReactionRepository(
            repo = super.reactionRepository(),
            articleCache = articleCache
        )
    }

    override fun donationRepository(): DonationRepository {
        return CachedDonationRepository(
            repo = super.donationRepository(),
            articleCache = articleCache
        )
    }

    override fun reportRepository(): ReportRepository {
        return CachedReportRepository(
            original = super.reportRepository(),
            articleCache = articleCache
        )
    }

    /**
     * This is the only override here that builds its wrapper without the shared article cache.
     */
    override fun spaceRepository(): SpaceRepository {
        return CachedSpaceRepository(
            original = super.spaceRepository()
        )
    }
}
