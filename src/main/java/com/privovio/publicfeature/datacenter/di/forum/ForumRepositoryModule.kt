/*
 * Provides the Koin wiring for the forum data layer, where most forum repositories live in one
 * named scope that can be discarded and rebuilt. Callers get repositories through
 * getOrCreateForumRepositoryScope, which lazily creates each scoped instance on first request and
 * keeps it until the scope closes. The forum session repository lives outside that scope and
 * receives closeForumRepositoryScope as its reset action. After a reset, the next scope lookup
 * starts empty and builds new repositories. Only the session repository survives a reset.
 */
package com.privovio.publicfeature.datacenter.di.forum

import com.privovio.publicfeature.datacenter.repository.forum.ForumSessionRepository
import com.privovio.publicfeature.datacenter.repository.forum.ForumSessionRepositoryImpl
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.forum.core.repositories.CachedRepositoryFactoryImpl
import com.privovio.forum.core.repositories.RepositoryFactory
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.donations.DonationRepository
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository
import com.privovio.forum.core.repositories.groups.GroupRepository
import com.privovio.forum.core.repositories.notices.NoticeRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.ratings.RatingRepository
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.forum.image.ForumImageRepository
import com.privovio.publicfeature.datacenter.repository.forum.image.ForumImageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.ForumNewFeatureRepository
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.ForumNewFeatureRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.usermodify.ForumUserModifyRepository
import com.privovio.publicfeature.datacenter.repository.forum.usermodify.ForumUserModifyRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The same string is used as the scope id and, through named, as the scope qualifier. Both helper
 * functions look the scope up by this id, so at most one forum repository scope is open at a time.
 */
private const val FORUM_REPOSITORY_SCOPE_ID = "public-feature:datacenter:forum:repository:scope"
private val FORUM_REPOSITORY_SCOPE_QUALIFIER = named(FORUM_REPOSITORY_SCOPE_ID)

/**
 * The session repository is a root-level single, so it stays alive across scope closes and can
 * keep triggering resets.
 */
fun getPublicFeatureForumRepositoryModule() = module {
    // A forum session reset closes the scope, so the next lookup builds fresh forum repositories.
    single<ForumSessionRepository> {
        // This passes a function reference, not a result. The scope is closed only when the
        // session repository invokes resetScope.
        ForumSessionRepositoryImpl(resetScope = ::closeForumRepositoryScope)
    }
    // Each definition in this block is built at most once per open scope instance, and only when
    // first requested. Closing the scope drops all of them.
    scope(qualifier = FORUM_REPOSITORY_SCOPE_QUALIFIER) {
        // Every repository below asks the same scope for this factory. Within one scope they all
        // come from a single factory instance, and a reopened scope gets a new one.
        scoped<RepositoryFactory> {
            CachedRepositoryFactoryImpl()
        }
        scoped<UserRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.userRepository()
        }
        scoped<OfficialUserRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.officialUserRepository()
        }
        scoped<ArticleRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.articleRepository()
        }
        scoped<CommentRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.commentRepository()
        }
        scoped<SpaceRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.spaceRepository()
        }
        scoped<ReactionRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.reactionRepository()
        }
        scoped<ReportRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.reportRepository()
        }
        scoped<DonationRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.donationRepository()
        }
        scoped<GroupRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.groupRepository()
        }
        scoped<GroupMemberRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.groupMemberRepository()
        }
        scoped<NoticeRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.noticeRepository()
        }
        scoped<CommodityRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.commodityRepository()
        }
        scoped<RankRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.rankRepository()
        }
        scoped<RatingRepository> {
            val repositoryFactory = get<RepositoryFactory>()
            repositoryFactory.ratingRepository()
        }
        // CacheSource and GlobalBackend2Manager are not declared in this module. A scope falls
        // back to the root scope for missing definitions, so both must be registered at root level
        // or this lookup fails.
        scoped<ForumUserModifyRepository> {
            ForumUserModifyRepositoryImpl(
                cacheSource = get<CacheSource>(),
                globalBackend2Manager = get<GlobalBackend2Manager>()
            )
        }
        scoped<ForumImageRepository> {
            ForumImageRepositoryImpl(
                stockImageRepository = get<StockImageRepository>(),
                downloadService = get<DownloadService>()
            )
        }
        scoped<ForumNewFeatureRepository> {
            ForumNewFeatureRepositoryImpl(
                insecuritySharedPreferences = get<InsecuritySharedPreferences>()
            )
        }
    }
}

/**
 * The first call creates the scope, and later calls return that same scope until it is closed.
 * Koin must already be started, because GlobalContext.get throws otherwise.
 */
fun getOrCreateForumRepositoryScope(): Scope = GlobalContext.get()
    .getOrCreateScope(
        scopeId = FORUM_REPOSITORY_SCOPE_ID,
        qualifier = FORUM_REPOSITORY_SCOPE_QUALIFIER
    )

/**
 * When no scope is open, getScopeOrNull yields null and the safe call skips close. Calling this
 * twice, or before any scope exists, therefore does nothing. After a close, the next
 * getOrCreateForumRepositoryScope call returns a new scope whose repositories are rebuilt on
 * demand.
 */
fun closeForumRepositoryScope() {
    GlobalContext.get()
        .getScopeOrNull(scopeId = FORUM_REPOSITORY_SCOPE_ID)
        ?.close()
}
