/*
 * Declares one accessor per repository area and provides findInstance, which locates the default
 * implementation by reflection. Callers reach repositories only through these accessors, so an
 * implementation can substitute different objects. CachedRepositoryFactoryImpl does this by
 * wrapping some repositories, while ProxyRepositoryFactory forwards every call unchanged. Both the
 * proxy and the cached factory's default argument reach the concrete factory through findInstance.
 * Adding an accessor here requires a matching override in each implementing class that is not
 * abstract.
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
 * factory 模式設計此物件
 *
 * 目前主要分成 2 種 factory，一種單純從 backend2 或 managed server 取得資料，
 * 另一種會有 cache 機制，能夠減少大量的 api request。
 */
interface RepositoryFactory {
    /**
     * [ArticleRepository]
     */
    fun articleRepository(): ArticleRepository

    /**
     * [CommentRepository]
     */
    fun commentRepository(): CommentRepository

    /**
     * [ReportRepository]
     */
    fun reportRepository(): ReportRepository

    /**
     * [DonationRepository]
     */
    fun donationRepository(): DonationRepository

    /**
     * [UserRepository]
     */
    fun userRepository(): UserRepository

    /**
     * [ReactionRepository]
     */
    fun reactionRepository(): ReactionRepository

    /**
     * [GroupRepository]
     */
    fun groupRepository(): GroupRepository

    /**
     * [GroupMemberRepository]
     */
    fun groupMemberRepository(): GroupMemberRepository

    /**
     * [NoticeRepository]
     */
    fun noticeRepository(): NoticeRepository

    /**
     * [RankRepository]
     */
    fun rankRepository(): RankRepository

    /**
     * [OfficialUserRepository]
     */
    fun officialUserRepository(): OfficialUserRepository

    /**
     * [CommodityRepository]
     */
    fun commodityRepository(): CommodityRepository

    /**
     * [SpaceRepository]
     */
    fun spaceRepository(): SpaceRepository

    /**
     * [RatingRepository]
     */
    fun ratingRepository(): RatingRepository

    /**
     * [JoinedClubArticlesRepository]
     */
    fun joinedClubRepository(): JoinedClubArticlesRepository

    /**
     * [ClubRepository]
     */
    fun clubRepository(): ClubRepository

    /**
     * [HotTopicRepository]
     */
    fun hotTopicRepository(): HotTopicRepository

    /**
     * [PredictStockRepository]
     */
    fun predictStockRepository(): PredictStockRepository

    /**
     * [ProfitRepository]
     */
    fun profitRepository(): ProfitRepository

    /**
     * [OnboardRepository]
     */
    fun onboardRepository(): OnboardRepository

    /**
     * [AiSummaryRepository]
     */
    fun aiSummaryRepository(): AiSummaryRepository

    /**
     * [AiSentimentRepository]
     */
    fun aiSentimentRepository(): AiSentimentRepository

    /**
     * [StockDataRepository]
     */
    fun stockDataRepository(): StockDataRepository

    /**
     *[InterstitialAdRepository]
     */
    fun interstitialAdRepository(): InterstitialAdRepository

    /**
     * [GuessStockRepository]
     */
    fun guessStockRepository(): GuessStockRepository

    /**
     * [PersonalPageAdRepository]
     */
    fun personalPageAdRepository(): PersonalPageAdRepository

    /**
     * [RecommendationStockRepository]
     */
    fun recommendationStockRepository(): RecommendationStockRepository

    /**
     * [MemberSurveyRepository]
     */
    fun memberSurveyRepository(): MemberSurveyRepository

    /**
     * [LoginRewardRepository]
     */
    fun loginRewardRepository(): LoginRewardRepository

    /**
     *[FirstLoginRewardRepository]
     */
    fun firstLoginRewardRepository(): FirstLoginRewardRepository

    /**
    *[GuessBullBearRepository]
    */
    fun guessBullBearRepository(): GuessBullBearRepository

    /**
    *[CmadRepository]
    */
    fun cmadRepository(): CmadRepository

    /**
     * [AiChatRepository]
     */
    fun aiChatRepository(): AiChatRepository

    /**
     * [BadgeRepository]
     */
    fun badgeRepository(): BadgeRepository

    /**
     * The companion holds only findInstance, so it is callable as RepositoryFactory.findInstance()
     * without an existing factory.
     */
    companion object {
        /**
         * Returns a new instance on every call and caches nothing, so callers that want one shared
         * factory must keep the result themselves.
         */
        fun findInstance(): RepositoryFactory {
            try {
                // The class is named by string and resolved at run time, so this code has no
                // compile-time reference to it. Renaming or moving RepositoryFactoryImpl, or
                // letting a shrinker rename it, fails only when this runs, with
                // ClassNotFoundException.
                val className =
                    "com.privovio.forum.core.repositories.RepositoryFactoryImpl"
                // RepositoryFactoryImpl needs an accessible constructor with no parameters, or the
                // call fails with NoSuchMethodException or IllegalAccessException. An exception
                // thrown by that constructor arrives wrapped in InvocationTargetException. A class
                // that does not implement RepositoryFactory fails the cast with
                // ClassCastException.
                return Class.forName(className).getDeclaredConstructor()?.newInstance() as RepositoryFactory
            } catch (ite: Throwable) {
                // Every throwable is rethrown unchanged, so callers see the original reflection
                // error, and the lazy property in ProxyRepositoryFactory retries on its next
                // access.
                throw ite
            }
        }
    }
}
