/*
 * Registers the data center's repositories with Koin as singletons, each bound to its interface
 * type, so any code that injects an interface gets one shared implementation. That implementation
 * is built the first time it is requested. Each definition builds its implementation from other
 * container definitions, picked in one of four ways: by constructor parameter type, by qualifier
 * where several candidates share a type, as a DAO pulled from one of three database definitions,
 * or as the Android Application. Resolution is lazy, so the order of definitions inside the block
 * has no effect. A dependency missing from the container only fails when the repository that needs
 * it is first created. The running container must therefore also hold a definition for every type
 * and qualifier requested here.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.aichat.AiChatStreamingMessageDataSource
import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.db.broker.BrokerAccountDatabase
import com.privovio.publicfeature.datacenter.db.inventory.PublicFeatureInventoryDatabase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.adbanner.AdBannerRepository
import com.privovio.publicfeature.datacenter.repository.adbanner.AdBannerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus.AiGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic.CharacteristicRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.characteristic.CharacteristicRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.local.AiChatLocalSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatMessageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepository
import com.privovio.publicfeature.datacenter.repository.aichat.message.AiChatStreamingMessageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatQuickInsightQuestionsRepository
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatQuickInsightQuestionsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepository
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist.AiSocialInvestmentNewsRepository
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewslist.AiSocialInvestmentNewsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepository
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.AiStockSummariesRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.analytic.AnalyticRepository
import com.privovio.publicfeature.datacenter.repository.analytic.AnalyticRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.minevel.MinevelRepository
import com.privovio.publicfeature.datacenter.repository.minevel.MinevelRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.appsflyer.AppsFlyerRepository
import com.privovio.publicfeature.datacenter.repository.appsflyer.AppsFlyerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.breakingnews.BreakingNewsRepository
import com.privovio.publicfeature.datacenter.repository.breakingnews.BreakingNewsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.broker.report.BrokerReportRepository
import com.privovio.publicfeature.datacenter.repository.broker.report.BrokerReportRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.broker.tw.consent.TwBrokerConsentRepository
import com.privovio.publicfeature.datacenter.repository.broker.tw.consent.TwBrokerConsentRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed.LatestViewedTwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.broker.tw.latestviewed.LatestViewedTwBrokerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.centralizedimage.CentralizedImageRepository
import com.privovio.publicfeature.datacenter.repository.centralizedimage.CentralizedImageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.club.imageupload.ImageUploadRepository
import com.privovio.publicfeature.datacenter.repository.club.imageupload.ImageUploadRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.club.stocktag.ForumStockTagRepository
import com.privovio.publicfeature.datacenter.repository.club.stocktag.ForumStockTagRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepository
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign.CampaignPopupStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.campaign.CampaignPopupStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.OneOffDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.OneOffDialogStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.CustomGroupImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.CustomGroupImageRecognitionRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.CustomGroupStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.CustomGroupStockGuruHistoryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local.CustomGroupStockGuruLocalStorageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.CustomGroupStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.readstatus.CustomGroupStockGuruReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.customnotification.CustomNotificationPermissionRepository
import com.privovio.publicfeature.datacenter.repository.customnotification.CustomNotificationPermissionRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepository
import com.privovio.publicfeature.datacenter.repository.featuresurvey.FeatureSurveyRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.firebase.FirebaseRepository
import com.privovio.publicfeature.datacenter.repository.firebase.FirebaseRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.forum.groupboard.ForumGroupBoardPushSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.RecommendationsAlgorithmRepository
import com.privovio.publicfeature.datacenter.repository.forum.recommendation.RecommendationsAlgorithmRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.frontendlogger.FrontEndLoggerRepository
import com.privovio.publicfeature.datacenter.repository.frontendlogger.FrontEndLoggerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.FundId158Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid158.FundId158RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid179.FundId179Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid179.FundId179RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid190.FundId190RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.FundId191Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.FundId191RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.historyfutures.GetHistoryFuturesKDataRepository
import com.privovio.publicfeature.datacenter.repository.historyfutures.GetHistoryFuturesKDataRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.historyindex.GetHistoryIndexKDataRepository
import com.privovio.publicfeature.datacenter.repository.historyindex.GetHistoryIndexKDataRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.IndexGuruHasReadTopicRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.IndexGuruHasReadTopicRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.newuser.IndexGuruNewUserGuideStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.daily.IndexGuruDailyReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.IndexGuruInMarketReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepository
import com.privovio.publicfeature.datacenter.repository.indexguru.readtime.IndexGuruReadTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.industrialchain.IndustrialChainRepository
import com.privovio.publicfeature.datacenter.repository.industrialchain.IndustrialChainRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.history.InventoryStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.history.InventoryStockGuruHistoryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalHoldingsSuggestionsRepository
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalHoldingsSuggestionsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.InventoryStockGuruLocalStorageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.InventoryStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.readstatus.InventoryStockGuruReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.kol.tw.local.TwKolLocalRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.local.TwKolLocalRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.podcast.TwPodcastKolSummaryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepository
import com.privovio.publicfeature.datacenter.repository.kol.tw.youtube.TwYoutubeKolSummaryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderboardRepository
import com.privovio.publicfeature.datacenter.repository.leaderboard.LeaderboardRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.localnotification.LocalNotificationsRepository
import com.privovio.publicfeature.datacenter.repository.login.LoginCampaignSettingRepository
import com.privovio.publicfeature.datacenter.repository.login.LoginCampaignSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.media.MediaRepository
import com.privovio.publicfeature.datacenter.repository.media.MediaRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepository
import com.privovio.publicfeature.datacenter.repository.member.MemberProfileRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.memberactivity.MemberActivityRepository
import com.privovio.publicfeature.datacenter.repository.memberactivity.MemberActivityRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepository
import com.privovio.publicfeature.datacenter.repository.membersurvey.answerlist.MemberSurveyAnswerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist.MemberSurveyFormRepository
import com.privovio.publicfeature.datacenter.repository.membersurvey.questionformlist.MemberSurveyFormRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.meta.MetaRepository
import com.privovio.publicfeature.datacenter.repository.meta.MetaRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepository
import com.privovio.publicfeature.datacenter.repository.minutek.GetMinuteKHistoryDataRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.mixpanel.MixpanelRepository
import com.privovio.publicfeature.datacenter.repository.mixpanel.MixpanelRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepository
import com.privovio.publicfeature.datacenter.repository.monitor.stock.StockMonitorConditionRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord.MonthlyPriceNewRecordRepository
import com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord.MonthlyPriceNewRecordRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyConfigRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyConfigRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.notes.NotesRepository
import com.privovio.publicfeature.datacenter.repository.notes.NotesRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.onelink.OneLinkRepository
import com.privovio.publicfeature.datacenter.repository.onelink.OneLinkRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.personalreport.PersonalReportRepository
import com.privovio.publicfeature.datacenter.repository.personalreport.PersonalReportRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.pocket.PocketAccountRepository
import com.privovio.publicfeature.datacenter.repository.pocket.PocketAccountRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.pocket.settlement.PocketSettlementRepository
import com.privovio.publicfeature.datacenter.repository.pocket.settlement.PocketSettlementRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepository
import com.privovio.publicfeature.datacenter.repository.product.MarketProductRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.purchase.PurchaseRepository
import com.privovio.publicfeature.datacenter.repository.purchase.PurchaseRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.purchasealertv3.PurchaseAlertV3Repository
import com.privovio.publicfeature.datacenter.repository.purchasealertv3.PurchaseAlertV3RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.quotatrial.QuotaTrialRepository
import com.privovio.publicfeature.datacenter.repository.quotatrial.QuotaTrialRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.RecommendStockGuruHistoryConversationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.newuser.RecommendStockGuruNewUserGuideStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readstatus.RecommendStockGuruReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime.RecommendStockGuruReadTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.selectstock.SelectStockStrategyFeaturedRepository
import com.privovio.publicfeature.datacenter.repository.selectstock.SelectStockStrategyFeaturedRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.StockHealthCheckRepository
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.StockHealthCheckRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.image.StockRealtimeImageRepository
import com.privovio.publicfeature.datacenter.repository.stock.image.StockRealtimeImageRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.popular.PopularStockRepository
import com.privovio.publicfeature.datacenter.repository.stock.popular.PopularStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.search.SearchStockRepository
import com.privovio.publicfeature.datacenter.repository.stock.search.SearchStockRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.StockTrendComparisonChartSettingsRepository
import com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.StockTrendComparisonChartSettingsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.StocksMonitorRepository
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.StocksMonitorRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.systemsettings.KeepScreenStateRepository
import com.privovio.publicfeature.datacenter.repository.systemsettings.KeepScreenStateRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanism.TrialMechanismRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.TrialMechanismDialogRepository
import com.privovio.publicfeature.datacenter.repository.trialmechanismdialog.TrialMechanismDialogRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.userbehavior.UserBehaviorRepository
import com.privovio.publicfeature.datacenter.repository.userbehavior.UserBehaviorRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepository
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.watchdog.WatchdogRepository
import com.privovio.publicfeature.datacenter.repository.watchdog.WatchdogRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepository
import com.privovio.publicfeature.datacenter.repository.websetting.WebSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.localstorage.WinStreakChallengeLocalStorageRepositoryImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachDatabase
import com.privovio.publicfeature.datacenter.repository.adjust.AdjustRepository
import com.privovio.publicfeature.datacenter.repository.adjust.AdjustRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.entry.AiChatEntrySettingRepository
import com.privovio.publicfeature.datacenter.repository.aichat.entry.AiChatEntrySettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.aichat.imageupload.AiChatImageUploadRepository
import com.privovio.publicfeature.datacenter.repository.aichat.imageupload.AiChatImageUploadRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.appearance.AppearanceModeRepository
import com.privovio.publicfeature.datacenter.repository.appearance.AppearanceModeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachFrequencyRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepository
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachRuleBundleRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClockImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachEventQueueLocalDataSource
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachEventQueueLocalDataSourceImpl
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachLocalDataSource
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachLocalDataSourceImpl
import com.privovio.publicfeature.datacenter.repository.experiment.ExperimentGroupRepository
import com.privovio.publicfeature.datacenter.repository.experiment.ExperimentGroupRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepository
import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.ForumPostHintRepository
import com.privovio.publicfeature.datacenter.repository.forum.ForumPostHintRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.forum.news.ForumNewsReadStatusRepository
import com.privovio.publicfeature.datacenter.repository.forum.news.ForumNewsReadStatusRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.FundId10Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid10.FundId10RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.FundId159Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.FundId159RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.guestentrance.GuestEntranceExperimentRepository
import com.privovio.publicfeature.datacenter.repository.guestentrance.GuestEntranceExperimentRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.fee.FeeRepository
import com.privovio.publicfeature.datacenter.repository.inventory.fee.FeeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.InventorySortMemoryRepository
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.InventorySortMemoryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoSettingRepository
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyArticleRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyLastSeenRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyLastSeenRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newsfeed.ReadMoreRepository
import com.privovio.publicfeature.datacenter.repository.newsfeed.ReadMoreRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferEntryRepository
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferEntryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferRepository
import com.privovio.publicfeature.datacenter.repository.newuseroffer.NewUserOfferRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.notificationpermission.NotificationPermissionRequestedRepository
import com.privovio.publicfeature.datacenter.repository.notificationpermission.NotificationPermissionRequestedRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.officialproduct.OfficialProductRepository
import com.privovio.publicfeature.datacenter.repository.officialproduct.OfficialProductRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepository
import com.privovio.publicfeature.datacenter.repository.podcast.PodcastRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.PurchaseAlertV4Repository
import com.privovio.publicfeature.datacenter.repository.purchasealertv4.PurchaseAlertV4RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.purchasealertv5.PurchaseAlertV5Repository
import com.privovio.publicfeature.datacenter.repository.purchasealertv5.PurchaseAlertV5RepositoryImpl
import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepository
import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.stocknews.StockNewsRepository
import com.privovio.publicfeature.datacenter.repository.stocknews.StockNewsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.trialdailyrecord.TrialDailyRecordRepository
import com.privovio.publicfeature.datacenter.repository.trialdailyrecord.TrialDailyRecordRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.video.VideoRepository
import com.privovio.publicfeature.datacenter.repository.video.VideoRepositoryImpl
import org.koin.android.ext.koin.androidContext

/**
 * Exposed as a top-level value so it can be handed to Koin's module list. Every entry uses single,
 * so each interface maps to exactly one instance per started container. The type argument of
 * single is the lookup key. Code that asks for an Impl class instead of its interface will not
 * find these definitions.
 */
val publicFeatureDataCenterRepositoryModule = module {
    // Both arguments are unqualified get() calls. Each is resolved only from the declared type of
    // the constructor parameter in that position. If two parameters share a type, both receive the
    // same definition.
    single<CMoneyTokenRepository> { CMoneyTokenRepositoryDefinition(this, it) }

    // Created once on first request and then reused by every consumer for the life of the
    // container.
    single<AppStateRepository> {
        AppStateRepositoryImpl(
            get()
        )
    }

    // gson is fetched under the DATA_CENTER_GSON qualifier. It has no import, so it is declared in
    // this package. Dropping the qualifier would make Koin look for an unnamed Gson definition
    // instead, which may not exist or may be configured differently. The FundId179, 190 and 191
    // definitions below copy this wiring exactly, so a change to the Gson qualifier or cache
    // source should be made in all four.
    single<FundId158Repository> {
        FundId158RepositoryImpl(
            gson = get(qualifier = DATA_CENTER_GSON),
            dataWeb = get(),
            cacheSource = get()
        )
    }

    // Same three named dependencies as FundId158. cacheSource resolves to the same definition the
    // other fund repositories receive.
    single<FundId179Repository> {
        FundId179RepositoryImpl(
            gson = get(qualifier = DATA_CENTER_GSON),
            dataWeb = get(),
            cacheSource = get()
        )
    }

    // Same wiring as the other fund repositories. Named arguments keep each dependency bound to
    // the right parameter even if the constructor's parameter order changes.
    single<FundId190Repository> { FundId190RepositoryDefinition() }

    // Last of the four identically wired fund repositories. Its Gson again comes from the
    // DATA_CENTER_GSON qualifier, not an unqualified lookup.
    single<FundId191Repository> {
        FundId191RepositoryImpl(
            gson = get(qualifier = DATA_CENTER_GSON),
            dataWeb = get(),
            cacheSource = get()
        )
    }

    // One dependency, resolved from the constructor parameter's type.
    single<WatchdogRepository> { WatchdogRepositoryDefinition() }

    // Three positional dependencies. Reordering constructor parameters of different types is
    // harmless, because each get() takes its type from its position. Adding a second parameter of
    // an existing type would silently receive the same instance.
    single<UserRepository> { UserRepositoryDefinition() }

    // One dependency resolved by type. The instance is shared by every consumer of the interface.
    single<PurchaseRepository> { PurchaseRepositoryDefinition(this, it) }

    single<WebSettingRepository> { WebSettingRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<ScreenshotRepository> { ScreenshotRepositoryDefinition(this, it) }

    // Two positional dependencies, each inferred from the matching constructor parameter type.
    single<AppAuthorizationRepository> { AppAuthorizationRepositoryDefinition(this, it) }

    // The interface is the plural LocalNotificationsRepository while the class is
    // LocalNotificationRepositoryImpl. Consumers must inject the plural interface name, because
    // that is the only key registered.
    single<LocalNotificationsRepository> { LocalNotificationsRepositoryDefinition(this, it) }

    // Three positional dependencies resolved by type. None is qualified, so each must have exactly
    // one matching unnamed definition.
    single<RedirectAuthorizationRepository> { RedirectAuthorizationRepositoryDefinition(this, it) }

    // Two positional dependencies resolved by type.
    single<PPointRepository> { PPointRepositoryDefinition(this, it) }

    // Named arguments tie apiWeb and cacheSource to their parameters by name. This differs from
    // the positional style used by most entries here.
    single<UserPropertyRepository> { UserPropertyRepositoryDefinition(this, it) }

    // Two positional dependencies. The answer and form repositories below are separate singletons
    // with no link created here.
    single<MemberSurveyAnswerRepository> { MemberSurveyAnswerRepositoryDefinition(this, it) }

    single<MemberSurveyFormRepository> { MemberSurveyFormRepositoryDefinition(this, it) }

    // Three positional dependencies, each resolved by its parameter type when the notes repository
    // is first requested.
    single<NotesRepository> { NotesRepositoryDefinition(this, it) }

    // The config and read-status repositories for investment strategy are registered
    // independently. Each takes one dependency resolved by type.
    single<InvestmentStrategyConfigRepository> {
        InvestmentStrategyConfigRepositoryImpl(
            get()
        )
    }

    single<InvestmentStrategyReadStatusRepository> {
        InvestmentStrategyReadStatusRepositoryImpl(
            get()
        )
    }

    // Two positional dependencies resolved by type.
    single<MarketProductRepository> { MarketProductRepositoryDefinition(this, it) }

    // Single named dependency. The instance is created on first request and shared afterwards.
    single<CentralizedImageRepository> { CentralizedImageRepositoryDefinition(this, it) }

    // Two positional dependencies resolved by type.
    single<AiSocialInvestmentNewsRepository> { AiSocialInvestmentNewsRepositoryDefinition(this, it) }

    // No constructor dependencies. Because it is a single, any in-memory state the implementation
    // keeps is shared by all consumers and survives until the container is stopped.
    single<AiSocialInvestmentNewsStatusRepository> { AiSocialInvestmentNewsStatusRepositoryDefinition(this, it) }

    // Two positional dependencies, resolved when the repository is first injected.
    single<AiStockInformationRepository> { AiStockInformationRepositoryDefinition(this, it) }

    // Two positional dependencies resolved by type.
    single<GetMinuteKHistoryDataRepository> { GetMinuteKHistoryDataRepositoryDefinition(this, it) }

    // The parameter is named remoteDataSource here but dtnoRemoteDataSource in the futures entry
    // below. Both are resolved only by their declared types, so the names do not select different
    // sources. Gson is again taken from DATA_CENTER_GSON.
    single<GetHistoryIndexKDataRepository> { GetHistoryIndexKDataRepositoryDefinition(this, it) }

    // Wired like the index K-data repository: a remote source by type, the qualified Gson, and the
    // shared cache source definition.
    single<GetHistoryFuturesKDataRepository> { GetHistoryFuturesKDataRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<IndexGuruHasReadTopicRepository> { IndexGuruHasReadTopicRepositoryDefinition(this, it) }

    single<IndexGuruReadTimeRepository> { IndexGuruReadTimeRepositoryDefinition(this, it) }

    // No dependencies. Any state it holds lives in this one shared instance.
    single<IndexGuruDailyReadStatusRepository> { IndexGuruDailyReadStatusRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<IndexGuruNewUserGuideStatusRepository> { IndexGuruNewUserGuideStatusRepositoryDefinition(this, it) }

    // Two positional dependencies resolved by type.
    single<RecommendStockGuruResponseRepository> { RecommendStockGuruResponseRepositoryDefinition(this, it) }

    // Two positional dependencies resolved by type.
    single<SearchStockRepository> { SearchStockRepositoryDefinition(this, it) }

    single<RecommendStockGuruReadTimeRepository> { RecommendStockGuruReadTimeRepositoryDefinition(this, it) }

    // No dependencies. Like the other read-status singletons, any state it keeps is shared across
    // all injection sites.
    single<RecommendStockGuruReadStatusRepository> { RecommendStockGuruReadStatusRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<RecommendStockGuruNewUserGuideStatusRepository> { RecommendStockGuruNewUserGuideStatusRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<RecommendStockGuruHistoryConversationRepository> { RecommendStockGuruHistoryConversationRepositoryDefinition(this, it) }

    single<RecommendationsAlgorithmRepository> { RecommendationsAlgorithmRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<StocksMonitorRepository> { StocksMonitorRepositoryDefinition(this, it) }

    single<IndexGuruInMarketReadStatusRepository> { IndexGuruInMarketReadStatusRepositoryDefinition(this, it) }

    // Same single-dependency pattern, written inline.
    single<StockMonitorConditionRepository> { StockMonitorConditionRepositoryDefinition(this, it) }

    // One dependency resolved by type.
    single<ForumGroupBoardPushSettingRepository> { ForumGroupBoardPushSettingRepositoryDefinition(this, it) }

    single<BranchPushSettingRepository> { BranchPushSettingRepositoryDefinition(this, it) }

    // Three positional dependencies resolved by type. The trial mechanism dialog repository below
    // is a separate singleton with its own dependency.
    single<TrialMechanismRepository> { TrialMechanismRepositoryDefinition(this, it) }

    single<TrialMechanismDialogRepository> {
        TrialMechanismDialogRepositoryImpl(
            get()
        )
    }

    // One dependency resolved by type.
    single<PurchaseAlertV3Repository> {
        PurchaseAlertV3RepositoryImpl(
            get()
        )
    }

    // Two positional dependencies resolved by type.
    single<MemberProfileRepository> { MemberProfileRepositoryDefinition(this, it) }

    // The challenge repository and its local-storage counterpart below are registered under
    // distinct interfaces. Code that needs both must inject each one separately.
    single<WinStreakChallengeRepository> { WinStreakChallengeRepositoryDefinition(this, it) }

    // One dependency, written inline.
    single<WinStreakChallengeLocalStorageRepository> { WinStreakChallengeLocalStorageRepositoryDefinition(this, it) }

    single<LoginCampaignSettingRepository> {
        LoginCampaignSettingRepositoryImpl(
            get()
        )
    }

    // One dependency resolved by type.
    single<SelectStockStrategyFeaturedRepository> {
        SelectStockStrategyFeaturedRepositoryImpl(
            get()
        )
    }

    single<IndustrialChainRepository> {
        IndustrialChainRepositoryImpl(
            get()
        )
    }

    // The realtime image repository takes its dependency positionally. The plain stock image
    // repository below names its parameter stockImageWeb. Both are still resolved only by type.
    single<StockRealtimeImageRepository> {
        StockRealtimeImageRepositoryImpl(
            get()
        )
    }

    single<StockImageRepository> {
        StockImageRepositoryImpl(stockImageWeb = get())
    }

    // The next several definitions each take one to three positional dependencies. All are
    // unqualified, so each parameter type needs exactly one matching definition in the container.
    single<AnalyticRepository> {
        AnalyticRepositoryImpl(
            get()
        )
    }

    single<UserBehaviorRepository> {
        UserBehaviorRepositoryImpl(
            get()
        )
    }

    single<FirebaseRepository> {
        FirebaseRepositoryImpl(
            get(),
            get()
        )
    }

    single<MinevelRepository> {
        MinevelRepositoryImpl(
            get(),
            get()
        )
    }

    // Three positional dependencies, the most among the neighbouring tracking repositories. The
    // count must match the constructor, or the module will not compile.
    single<MixpanelRepository> {
        MixpanelRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    single<AppsFlyerRepository> {
        AppsFlyerRepositoryImpl(
            get(),
            get()
        )
    }

    single<MetaRepository> {
        MetaRepositoryImpl(
            get(),
            get()
        )
    }

    // Two positional dependencies resolved by type.
    single<PersonalReportRepository> {
        PersonalReportRepositoryImpl(
            get(),
            get()
        )
    }

    // One dependency, written inline.
    single<AiStockSummariesRepository> {
        AiStockSummariesRepositoryImpl(get())
    }

    // One dependency resolved by type.
    single<InventoryStockGuruLocalStorageRepository> {
        InventoryStockGuruLocalStorageRepositoryImpl(get())
    }

    // context comes from androidApplication(). That call only works if the container was started
    // with an Android context, and otherwise throws when this single is first created. gson uses
    // DATA_CENTER_GSON. userRepository is resolved from its parameter type.
    single<InventoryStockGuruLocalHoldingsSuggestionsRepository> {
        InventoryStockGuruLocalHoldingsSuggestionsRepositoryImpl(
            context = androidApplication(),
            gson = get(qualifier = DATA_CENTER_GSON),
            userRepository = get()
        )
    }

    // No dependencies. Any state it holds is shared by all consumers.
    single<InventoryStockGuruReadStatusRepository> {
        InventoryStockGuruReadStatusRepositoryImpl()
    }

    // Passes the whole database rather than one DAO, so the implementation picks its own DAOs. The
    // explicit type argument makes Koin look up the PublicFeatureDatabase definition even if the
    // parameter is declared as a supertype.
    single<FeatureSurveyRepository> {
        FeatureSurveyRepositoryImpl(
            get<PublicFeatureDatabase>(),
            get()
        )
    }

    // One dependency resolved by type.
    single<CharacteristicRepository> {
        CharacteristicRepositoryImpl(
            get()
        )
    }

    // The database definition is resolved first, and its DAO accessor is then called once, when
    // this single is created. The resulting DAO is kept for the repository's whole lifetime.
    single<StockTrendComparisonChartSettingsRepository> {
        StockTrendComparisonChartSettingsRepositoryImpl(
            stockTrendComparisonChartSettingsDao = get<PublicFeatureDatabase>().stockTrendComparisonChartSettingsDao()
        )
    }

    // Receives the Application, not an Activity. A singleton that lives as long as the container
    // therefore never keeps an Activity alive. The second dependency is resolved by type.
    single<ImageUploadRepository> {
        ImageUploadRepositoryImpl(
            androidApplication(),
            get()
        )
    }

    single<ForumStockTagRepository> {
        ForumStockTagRepositoryImpl(
            get()
        )
    }

    // The name sharedPreferences does not select a store. An unqualified get() resolves by the
    // parameter's type alone, so this entry receives whatever unnamed definition matches that
    // type.
    single<KeepScreenStateRepository> {
        KeepScreenStateRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    // The DAO is taken from PublicFeatureDatabase once, at creation, and held by the single.
    single<OneOffDialogStatusRepository> {
        OneOffDialogStatusRepositoryImpl(
            oneOffDialogDao = get<PublicFeatureDatabase>().oneTimeCommonDialogDao()
        )
    }

    // Despite the name globalSharedPreferences, this unqualified get() resolves by type only. It
    // receives the same definition any other unqualified parameter of that type would get.
    single<CampaignPopupStatusRepository> {
        CampaignPopupStatusRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    // The DAO comes from PublicFeatureDatabase. periodDialogCacheCalculator is unqualified, unlike
    // the broker calculators below. It therefore must be the only unnamed definition of its type.
    single<PeriodDialogStatusRepository> {
        PeriodDialogStatusRepositoryImpl(
            periodDialogDao = get<PublicFeatureDatabase>().periodDialogDao(),
            periodDialogCacheCalculator = get()
        )
    }

    // brokerDao comes from PublicFeatureInventoryDatabase, a different database definition from
    // PublicFeatureDatabase. cacheCalculator uses TW_BROKER_CACHE_CALCULATOR. The consent entry
    // below has a parameter of the same name, so the qualifier is the only thing giving each
    // repository its own calculator.
    single<TwBrokerRepository> {
        TwBrokerRepositoryImpl(
            brokerDataTransmissionWeb = get(),
            brokerDao = get<PublicFeatureInventoryDatabase>().brokerDao(),
            remoteConfigManager = get(),
            cacheCalculator = get(qualifier = TW_BROKER_CACHE_CALCULATOR)
        )
    }

    // Two positional dependencies resolved by type.
    single<LatestViewedTwBrokerRepository> {
        LatestViewedTwBrokerRepositoryImpl(
            get(),
            get()
        )
    }

    // One dependency resolved by type.
    single<OneLinkRepository> {
        OneLinkRepositoryImpl(
            get()
        )
    }

    // Its DAO comes from BrokerAccountDatabase, the third database in this module. Because the
    // type argument is explicit, the broker account database definition is resolved, not either of
    // the other two.
    single<TwBrokerAccountRepository> {
        TwBrokerAccountRepositoryImpl(
            get<BrokerAccountDatabase>().brokerAccountDao(),
            get()
        )
    }

    // Uses the same transmission web type as TwBrokerRepository. Its consent DAO also comes from
    // PublicFeatureInventoryDatabase. TW_BROKER_CONSENT_CACHE_CALCULATOR keeps its cache
    // calculator separate from the broker list's.
    single<TwBrokerConsentRepository> {
        TwBrokerConsentRepositoryImpl(
            brokerDataTransmissionWeb = get(),
            brokerConsentDao = get<PublicFeatureInventoryDatabase>().brokerConsentDao(),
            cacheCalculator = get(qualifier = TW_BROKER_CONSENT_CACHE_CALCULATOR)
        )
    }

    // One named dependency resolved by type.
    single<MemberActivityRepository> {
        MemberActivityRepositoryImpl(memberActivityWeb = get())
    }

    // The DAO sits in the middle argument position between two type-resolved dependencies. If the
    // constructor's parameters are reordered, this call must be reordered to match.
    single<StockHealthCheckRepository> {
        StockHealthCheckRepositoryImpl(
            get(),
            get<PublicFeatureDatabase>().stockHealthCheckDao(),
            get()
        )
    }

    // One named dependency resolved by type.
    single<FrontEndLoggerRepository> {
        FrontEndLoggerRepositoryImpl(
            frontEndLoggerWeb = get()
        )
    }

    // preferences is unqualified, so it resolves by type alone, like the other preference
    // parameters in this module.
    single<CustomGroupStockGuruLocalStorageRepository> {
        CustomGroupStockGuruLocalStorageRepositoryImpl(
            sharedPreferences = get()
        )
    }

    // No dependencies. Any state it holds is shared by all consumers.
    single<CustomGroupStockGuruReadStatusRepository> {
        CustomGroupStockGuruReadStatusRepositoryImpl()
    }

    // Receives the Application plus one dependency resolved by type. This needs an Android context
    // in the container, as with the other androidApplication() entries.
    single<CustomGroupStockGuruHistoryRepository> {
        CustomGroupStockGuruHistoryRepositoryImpl(
            androidApplication(),
            get()
        )
    }

    // Two positional dependencies resolved by type.
    single<AdBannerRepository> {
        AdBannerRepositoryImpl(
            get(),
            get()
        )
    }

    // Same shape as the custom-group history repository: the Application first, then one
    // type-resolved dependency.
    single<InventoryStockGuruHistoryRepository> {
        InventoryStockGuruHistoryRepositoryImpl(
            androidApplication(),
            get()
        )
    }

    // Two positional dependencies resolved by type.
    single<AppRatingRepository> {
        AppRatingRepositoryImpl(
            get(),
            get()
        )
    }

    // The two KOL summary repositories each take two positional dependencies, resolved
    // independently by type.
    single<TwYoutubeKolSummaryRepository> {
        TwYoutubeKolSummaryRepositoryImpl(
            get(),
            get()
        )
    }

    single<TwPodcastKolSummaryRepository> {
        TwPodcastKolSummaryRepositoryImpl(
            get(),
            get()
        )
    }

    // Its read-time DAO is pulled from PublicFeatureDatabase once, at creation.
    single<TwKolLocalRepository> {
        TwKolLocalRepositoryImpl(
            dao = get<PublicFeatureDatabase>().twKolOpinionReadTimeDao()
        )
    }

    // One dependency resolved by type.
    single<CustomNotificationPermissionRepository> {
        CustomNotificationPermissionRepositoryImpl(
            get()
        )
    }

    single<BreakingNewsRepository> {
        BreakingNewsRepositoryImpl(get())
    }

    // Two positional dependencies resolved by type.
    single<QuotaTrialRepository> {
        QuotaTrialRepositoryImpl(
            get(),
            get()
        )
    }

    single<MediaRepository> {
        MediaRepositoryImpl(get(), get())
    }

    // Three positional dependencies resolved by type.
    single<CMTalkRepository> {
        CMTalkRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    single<PopularStockRepository> {
        PopularStockRepositoryImpl(
            get(),
            get()
        )
    }

    // Three positional dependencies resolved by type.
    single<SearchCommodityRepository> {
        SearchCommodityRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    single<BrokerReportRepository> {
        BrokerReportRepositoryImpl(get())
    }

    // The room, quick-insight and message repositories all take a parameter named
    // aiChatServiceWeb. Each gets the same definition, since that parameter is unqualified. Only
    // the quick-insight entry also takes a cache source.
    single<AiChatRoomRepository> {
        AiChatRoomRepositoryImpl(
            aiChatServiceWeb = get()
        )
    }

    single<AiChatQuickInsightQuestionsRepository> {
        AiChatQuickInsightQuestionsRepositoryImpl(
            aiChatServiceWeb = get(),
            cacheSource = get()
        )
    }

    single<AiChatMessageRepository> {
        AiChatMessageRepositoryImpl(
            aiChatServiceWeb = get()
        )
    }

    // The explicit type argument pins the first dependency to the AiChatStreamingMessageDataSource
    // definition. The second is inferred from the constructor parameter type.
    single<AiChatStreamingMessageRepository> {
        AiChatStreamingMessageRepositoryImpl(
            get<AiChatStreamingMessageDataSource>(),
            get()
        )
    }

    // One dependency, written inline.
    single<AiChatLocalSettingRepository> {
        AiChatLocalSettingRepositoryImpl(get())
    }

    // Resolved under AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY. If no
    // definition with that qualifier is loaded, creating this repository fails the first time it
    // is requested.
    single<LeaderboardRepository> {
        LeaderboardRepositoryImpl(
            stockCalculationRepository = get(qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY)
        )
    }

    // Uses the REALTIME_UPDATE_CACHE_REPOSITORY qualifier, not the stock calculation one used by
    // the leaderboard. Swapping the two qualifiers would give each repository the other's
    // dependency.
    single<MonthlyPriceNewRecordRepository> {
        MonthlyPriceNewRecordRepositoryImpl(
            repository = get(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        )
    }

    // Two positional dependencies resolved by type.
    single<CustomGroupImageRecognitionRepository> {
        CustomGroupImageRecognitionRepositoryImpl(
            get(),
            get()
        )
    }

    // Two positional dependencies resolved by type. Like every other entry, it is created lazily
    // on first injection.
    single<PocketAccountRepository> {
        PocketAccountRepositoryImpl(
            get(),
            get()
        )
    }

    // The pocket settlement execute time (order part)
    single<PocketSettlementRepository> { PocketSettlementRepositoryImpl(get()) }

    // The AI guide, its read status and the index realtime news are built by their definition objects.
    single<AiGuideRepository> { AiGuideRepositoryDefinition(this, it) }

    single<AiGuideStatusRepository> { AiGuideStatusRepositoryDefinition(this, it) }

    single<IndexRealtimeNewsRepository> { IndexRealtimeNewsRepositoryDefinition(this, it) }

    // Repositories that the use cases and features ask for by their interface.
    single<GuestEntranceExperimentRepository> {
        GuestEntranceExperimentRepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<AiChatImageUploadRepository> {
        AiChatImageUploadRepositoryImpl(
            context = androidContext(),
            imageAnalysisServiceWeb = get()
        )
    }

    single<AiChatEntrySettingRepository> {
        AiChatEntrySettingRepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<OfficialProductRepository> {
        OfficialProductRepositoryImpl(
            billingWeb = get(),
            authorizationWeb = get()
        )
    }

    single<FundId10Repository> {
        FundId10RepositoryImpl(
            dataWeb = get(),
            gson = get(qualifier = DATA_CENTER_GSON),
            cacheSource = get()
        )
    }

    single<FundId159Repository> {
        FundId159RepositoryImpl(
            dataWeb = get(),
            gson = get(qualifier = DATA_CENTER_GSON),
            cacheSource = get()
        )
    }

    single<NotificationHistoryRepository> {
        NotificationHistoryRepositoryImpl(
            notification2Web = get()
        )
    }

    single<ReadMoreRepository> {
        ReadMoreRepositoryImpl(
            readmoAiWeb = get()
        )
    }

    single<InvestmentStrategyArticleRepository> {
        InvestmentStrategyArticleRepositoryImpl(
            investmentNoteWeb = get()
        )
    }

    single<InvestmentStrategyLastSeenRepository> {
        InvestmentStrategyLastSeenRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    single<AppearanceModeRepository> {
        AppearanceModeRepositoryImpl(
            insecuritySP = get()
        )
    }

    single<PurchaseAlertV4Repository> {
        PurchaseAlertV4RepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<PurchaseAlertV5Repository> {
        PurchaseAlertV5RepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<AppFontSizeRepository> {
        AppFontSizeRepositoryImpl(
            insecuritySP = get()
        )
    }

    single<PodcastRepository> {
        PodcastRepositoryImpl(
            streamingMediaWeb = get()
        )
    }

    single<AdjustRepository> {
        AdjustRepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<ExperimentGroupRepository> {
        ExperimentGroupRepositoryImpl(
            remoteConfigManager = get(),
            gson = get(qualifier = DATA_CENTER_GSON)
        )
    }

    single<QuickOrderSettingRepository> {
        QuickOrderSettingRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    single<ForumPostHintRepository> {
        ForumPostHintRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    single<ForumNewsReadStatusRepository> {
        ForumNewsReadStatusRepositoryImpl(
            insecuritySharedPreferences = get(),
            userRepository = get()
        )
    }

    single<FeeRepository> {
        FeeRepositoryImpl(
            brokerDataTransmissionWeb = get()
        )
    }

    single<InventorySortMemoryRepository> {
        InventorySortMemoryRepositoryImpl(
            sharedPreferences = get()
        )
    }

    single<StockNewsRepository> {
        StockNewsRepositoryImpl(
            forumOceanWebV3 = get()
        )
    }

    single<NewUserOfferRepository> {
        NewUserOfferRepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<NewUserOfferEntryRepository> {
        NewUserOfferEntryRepositoryImpl(
            remoteConfigManager = get()
        )
    }

    single<VideoRepository> {
        VideoRepositoryImpl(
            streamingMediaWeb = get()
        )
    }

    single<NotificationPermissionRequestedRepository> {
        NotificationPermissionRequestedRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    single<TrialDailyRecordRepository> {
        TrialDailyRecordRepositoryImpl(
            insecuritySharedPreferences = get(),
            globalBackend2Manager = get()
        )
    }

    single<MarketingVideoRepository> {
        MarketingVideoRepositoryImpl(
            web = get(),
            insecuritySharedPreferences = get()
        )
    }

    single<MarketingVideoSettingRepository> {
        MarketingVideoSettingRepositoryImpl(
            insecuritySharedPreferences = get()
        )
    }

    // CM reach: the frequency counters live in its shared preferences, the pending tracking events
    // in its Room database, and the rule bundle's clock offset is kept with the bundle.
    single<CmReachLocalDataSource> {
        CmReachLocalDataSourceImpl(
            cmReachSharedPreferences = get()
        )
    }

    single<CmReachEventQueueLocalDataSource> {
        CmReachEventQueueLocalDataSourceImpl(
            database = get<CmReachDatabase>(),
            gson = get(qualifier = DATA_CENTER_GSON)
        )
    }

    single<CmReachClock> { CmReachClockImpl() }

    single<CmReachEventQueueRepository> {
        CmReachEventQueueRepositoryImpl(
            cmReachWeb = get(),
            eventQueueLocalDataSource = get()
        )
    }

    single<CmReachFrequencyRepository> {
        CmReachFrequencyRepositoryImpl(
            localDataSource = get()
        )
    }

    single<CmReachRuleBundleRepository> {
        CmReachRuleBundleRepositoryImpl(
            cmReachWeb = get(),
            localDataSource = get(),
            clock = get(),
            remoteConfigManager = get()
        )
    }
}
