/*
 * Forwards every RepositoryFactory call to a factory that it loads only when first needed, through
 * RepositoryFactory.findInstance. A proxy can therefore be constructed before the implementation
 * class is loadable, because the reflective lookup waits for the first repository request. It adds
 * no behaviour of its own: each method returns exactly what the loaded factory returns, with no
 * caching or wrapping here.
 */
package com.privovio.forum.core.repositories

import com.privovio.forum.core.repositories.aichat.AiChatRepository
import com.privovio.forum.core.repositories.aisentiment.AiSentimentRepository
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.articles.JoinedClubArticlesRepository
import com.privovio.forum.core.repositories.badges.BadgeRepository
import com.privovio.forum.core.repositories.club.ClubRepository
import com.privovio.forum.core.repositories.cmad.CmadRepository
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.donations.DonationRepository
import com.privovio.forum.core.repositories.firstloginreward.FirstLoginRewardRepository
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository
import com.privovio.forum.core.repositories.groups.GroupRepository
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.interstitialad.InterstitialAdRepository
import com.privovio.forum.core.repositories.loginreward.LoginRewardRepository
import com.privovio.forum.core.repositories.membersurvey.MemberSurveyRepository
import com.privovio.forum.core.repositories.notices.NoticeRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.onboard.OnboardRepository
import com.privovio.forum.core.repositories.personalpagead.PersonalPageAdRepository
import com.privovio.forum.core.repositories.predictstock.PredictStockRepository
import com.privovio.forum.core.repositories.profits.ProfitRepository
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.ratings.RatingRepository
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.recommendationstock.RecommendationStockRepository
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.stockdata.StockDataRepository
import com.privovio.forum.core.repositories.users.UserRepository

/**
 * 主要用來當作代理的物件
 * 當要換使用的 [RepositoryFactory] 時，只需要變更指定的 [RepositoryFactory] 即可
 */
class ProxyRepositoryFactory : RepositoryFactory {

    /**
     * Kotlin's lazy uses synchronized mode by default, so concurrent first calls load only one
     * factory. If loading throws, the exception reaches that caller, and the next access tries the
     * load again.
     */
    private val factory: RepositoryFactory by lazy {
        // findInstance builds a new RepositoryFactoryImpl on each call. Each
        // ProxyRepositoryFactory therefore holds its own factory, which is not shared with other
        // proxies or with a CachedRepositoryFactoryImpl built with its default argument.
        RepositoryFactory.findInstance()
    }

    /**
     * Whichever method is called first pays for the reflective lookup. A missing or unloadable
     * implementation surfaces as the exception from findInstance at that call rather than at
     * construction.
     */
    override fun articleRepository(): ArticleRepository {
        return factory.articleRepository()
    }

    /**
     * The loaded factory decides whether repeated calls return the same repository or a new one;
     * this forwarder keeps nothing between calls.
     */
    override fun commentRepository(): CommentRepository {
        return factory.commentRepository()
    }

    override fun reportRepository(): ReportRepository {
        return factory.reportRepository()
    }

    override fun donationRepository(): DonationRepository {
        return factory.donationRepository()
    }

    /**
     * Unlike in the cached factory, no member id or Koin lookup happens here, and the user
     * repository is whatever the loaded factory builds.
     */
    override fun userRepository(): UserRepository {
        return factory.userRepository()
    }

    override fun reactionRepository(): ReactionRepository {
        return factory.reactionRepository()
    }

    override fun groupRepository(): GroupRepository {
        return factory.groupRepository()
    }

    override fun groupMemberRepository(): GroupMemberRepository {
        return factory.groupMemberRepository()
    }

    override fun noticeRepository(): NoticeRepository {
        return factory.noticeRepository()
    }

    override fun rankRepository(): RankRepository {
        return factory.rankRepository()
    }

    override fun officialUserRepository(): OfficialUserRepository {
        return factory.officialUserRepository()
    }

    override fun commodityRepository(): CommodityRepository {
        return factory.commodityRepository()
    }

    override fun spaceRepository(): SpaceRepository {
        return factory.spaceRepository()
    }

    override fun ratingRepository(): RatingRepository {
        return factory.ratingRepository()
    }

    /**
     * The method name and the return type differ, so implementations must override it under the
     * name joinedClubRepository.
     */
    override fun joinedClubRepository(): JoinedClubArticlesRepository {
        return factory.joinedClubRepository()
    }

    override fun clubRepository(): ClubRepository {
        return factory.clubRepository()
    }

    override fun hotTopicRepository(): HotTopicRepository {
        return factory.hotTopicRepository()
    }

    override fun predictStockRepository(): PredictStockRepository {
        return factory.predictStockRepository()
    }

    override fun profitRepository(): ProfitRepository {
        return factory.profitRepository()
    }

    override fun onboardRepository(): OnboardRepository {
        return factory.onboardRepository()
    }

    override fun aiSummaryRepository(): AiSummaryRepository {
        return factory.aiSummaryRepository()
    }

    override fun aiSentimentRepository(): AiSentimentRepository {
        return factory.aiSentimentRepository()
    }

    override fun stockDataRepository(): StockDataRepository {
        return factory.stockDataRepository()
    }

    override fun interstitialAdRepository(): InterstitialAdRepository {
        return factory.interstitialAdRepository()
    }

    override fun guessStockRepository(): GuessStockRepository {
        return factory.guessStockRepository()
    }

    override fun personalPageAdRepository(): PersonalPageAdRepository {
        return factory.personalPageAdRepository()
    }

    override fun recommendationStockRepository(): RecommendationStockRepository {
        return factory.recommendationStockRepository()
    }

    override fun memberSurveyRepository(): MemberSurveyRepository {
        return factory.memberSurveyRepository()
    }

    override fun loginRewardRepository(): LoginRewardRepository {
        return factory.loginRewardRepository()

    }

    override fun firstLoginRewardRepository(): FirstLoginRewardRepository {
        return factory.firstLoginRewardRepository()
    }

    override fun guessBullBearRepository(): GuessBullBearRepository {
        return factory.guessBullBearRepository()
    }

    override fun cmadRepository(): CmadRepository {
        return factory.cmadRepository()
    }

    override fun aiChatRepository(): AiChatRepository {
        return factory.aiChatRepository()
    }

    /**
     * Every interface method needs a forwarding override here because this class is not abstract.
     * Adding a method to RepositoryFactory without a matching override here stops compilation.
     */
    override fun badgeRepository(): BadgeRepository {
        return factory.badgeRepository()
    }
}
