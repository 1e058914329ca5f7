/*
 * Implements RepositoryFactory as a pass-through decorator: each accessor here hands the call
 * straight to the wrapped original factory and returns whatever repository it produces, with no
 * caching, checks or changes of its own. The class is open, and Kotlin override members stay open
 * unless marked final. So a subclass can replace only the accessors it cares about, for example by
 * wrapping the result of super, while every other repository keeps coming from original. The
 * wrapper holds no state beyond that one reference.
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
 * A [RepositoryFactory] that delegates every call to [original].
 */
open class WrappedRepositoryFactory(
    private val original: RepositoryFactory
) : com.privovio.forum.core.repositories.RepositoryFactory {
    /**
     * Each call asks original again rather than storing the result, so original alone decides
     * whether repeated calls yield the same ArticleRepository instance; a subclass that needs one
     * shared wrapped instance has to keep it itself.
     */
    override fun articleRepository(): ArticleRepository {
        return original.articleRepository()
    }

    override fun commentRepository(): CommentRepository {
        return original.commentRepository()
    }

    override fun reportRepository(): ReportRepository {
        return original.reportRepository()
    }

    override fun donationRepository(): DonationRepository {
        return original.donationRepository()
    }

    /**
     * In a subclass override, super.userRepository() reaches this method and so yields original's
     * repository; decorating that return value changes user access for every caller of this
     * factory while leaving the other accessors untouched.
     */
    override fun userRepository(): UserRepository {
        return original.userRepository()
    }

    override fun reactionRepository(): ReactionRepository {
        return original.reactionRepository()
    }

    override fun groupRepository(): GroupRepository {
        return original.groupRepository()
    }

    override fun groupMemberRepository(): GroupMemberRepository {
        return original.groupMemberRepository()
    }

    override fun noticeRepository(): NoticeRepository {
        return original.noticeRepository()
    }

    override fun commodityRepository(): CommodityRepository {
        return original.commodityRepository()
    }

    override fun rankRepository(): RankRepository {
        return original.rankRepository()
    }

    override fun officialUserRepository(): OfficialUserRepository {
        return original.officialUserRepository()
    }

    override fun spaceRepository(): SpaceRepository {
        return original.spaceRepository()
    }

    override fun ratingRepository(): RatingRepository {
        return original.ratingRepository()
    }

    /**
     * The accessor name and the returned JoinedClubArticlesRepository type do not share a stem;
     * both are fixed by the RepositoryFactory signature being overridden, so renaming either here
     * alone would stop this override from compiling.
     */
    override fun joinedClubRepository(): JoinedClubArticlesRepository {
        return original.joinedClubRepository()
    }

    override fun clubRepository(): ClubRepository {
        return original.clubRepository()
    }

    override fun hotTopicRepository(): HotTopicRepository {
        return original.hotTopicRepository()
    }

    override fun predictStockRepository(): PredictStockRepository {
        return original.predictStockRepository()
    }

    override fun profitRepository(): ProfitRepository {
        return original.profitRepository()
    }

    override fun onboardRepository(): OnboardRepository {
        return original.onboardRepository()
    }

    /**
     * Any exception thrown by original while building a repository is not caught here and reaches
     * the caller unchanged, as with every other accessor in this class.
     */
    override fun aiSummaryRepository(): AiSummaryRepository {
        return original.aiSummaryRepository()
    }
    
    override fun aiSentimentRepository(): AiSentimentRepository {
        return original.aiSentimentRepository()
    }

    override fun stockDataRepository(): StockDataRepository {
        return original.stockDataRepository()
    }

    override fun interstitialAdRepository(): InterstitialAdRepository {
        return original.interstitialAdRepository()
    }

    override fun guessStockRepository(): GuessStockRepository {
        return original.guessStockRepository()
    }

    override fun personalPageAdRepository(): PersonalPageAdRepository {
        return original.personalPageAdRepository()
    }

    override fun recommendationStockRepository(): RecommendationStockRepository {
        return original.recommendationStockRepository()
    }

    override fun memberSurveyRepository(): MemberSurveyRepository {
        return original.memberSurveyRepository()
    }

    /**
     * The login reward and first-login reward repositories come from separate accessors, so
     * overriding one in a subclass leaves the other still delegated to original.
     */
    override fun loginRewardRepository(): LoginRewardRepository {
        return original.loginRewardRepository()
    }

    override fun firstLoginRewardRepository(): FirstLoginRewardRepository {
        return original.firstLoginRewardRepository()
    }

    override fun guessBullBearRepository(): GuessBullBearRepository {
        return original.guessBullBearRepository()
    }

    override fun cmadRepository(): CmadRepository {
        return original.cmadRepository()
    }

    /**
     * The returned AiChatRepository reports outcomes as Result values from suspend calls, plus
     * getAiChatStream, which returns a Flow of events instead; a subclass wrapping it must
     * implement both kinds, and Result failures pass through this factory unchanged because
     * nothing here inspects them.
     */
    override fun aiChatRepository(): AiChatRepository {
        return original.aiChatRepository()
    }

    /**
     * Last of the forwarded accessors; a new abstract method added to RepositoryFactory needs a
     * matching override here, otherwise this class fails to compile unless the interface supplies
     * a default body.
     */
    override fun badgeRepository(): BadgeRepository {
        return original.badgeRepository()
    }
}
