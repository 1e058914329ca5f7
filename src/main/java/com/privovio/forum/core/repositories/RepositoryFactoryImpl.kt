/*
 * Builds the forum's repository objects on demand and wires each one to the web-service clients
 * and shared helpers it needs. Every dependency comes from the Koin container through lazy inject
 * delegates, so nothing is looked up until a factory method first reads it. Each factory call
 * constructs a new repository, except for the commodity repository. That one is created once and
 * handed to commodityRepository() callers and to the article, space, joined-club and hot-topic
 * repositories, so they all share the same object. groupMemberRepository() gets its user
 * repository by calling userRepository() first.
 */
package com.privovio.forum.core.repositories

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.clientconfiguration.service.ClientConfigurationWeb
import com.privovio.backend2.cmad.service.CmadWeb
import com.privovio.backend2.dtno.service.DtnoWeb
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.guessbullbear.service.GuessBullBearWeb
import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.forum.core.repositories.aichat.AiChatApiRepository
import com.privovio.forum.core.repositories.aichat.AiChatRepository
import com.privovio.forum.core.repositories.aisentiment.AiSentimentApiRepository
import com.privovio.forum.core.repositories.aisentiment.AiSentimentRepository
import com.privovio.forum.core.repositories.aisummary.AiSummaryApiRepository
import com.privovio.forum.core.repositories.aisummary.AiSummaryRepository
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.articles.ForumOceanArticleRepository
import com.privovio.forum.core.repositories.articles.JoinedClubArticlesRepository
import com.privovio.forum.core.repositories.articles.JoinedClubArticlesRepositoryImpl
import com.privovio.forum.core.repositories.badges.BadgeApiRepository
import com.privovio.forum.core.repositories.badges.BadgeRepository
import com.privovio.forum.core.repositories.club.ClubApiRepository
import com.privovio.forum.core.repositories.club.ClubRepository
import com.privovio.forum.core.repositories.cmad.CmadApiRepository
import com.privovio.forum.core.repositories.cmad.CmadRepository
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.comments.ForumOceanCommentRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.commodities.DtnoCommodityRepository
import com.privovio.forum.core.repositories.donations.DonationRepository
import com.privovio.forum.core.repositories.donations.ForumOceanDonateRepository
import com.privovio.forum.core.repositories.firstloginreward.FirstLoginRewardApiRepository
import com.privovio.forum.core.repositories.firstloginreward.FirstLoginRewardRepository
import com.privovio.forum.core.repositories.groupmembers.ForumOceanGroupMemberRepository
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository
import com.privovio.forum.core.repositories.groups.ForumOceanGroupRepository
import com.privovio.forum.core.repositories.groups.GroupRepository
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearApiRepository
import com.privovio.forum.core.repositories.guessbullbear.GuessBullBearRepository
import com.privovio.forum.core.repositories.guessstock.GuessStockApiRepository
import com.privovio.forum.core.repositories.guessstock.GuessStockRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicApiRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.interstitialad.InterstitialAdApiRepository
import com.privovio.forum.core.repositories.interstitialad.InterstitialAdRepository
import com.privovio.forum.core.repositories.loginreward.LoginRewardApiRepository
import com.privovio.forum.core.repositories.loginreward.LoginRewardRepository
import com.privovio.forum.core.repositories.membersurvey.MemberSurveyApiRepository
import com.privovio.forum.core.repositories.membersurvey.MemberSurveyRepository
import com.privovio.forum.core.repositories.notices.ForumOceanNoticeRepository
import com.privovio.forum.core.repositories.notices.NoticeRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.officialusers.ForumOceanOfficialUserRepository
import com.privovio.forum.core.repositories.onboard.ForumOceanOnboardRepository
import com.privovio.forum.core.repositories.onboard.OnboardRepository
import com.privovio.forum.core.repositories.personalpagead.PersonalPageAdApiRepository
import com.privovio.forum.core.repositories.personalpagead.PersonalPageAdRepository
import com.privovio.forum.core.repositories.predictstock.PredictStockApiRepository
import com.privovio.forum.core.repositories.predictstock.PredictStockRepository
import com.privovio.forum.core.repositories.profits.ForumOceanProfitRepository
import com.privovio.forum.core.repositories.profits.ProfitRepository
import com.privovio.forum.core.repositories.ranks.ForumOceanRankRepository
import com.privovio.forum.core.repositories.ranks.RankRepository
import com.privovio.forum.core.repositories.ratings.ForumOceanRatingRepository
import com.privovio.forum.core.repositories.ratings.RatingRepository
import com.privovio.forum.core.repositories.reactions.ForumOceanReactionRepository
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.forum.core.repositories.recommendationstock.RecommendationStockApiRepository
import com.privovio.forum.core.repositories.recommendationstock.RecommendationStockRepository
import com.privovio.forum.core.repositories.reports.ForumOceanReportRepository
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.forum.core.repositories.spaces.ForumOceanSpaceRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.stockdata.StockDataApiRepository
import com.privovio.forum.core.repositories.stockdata.StockDataRepository
import com.privovio.forum.core.repositories.users.ForumOceanUserRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent.inject

/**
 * Repository 工廠
 */
internal class RepositoryFactoryImpl : RepositoryFactory {

    /**
     * Koin's inject returns a Lazy, so each client below is looked up in the container the first
     * time it is read and then kept. If a definition is missing, the error appears inside
     * whichever factory method first reads that property, not when this factory is constructed.
     */
    private val forumOceanWeb: ForumOceanWeb by inject(ForumOceanWeb::class.java)
    private val forumOceanWebV3: ForumOceanWebV3 by inject(ForumOceanWebV3::class.java)
    private val centralizedImageWeb: CentralizedImageWeb by inject(CentralizedImageWeb::class.java)
    private val profile: ProfileWeb by inject(ProfileWeb::class.java)
    /**
     * Shared manager passed to the article, user, group, space, joined-club and hot-topic
     * repositories; repositories built from a single client never read it.
     */
    private val globalBackend2Manager: GlobalBackend2Manager by inject(GlobalBackend2Manager::class.java)
    /**
     * Resolved with the BACKEND2_GSON qualifier, so it takes that named Gson definition and not an
     * unqualified Gson binding. It is read only when commodityRepo is first built.
     */
    private val gson: Gson by inject(Gson::class.java, BACKEND2_GSON)
    private val dtnoWeb: DtnoWeb by inject(DtnoWeb::class.java)
    private val clientConfigWeb: ClientConfigurationWeb by inject(ClientConfigurationWeb::class.java)
    private val authWeb: AuthorizationWeb by inject(AuthorizationWeb::class.java)
    private val oceanWeb: OceanWeb by inject(OceanWeb::class.java)
    private val memberSurveyWeb: MemberSurveyWeb by inject(MemberSurveyWeb::class.java)
    private val guessBullBearWeb: GuessBullBearWeb by inject(GuessBullBearWeb::class.java)
    private val cmadWeb: CmadWeb by inject(CmadWeb::class.java)

    /**
     * Created once on first access under Kotlin's default synchronized lazy, so concurrent first
     * callers still end up with a single DtnoCommodityRepository. The first read also triggers
     * resolution of gson and dtnoWeb.
     */
    private val commodityRepo by lazy {
        DtnoCommodityRepository(gson, dtnoWeb)
    }

    /**
     * Needs the original and V3 forum clients plus the shared commodity repository. A fresh
     * article repository is returned on every call, so a caller that wants one instance must hold
     * on to it.
     */
    override fun articleRepository(): ArticleRepository {
        return ForumOceanArticleRepository(
            globalBackend2Manager = globalBackend2Manager,
            forumOceanWeb = forumOceanWeb,
            forumOceanWebV3 = forumOceanWebV3,
            dtnoCommodityRepository = commodityRepo
        )
    }

    /**
     * Returns a new instance per call that depends only on forumOceanWeb, so resolving that client
     * is the only container lookup this method can trigger.
     */
    override fun commentRepository(): CommentRepository {
        return ForumOceanCommentRepository(forumOceanWeb)
    }

    override fun reportRepository(): ReportRepository {
        return ForumOceanReportRepository(forumOceanWeb)
    }

    override fun donationRepository(): DonationRepository {
        return ForumOceanDonateRepository(forumOceanWeb)
    }

    /**
     * The manager is passed by name in the first slot and the profile, forum and authorization
     * clients by position. Kotlin therefore maps them to the constructor's second, third and
     * fourth parameters, and changing their order here changes which parameter each one fills.
     */
    override fun userRepository(): UserRepository {
        return ForumOceanUserRepository(
            globalBackend2Manager = globalBackend2Manager,
            profile,
            forumOceanWeb,
            authWeb
        )
    }

    override fun reactionRepository(): ReactionRepository {
        return ForumOceanReactionRepository(forumOceanWeb)
    }

    /**
     * centralizedImageWeb is named but sits second. Kotlin accepts this only if it is the
     * constructor's second parameter, which lets the trailing positional globalBackend2Manager
     * fill the third slot.
     */
    override fun groupRepository(): GroupRepository {
        return ForumOceanGroupRepository(
            forumOceanWeb,
            centralizedImageWeb = centralizedImageWeb,
            globalBackend2Manager
        )
    }

    /**
     * Calls userRepository() instead of reusing an existing one, so each group member repository
     * gets its own ForumOceanUserRepository. This call can also be the first read of profile,
     * authWeb and the manager.
     */
    override fun groupMemberRepository(): GroupMemberRepository {
        return ForumOceanGroupMemberRepository(
            userRepository(),
            forumOceanWeb
        )
    }

    override fun noticeRepository(): NoticeRepository {
        return ForumOceanNoticeRepository(forumOceanWeb)
    }

    override fun rankRepository(): RankRepository {
        return ForumOceanRankRepository(forumOceanWeb)
    }

    override fun officialUserRepository(): OfficialUserRepository {
        return ForumOceanOfficialUserRepository(forumOceanWeb)
    }

    /**
     * Returns the cached lazy instance instead of constructing one, so every caller gets the same
     * commodity repository that the article, space, joined-club and hot-topic repositories
     * receive.
     */
    override fun commodityRepository(): CommodityRepository {
        return commodityRepo
    }

    /**
     * Arguments are purely positional, in the order forum client, manager, commodity repository;
     * the constructor's parameter order must match.
     */
    override fun spaceRepository(): SpaceRepository {
        return ForumOceanSpaceRepository(forumOceanWeb, globalBackend2Manager, commodityRepo)
    }

    override fun ratingRepository(): RatingRepository {
        return ForumOceanRatingRepository(forumOceanWeb)
    }

    /**
     * Takes the same three dependencies as the hot-topic repository, but in the order manager,
     * forum client, commodity repository.
     */
    override fun joinedClubRepository(): JoinedClubArticlesRepository {
        return JoinedClubArticlesRepositoryImpl(globalBackend2Manager, forumOceanWeb, commodityRepo)
    }

    override fun clubRepository(): ClubRepository {
        return ClubApiRepository(forumOceanWeb)
    }

    /**
     * Receives the shared commodityRepo, so this call also builds it and resolves gson and dtnoWeb
     * if no earlier method has done so.
     */
    override fun hotTopicRepository(): HotTopicRepository {
        return HotTopicApiRepository(
            globalBackend2Manager,
            forumOceanWeb,
            commodityRepo
        )
    }

    /**
     * The repositories from here to aiChatRepository() that take only forumOceanWeb never read the
     * manager, gson or commodityRepo, so building them cannot trigger those lookups.
     */
    override fun predictStockRepository(): PredictStockRepository {
        return PredictStockApiRepository(forumOceanWeb)
    }

    override fun profitRepository(): ProfitRepository {
        return ForumOceanProfitRepository(forumOceanWeb)
    }

    override fun onboardRepository(): OnboardRepository {
        return ForumOceanOnboardRepository(forumOceanWeb)
    }

    override fun aiSummaryRepository(): AiSummaryRepository {
        return AiSummaryApiRepository(forumOceanWeb)
    }

    override fun aiSentimentRepository(): AiSentimentRepository {
        return AiSentimentApiRepository(forumOceanWeb)
    }

    override fun stockDataRepository(): StockDataRepository {
        return StockDataApiRepository(forumOceanWeb)
    }

    override fun interstitialAdRepository(): InterstitialAdRepository {
        return InterstitialAdApiRepository(forumOceanWeb)
    }

    override fun guessStockRepository(): GuessStockRepository {
        return GuessStockApiRepository(forumOceanWeb)
    }

    override fun personalPageAdRepository(): PersonalPageAdRepository {
        return PersonalPageAdApiRepository(forumOceanWeb)
    }

    override fun recommendationStockRepository(): RecommendationStockRepository {
        return RecommendationStockApiRepository(forumOceanWeb)
    }

    /**
     * Uses the dedicated member-survey client instead of forumOceanWeb, so only MemberSurveyWeb
     * has to be defined in the container for this call.
     */
    override fun memberSurveyRepository(): MemberSurveyRepository {
        return MemberSurveyApiRepository(memberSurveyWeb)
    }

    override fun loginRewardRepository(): LoginRewardRepository {
        return LoginRewardApiRepository(forumOceanWeb)
    }

    override fun firstLoginRewardRepository(): FirstLoginRewardRepository {
        return FirstLoginRewardApiRepository(forumOceanWeb)
    }

    /**
     * Built from GuessBullBearWeb, not forumOceanWeb, so this method's only lookup is that client.
     */
    override fun guessBullBearRepository(): GuessBullBearRepository {
        return GuessBullBearApiRepository(guessBullBearWeb)
    }

    /**
     * Built from CmadWeb alone, with the same one-client pattern as the member-survey and
     * guess-bull-bear repositories.
     */
    override fun cmadRepository(): CmadRepository {
        return CmadApiRepository(cmadWeb)
    }

    override fun aiChatRepository(): AiChatRepository {
        return AiChatApiRepository(forumOceanWeb)
    }

    /**
     * Built from the profile client held in the profile property. Because that delegate keeps the
     * object it first resolved, the badge and user repositories receive the same ProfileWeb
     * object.
     */
    override fun badgeRepository(): BadgeRepository {
        return BadgeApiRepository(profile)
    }
}
