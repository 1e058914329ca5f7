/*
 * Registers the domain layer's use cases with Koin so that screens and other use cases can ask for
 * them by type. Each entry is a lambda that Koin runs when its type is requested. Some lambdas
 * call a constructor and fill every parameter with get(). Others pass the resolving scope and the
 * caller's parameters to a helper call. Only one entry is a single that keeps one shared instance;
 * every other entry is a factory that runs its lambda again on each request. The module must be
 * loaded, together with the modules that bind the repositories these constructors need, before the
 * first request, or resolution fails at that moment rather than at startup.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.adbanner.GetAdBannerCampaignUseCase
import com.privovio.publicfeature.domain.usecase.adbanner.SetAdBannerCampaignAsShownUseCase
import com.privovio.publicfeature.domain.usecase.breakingnews.GetBreakingNewsUseCase
import com.privovio.publicfeature.domain.usecase.indexcompilation.GetStockIndexCompilationUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.macd.GetMacdUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.majorvolume.GetMajorVolumeUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.volumediff.GetVolumeDiffUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockHistoryDayKUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStrategyUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetCommodityTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetIndexCompilationTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetIndexTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetStockTrendComparisonChartComparativeCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetStockTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.model.stockguru.StockGuruConversationModel
import com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews.GetAiSocialInvestmentUseCase
import com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews.UpdateAiSocialInvestmentStatusUseCase
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appauthorization.GetUpdatedAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.appstate.GetAppStateUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetBrokerEstimateEpsUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetBrokerReportAbstractUseCase
import com.privovio.publicfeature.domain.usecase.centralizedimage.UploadImageUseCase
import com.privovio.publicfeature.domain.usecase.channelredirectlink.CreateChannelRedirectLinkUseCase
import com.privovio.publicfeature.domain.usecase.cmoneytoken.CheckCMoneyAccessTokenStatusUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetFuturesCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetFuturesCommodityNightMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetIndexCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetInternationalFuturesCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetInternationalIndexCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetVirtualFuturesCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditytransactionstatus.GetCommodityTransactionStatusUseCase
import com.privovio.publicfeature.domain.usecase.customgroup.GetCustomGroupMarketTypeUseCase
import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryDayKUseCase
import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryMonthKUseCase
import com.privovio.publicfeature.domain.usecase.detailindustry.GetHistoryDetailIndustryWeekKUseCase
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockInfoUseCase
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockMatchingIntervalTimeUseCase
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockUseCase
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDispositionStockUseCase
import com.privovio.publicfeature.domain.usecase.etf.GetEtfCompositionUseCase
import com.privovio.publicfeature.domain.usecase.inappbilling.GetInAppBillingDialogFragmentShowUseCase
import com.privovio.publicfeature.domain.usecase.index.news.GetIndexRealtimeNewsUseCase
import com.privovio.publicfeature.domain.usecase.index.news.RefreshHasReadIndexRealtimeNewsUseCase
import com.privovio.publicfeature.domain.usecase.index.news.UpdateHasReadIndexRealtimeNewsUseCase
import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateInformationUseCase
import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateRealtimeInformationUseCase
import com.privovio.publicfeature.domain.usecase.initappentrancesetting.InitAppEntranceSettingUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentevent.GetInventoryRecentEventUseCase
import com.privovio.publicfeature.domain.usecase.kchart.GetHighlightEventUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.alerttime.GetAlertTimeUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.capital.GetCapitalAdjustmentDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.dividend.GetDividendDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.earningscall.GetEarningsCallDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.lastpatchday.GetLastPatchDayUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.monthrevenue.GetMonthRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.quarterrevenue.GetQuarterRevenuePostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.shareholder.GetShareholdersMeetingDatesUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.transferdeclaration.GetTransferDeclarationDateUseCase
import com.privovio.publicfeature.domain.usecase.kchart.highlightevent.treasurystock.GetTreasuryStockInfoDatesUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.legaltarget.GetBrokerReportsByCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.legaltarget.GetTargetBrokerAbstractAndReportsUseCase
import com.privovio.publicfeature.domain.usecase.legaltarget.GetTargetBrokerBullBearReportsUseCase
import com.privovio.publicfeature.domain.usecase.localnotification.SetLocalNotificationsUseCase
import com.privovio.publicfeature.domain.usecase.logout.LogoutUseCase
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.domain.usecase.member.GetUpdatedAppMemberProfileUseCase
import com.privovio.publicfeature.domain.usecase.member.RefreshMemberProfileUseCase
import com.privovio.publicfeature.domain.usecase.membersurvey.GetFormAnswersUseCase
import com.privovio.publicfeature.domain.usecase.membersurvey.GetFormUseCase
import com.privovio.publicfeature.domain.usecase.membersurvey.SubmitFormAnswersUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.monitor.DeleteCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.GetCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.InsertCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.UpdateCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.ExchangePPointProductUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointProductsUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointUseCase
import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import com.privovio.publicfeature.domain.usecase.purchase.GetPurchaseSettingUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetEmergingStockRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetFuturesNightRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetFuturesRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetIndexRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetSporadicStockRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetStockRealtimeChartDataUseCase
import com.privovio.publicfeature.domain.usecase.redirect.GetRedirectUrlWithAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.screenshot.GetScreenshotUseCase
import com.privovio.publicfeature.domain.usecase.screenshot.GetScreenshotWarningStatusUseCase
import com.privovio.publicfeature.domain.usecase.screenshot.UpdateScreenshotUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockFeatureTagUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.GetAiGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.SubscribeAiGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.UpdateAiGuideUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetAiStockInformationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetBullBearKeyPointsAnalysisUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetCompanyIndustryIntroductionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetMarketInterpretationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetMarketPerspectiveUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetOperationSuggestionsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetRelatedStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetStockPriceSuggestionsUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.corporateperspective.GetCorporatePerspectiveUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.stockintroduction.GetStockIntroductionUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.topic.GetAllStockGuruTopicsUseCase
import com.privovio.publicfeature.domain.usecase.trendrotation.longtermtrend.GetLongTermTrendUseCase
import com.privovio.publicfeature.domain.usecase.trendrotation.shorttermrotation.GetShortTermRotationUseCase
import com.privovio.publicfeature.domain.usecase.tryout.ConsumeTrialMechanismQuotaUseCase
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismQuotaUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaFuturesSettlementContractStatusUseCase
import com.privovio.publicfeature.domain.usecase.usamarketevent.GetUsaMarketCloseEventUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUpdatedUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.vibingsetting.GetCMoneyVibingSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.utm.GetCMoneyUtmUseCase
import com.privovio.publicfeature.domain.usecase.watchdog.GetWatchdogStatusUseCase
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerListUseCase
import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import com.privovio.publicfeature.domain.usecase.quickorder.GetQuickOrderSettingsUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.DeleteTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.UpdateLatestViewedBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCardSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.setting.GetImportBrokerCarouselSettingUseCase
import com.privovio.publicfeature.domain.usecase.broker.subbroker.GetSubBrokerByBrokerIdUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.GetOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.oneoff.UpdateOneOffDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.GetPeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.UpdatePeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.crm.GetCrmUrlUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.CheckMixCustomNotificationPermissionUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.GetCustomNotificationByAppUseCase
import com.privovio.publicfeature.domain.usecase.customnotification.MarkMixCustomNotificationPermissionCheckedUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.GetFeatureCSATSurveyStatusUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.setting.GetFeatureCSATSurveySettingUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.GetTargetFeatureSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.featuresurvey.userstatistic.UpdateFeatureCSATSurveyStatisticUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.GetAppFontSizeSnapshotUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.ObserveAppFontSizeUseCase
import com.privovio.publicfeature.domain.usecase.fontscale.UpdateAppFontSizeUseCase
import com.privovio.publicfeature.domain.usecase.forum.news.GetForumNewsReadArticleIdsUseCase
import com.privovio.publicfeature.domain.usecase.forum.news.MarkForumNewsArticleAsReadUseCase
import com.privovio.publicfeature.domain.usecase.image.GetCommodityQuarterTrendImageUseCase
import com.privovio.publicfeature.domain.usecase.index.commodity.GetIndexCommodityPropertyUseCase
import com.privovio.publicfeature.domain.usecase.industrialchain.GetIndustrialChainDetailInfoUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.GetStockBoardRealtimeDataUseCase
import com.privovio.publicfeature.domain.usecase.stock.image.GetStockRealtimeChartImageDomainUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolOpinionSummaryUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwThreeMonthKolTrendUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolThreeMonthStockSentimentUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolThreeMonthTrendAndOpinionUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolTrendOpinionUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkLiveListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.GetHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.cmtalk.UpdateHasReadCMTalkMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.live.GetLiveMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.member.GetMemberAuthorizedMediaListUseCase
import com.privovio.publicfeature.domain.usecase.media.video.GetVideoListUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetCommodityTagTypeMapUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleListUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleRawUrlUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyConfigUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetNextInvestmentStrategyArticlesByAuthorUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetReadMoreQuestionsUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.MarkInvestmentStrategyArticleAsReadUseCase
import com.privovio.publicfeature.domain.usecase.notification.GetMoreNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.GetNotificationHistoryUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistoryClickedUseCase
import com.privovio.publicfeature.domain.usecase.notification.PutHistorySeenUseCase
import com.privovio.publicfeature.domain.usecase.personalreport.GetPersonalUserStatisticsWeeklyInvestmentTypeUseCase
import com.privovio.publicfeature.domain.usecase.pocket.redirect.GetIsShowPocketRedirectDialogUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastEpisodeUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcastSummaryUseCase
import com.privovio.publicfeature.domain.usecase.podcast.GetPodcasterEpisodesUseCase
import com.privovio.publicfeature.domain.usecase.podcast.UpdatePodcasterFollowStateUseCase
import com.privovio.publicfeature.domain.usecase.popularusstock.GetPopularUsStockUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv3.GetPurchaseAlertV3SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv4.GetPurchaseAlertV4SettingUseCase
import com.privovio.publicfeature.domain.usecase.purchasealertv5.GetPurchaseAlertV5SettingUseCase
import com.privovio.publicfeature.domain.usecase.search.GetAnswerFromSearchQuestionUseCase
import com.privovio.publicfeature.domain.usecase.search.ClearSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.DeleteSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.search.GetIntegritySearchQuestionsUseCase
import com.privovio.publicfeature.domain.usecase.search.GetSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.kol.tw.GetTwKolOpinionPagedByCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.podcast.RecordPodcastPlayUseCase
import com.privovio.publicfeature.domain.usecase.podcast.RecordPodcastPlayedSecondsUseCase
import com.privovio.publicfeature.domain.usecase.search.SearchCommoditiesWithPopularWeightUseCase
import com.privovio.publicfeature.domain.usecase.search.UpdateSearchHistoryUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockPropertyUseCase
import com.privovio.publicfeature.domain.usecase.stock.healthcheck.GetStockHealthCheckActivityDialogUseCase
import com.privovio.publicfeature.domain.usecase.stock.popular.GetPopularStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetCustomGroupStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.conversation.GetInventoryStockGuruConversationUseCase
import com.privovio.publicfeature.domain.usecase.trialmechanismdialog.GetTrialMechanismDialogUseCase
import com.privovio.publicfeature.domain.usecase.tryout.GetTrialMechanismAfterPopupCloseActionUseCase
import com.privovio.publicfeature.domain.usecase.user.UpdateUserInformationUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.video.GetChannelVideosUseCase
import com.privovio.publicfeature.domain.usecase.video.GetVideoInfoUseCase
import com.privovio.publicfeature.domain.usecase.video.GetYoutubeSummaryUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.delete.DeleteForumUpdateMediaUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.upload.ForumUploadImageUseCase
import org.koin.dsl.module

/**
 * Koin module for the public-feature domain use cases. Each entry builds its use case through its
 * definition piece in this package (or with get() where it has none), resolving the repositories
 * from the graph. Koin runs each lambda lazily, only when that type is first requested, so the
 * order of entries has no effect on resolution. A type should appear only once here, because a second definition for the
 * same type would compete with the first.
 */
val publicFeatureDomainUseCaseModule = module {
    // Built directly: Koin fills the one get() from the declared type of the constructor parameter
    // it sits in. Changing that parameter's type changes which binding is looked up. If no binding
    // exists for the new type, the request throws when it is made.
    factory { CheckCMoneyAccessTokenStatusUseCase(get()) }
    // The lambda hands its Scope (this) and the caller's ParametersHolder (it) to a definition
    // member. The type registered is whatever that call returns, inferred by the compiler. A
    // change to the helper's return type therefore silently changes what this entry binds.
    factory { InitAppEntranceSettingUseCaseDefinition.definition(this, it) }
    // The scope and parameters are passed on as above, but the helper is invoked like a function
    // rather than through a definition member. Both forms give the callee access to get() and to
    // any parametersOf values the requester supplied.
    factory { GetAppStateUseCaseDefinition(this, it) }
    // Because this is a factory, the helper is called with the scope and parameters on every
    // request. Koin does not cache what it returns.
    factory { GetWatchdogStatusUseCaseFactory(this, it) }
    factory { GetWebSettingFontZoomUseCaseFactory(this, it) }
    factory { UpdateWebSettingFontZoomUseCaseFactory(this, it) }
    // The three screenshot entries are separate bindings. Requesting one runs only its own lambda,
    // and each request runs it again. Any object one of them returns is therefore not handed to
    // the others by Koin.
    factory { GetScreenshotUseCaseFactory(this, it) }
    factory { UpdateScreenshotUseCaseFactory(this, it) }
    factory { GetScreenshotWarningStatusUseCaseFactory(this, it) }
    // Built directly with a single dependency resolved by parameter type. The ParametersHolder is
    // not used in this lambda.
    factory { SetLocalNotificationsUseCase(get()) }
    // Four dependencies are looked up, one per constructor parameter, in declaration order. As a
    // worked count, two requests for this type build two objects and perform eight lookups in
    // total. Where a dependency is itself a factory, each lookup also builds a new one.
    factory { LogoutUseCase(get(), get(), get(), get()) }
    // The three authorization entries each go through their own definition member. Requesting one
    // does not build the others unless its helper asks for them with get().
    factory { GetUpdatedAppAuthorizationUseCaseDefinition.definition(this, it) }
    factory { GetAppAuthorizationUseCaseDefinition.definition(this, it) }
    factory { RefreshAppAuthorizationUseCaseDefinition.definition(this, it) }
    // Like its neighbours, this receives both the scope and the caller's parameters. Any value a
    // requester passes with parametersOf reaches the helper unchanged through it.
    factory { GetRedirectUrlWithAuthorizationUseCaseDefinition.definition(this, it) }
    // The ETF and broker entries use the same definition-member form. Each resolves independently
    // of the entry above or below it.
    factory { GetEtfCompositionUseCaseDefinition.definition(this, it) }
    factory { GetBrokerEstimateEpsUseCaseDefinition.definition(this, it) }
    factory { GetBrokerReportAbstractUseCaseDefinition.definition(this, it) }
    // The three PPoint entries are separate types, each built through its own definition member on
    // every request.
    factory { GetPPointProductsUseCaseDefinition.definition(this, it) }
    factory { ExchangePPointProductUseCaseDefinition.definition(this, it) }
    factory { GetPPointUseCaseDefinition.definition(this, it) }
    // From here on, helpers are invoked directly with (this, it) instead of through a definition
    // member. Koin binds by the returned type, so the helper's name plays no part in lookup.
    factory { GetAiSocialInvestmentUseCaseDefinition(this, it) }
    factory { UpdateAiSocialInvestmentStatusUseCaseDefinition(this, it) }
    factory { GetCMoneyUtmUseCaseDefinition(this, it) }
    // The three form entries resolve separately. Getting, reading answers and submitting do not
    // share an instance through Koin, since each request runs its lambda anew.
    factory { GetFormUseCaseDefinition(this, it) }
    factory { GetFormAnswersUseCaseDefinition(this, it) }
    factory { SubmitFormAnswersUseCaseDefinition(this, it) }
    // This entry and the stock introduction and corporate perspective entries that follow use the
    // same function-style helper call, receiving the scope and parameters.
    factory { GetStockFeatureTagUseCaseDefinition(this, it) }
    factory { GetStockIntroductionUseCaseDefinition(this, it) }
    factory { GetCorporatePerspectiveUseCaseDefinition(this, it) }
    // The three AI guide entries are separate bindings. Whatever state the returned objects hold
    // is not shared through Koin, because each is a factory.
    factory { GetAiGuideUseCaseDefinition(this, it) }
    factory { UpdateAiGuideUseCaseDefinition(this, it) }
    factory { SubscribeAiGuideUseCaseDefinition(this, it) }
    // The day entry's helper is named ...Definition while the week and month entries below use
    // ...Factory. All three are called with the same two arguments.
    factory { GetHistoryDetailIndustryDayKUseCaseDefinition(this, it) }
    factory { GetHistoryDetailIndustryWeekKUseCaseFactory(this, it) }
    factory { GetHistoryDetailIndustryMonthKUseCaseFactory(this, it) }
    // Built on demand through a helper that receives the scope, so that helper can resolve its own
    // dependencies with get().
    factory { GetMarketProductsUseCaseFactory(this, it) }
    // Called with the same (this, it) pair as its neighbours; its registered type comes from the
    // call's return type.
    factory { UploadImageUseCaseFactory(this, it) }
    // The eight entries from here through related stocks all use the factory-helper form. Each
    // runs on every request and is bound by what its helper returns.
    factory { GetAiStockInformationUseCaseFactory(this, it) }
    factory { GetMarketInterpretationUseCaseFactory(this, it) }
    factory { GetMarketPerspectiveUseCaseFactory(this, it) }
    factory { GetBullBearKeyPointsAnalysisUseCaseFactory(this, it) }
    factory { GetOperationSuggestionsUseCaseFactory(this, it) }
    factory { GetStockPriceSuggestionsUseCaseFactory(this, it) }
    factory { GetCompanyIndustryIntroductionUseCaseFactory(this, it) }
    factory { GetRelatedStocksUseCaseFactory(this, it) }
    // This entry's name does not follow the ...UseCase pattern of its neighbours, yet it resolves
    // the same way. Because it is a factory, the helper runs again for every requester, so whether
    // two requesters share an object depends only on the helper.
    factory { StockGuruConversationModelFactory(this, it) }
    // The topics and conversation helpers run independently. Asking for the conversation type does
    // not trigger the topics helper unless the conversation helper requests it.
    factory { GetAllStockGuruTopicsUseCaseFactory(this, it) }
    factory { GetStockGuruConversationUseCaseFactory(this, it) }
    // Short-term rotation and long-term trend are separate bindings, each built through its own
    // helper on every request.
    factory { GetShortTermRotationUseCaseFactory(this, it) }
    factory { GetLongTermTrendUseCaseFactory(this, it) }
    // The highlight-event helpers from here to the highlight-event entry each bind one type. A
    // request for one does not run the others unless a helper resolves them.
    factory { GetMonthRevenuePostUseCaseFactory(this, it) }
    factory { GetEarningsCallDatesUseCaseFactory(this, it) }
    factory { GetQuarterRevenuePostUseCaseFactory(this, it) }
    factory { GetDividendDateUseCaseFactory(this, it) }
    factory { GetLastPatchDayUseCaseFactory(this, it) }
    factory { GetAlertTimeUseCaseFactory(this, it) }
    // The helper names from here on drop the Get prefix used by the imported use cases. Lookups
    // depend only on the returned type, so the naming has no effect on resolution.
    factory { TransferDeclarationDateUseCaseFactory(this, it) }
    factory { CapitalAdjustmentDatesUseCaseFactory(this, it) }
    factory { ShareholdersMeetingDatesUseCaseFactory(this, it) }
    factory { TreasuryStockInfoDatesUseCaseFactory(this, it) }
    // If the highlight-event helper needs the date use cases above, it must fetch them with get()
    // from the scope it receives. Removing one of those entries would then make this request fail.
    factory { HighlightEventUseCaseFactory(this, it) }
    // Bound by the type its helper returns; the helper receives the scope and the requester's
    // parameters.
    factory { TargetBrokerAbstractAndReportsUseCaseFactory(this, it) }
    // The search page's broker reports of several commodities
    factory { GetBrokerReportsByCommoditiesUseCase(get(), get()) }
    // The search page's history and AI questions, its KOL opinion section and ad carousel, the podcast play
    // records
    factory { GetSearchHistoryUseCase(get()) }
    // Clear and delete are separate bindings with one dependency each. As factories, each request
    // for either gets a freshly built object.
    factory { ClearSearchHistoryUseCase(get()) }
    factory { DeleteSearchHistoryUseCase(get()) }
    factory { GetIntegritySearchQuestionsUseCase(get()) }
    // Two dependencies are filled in declaration order by type. The ParametersHolder is ignored,
    // as in every directly built entry.
    factory { GetTwKolOpinionPagedByCommoditiesUseCase(get(), get()) }
    // The two podcast recording entries are independent factories, each with one dependency.
    factory { RecordPodcastPlayUseCase(get()) }
    factory { RecordPodcastPlayedSecondsUseCase(get()) }
    // One dependency, resolved by the constructor parameter's type whenever this use case is
    // requested.
    factory { SetAdBannerCampaignAsShownUseCase(get()) }
    // The club's image upload for posts and comments, and the removal of their compressed copies
    factory { ForumUploadImageUseCase(get()) }
    // No constructor arguments, so this lambda resolves nothing from the graph. It can be built
    // even when no repository module is loaded.
    factory { DeleteForumUpdateMediaUseCase() }
    // The bull-bear reports entry uses the helper form, while the reports-by-commodities entry
    // above is built directly. Both are resolved on request.
    factory { TargetBrokerBullBearReportsUseCaseFactory(this, it) }
    // From here the market trading type entries each bind one type through a helper. A screen
    // asking for one does not build the others.
    factory { CustomGroupMarketTypeUseCaseFactory(this, it) }
    // The stock and index helpers omit the Get prefix, but resolution depends only on the types
    // they return.
    factory { StockCommodityMarketTradingTypeUseCaseFactory(this, it) }
    factory { IndexCommodityMarketTradingTypeUseCaseFactory(this, it) }
    // Day, night, virtual, international futures and international index each have their own
    // binding. Adding a market means adding a further entry, since Koin offers no shared fallback.
    factory { GetFuturesCommodityMarketTradingTypeUseCaseFactory(this, it) }
    factory { GetFuturesCommodityNightMarketTradingTypeUseCaseFactory(this, it) }
    factory { GetVirtualFuturesCommodityMarketTradingTypeUseCaseFactory(this, it) }
    factory { GetInternationalFuturesCommodityMarketTradingTypeUseCaseFactory(this, it) }
    factory { GetInternationalIndexCommodityMarketTradingTypeUseCaseFactory(this, it) }
    // Bound through a helper that gets the scope and parameters on each request.
    factory { GetInventoryRecentEventUseCaseFactory(this, it) }
    factory { GetMinuteKHistoryDataUseCaseFactory(this, it) }
    // The three disposal entries here are separate from the disposal-info entry further down. Each
    // resolves on its own.
    factory { GetDisposalStockUseCaseFactory(this, it) }
    factory { GetDisposalStockMatchingIntervalTimeUseCaseFactory(this, it) }
    factory { GetDispositionStockUseCaseFactory(this, it) }
    // Stock status and stock search are separate factories built through helpers.
    factory { GetStockStatusUseCaseFactory(this, it) }
    factory { SearchStockUseCaseFactory(this, it) }
    // Getting, updating and refreshing the has-read state of index news are three separate
    // bindings. They share nothing through Koin, since each request runs its helper again.
    factory { GetIndexRealtimeNewsUseCaseFactory(this, it) }
    factory { UpdateHasReadIndexRealtimeNewsUseCaseFactory(this, it) }
    factory { RefreshHasReadIndexRealtimeNewsUseCaseFactory(this, it) }
    // Day, week and month K-line charts each have their own helper and binding. The strategy style
    // index chart below follows the same form.
    factory { GetStockDayKLineChartUseCaseFactory(this, it) }
    factory { GetStockWeekKLineChartUseCaseFactory(this, it) }
    factory { GetStockMonthKLineChartUseCaseFactory(this, it) }
    factory { GetStrategyStyleIndexKLineChartUseCaseFactory(this, it) }
    // Built through a helper given the scope, so any dependencies it needs come from the graph at
    // request time.
    factory { GetMAListUseCaseFactory(this, it) }
    // Both estimate entries use the helper form and resolve independently.
    factory { GetIndexEstimateInformationUseCaseFactory(this, it) }
    factory { GetIndexEstimateRealtimeInformationUseCaseFactory(this, it) }
    // The user information helper is called on every request; the updated-user-information entry
    // further down is a separate binding.
    factory { GetUserInformationUseCaseFactory(this, it) }
    // The vibing web view's token setting (CMoneyVibingModel); no other module binds it.
    factory { GetCMoneyVibingSettingUseCase(get()) }
    // The six realtime chart entries each bind one type: stock, emerging, sporadic, index, futures
    // and futures night. Requesting one runs only its own helper.
    factory { GetStockRealtimeChartDataUseCaseFactory(this, it) }
    factory { GetEmergingStockRealtimeChartDataUseCaseFactory(this, it) }
    factory { GetSporadicStockRealtimeChartDataUseCaseFactory(this, it) }
    factory { GetIndexRealtimeChartDataUseCaseFactory(this, it) }
    factory { GetFuturesRealtimeChartDataUseCaseFactory(this, it) }
    factory { GetFuturesNightRealtimeChartDataUseCaseFactory(this, it) }
    // Disposal info uses the helper form, unlike the directly built monitor entries that follow.
    factory { GetDisposalStockInfoUseCaseFactory(this, it) }
    // Called with the scope and parameters like the other helpers. The registered type is whatever
    // the call returns.
    factory { CommodityTransactionStatusUseCaseDefinition(this, it) }
    // Reading monitor conditions goes through a helper. Inserting, updating and deleting them are
    // built directly below, with one dependency each.
    factory { CommodityMonitorConditionUseCaseDefinition(this, it) }
    factory { InsertCommodityMonitorConditionUseCase(get()) }
    factory { UpdateCommodityMonitorConditionUseCase(get()) }
    factory { DeleteCommodityMonitorConditionUseCase(get()) }
    // The two entries named for the USA market each take one dependency, resolved by parameter
    // type.
    factory { GetUsaFuturesSettlementContractStatusUseCase(get()) }
    factory { GetUsaMarketCloseEventUseCase(get()) }
    // Getting and updating the branch push setting are separate factories. The update for multiple
    // settings is registered further down.
    factory { GetBranchPushSettingUseCase(get()) }
    factory { UpdateBranchPushSettingUseCase(get()) }
    // Two dependencies, while the quota getter below needs one. The two trial-mechanism entries
    // resolve independently.
    factory { ConsumeTrialMechanismQuotaUseCase(get(), get()) }
    factory { GetTrialMechanismQuotaUseCase(get()) }
    // The only single in this module: the first request builds one instance and every later
    // request returns that same object for as long as the module stays loaded. For example, two
    // screens asking for it receive one shared object, so any mutable field it has is seen by
    // both. It takes no arguments and resolves nothing.
    single { GetInAppBillingDialogFragmentShowUseCase() }
    // Built fresh on each request with one dependency.
    factory { GetPurchaseSettingUseCase(get()) }
    // The member profile entries and the updated-user-information entry return to the
    // definition-member form, passing the scope and parameters through.
    factory { RefreshMemberProfileUseCaseDefinition.definition(this, it) }
    factory { GetUpdatedAppMemberProfileUseCaseDefinition.definition(this, it) }
    factory { GetUpdatedUserInformationUseCaseDefinition.definition(this, it) }

    // Use cases that the screens and other use cases ask for and that no module of the first commit
    // registers; each get() is resolved from the type of the parameter it fills.
    factory { CheckMixCustomNotificationPermissionUseCase(get()) }
    // Two dependencies are filled by the types of the constructor's two parameters, in order.
    factory { DeleteTwBrokerAccountUseCase(get(), get()) }
    // One dependency, resolved afresh whenever this use case is requested.
    factory { GetAnswerFromSearchQuestionUseCase(get()) }
    // Eight get() calls, one per constructor parameter in order. Building this use case once
    // performs eight lookups, plus whatever lookups those bindings perform in turn.
    factory { GetAppCommoditiesUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    // This also takes eight dependencies, so one request each for this and the entry above totals
    // sixteen lookups at this level.
    factory { GetAppCommodityByIdUseCase(get(), get(), get(), get(), get(), get(), get(), get()) }
    // The font size snapshot, observe and update entries are three separate factories, each with
    // one dependency.
    factory { GetAppFontSizeSnapshotUseCase(get()) }
    // The media list entries each take one dependency and are resolved independently of one
    // another.
    factory { GetCMTalkLiveListUseCase(get()) }
    factory { GetCMTalkMediaListUseCase(get()) }
    factory { GetChannelVideosUseCase(get()) }
    factory { GetCommodityQuarterTrendImageUseCase(get()) }
    factory { GetCommodityTagTypeMapUseCase(get()) }
    // Two dependencies are resolved by parameter type in declaration order.
    factory { GetCrmUrlUseCase(get(), get()) }
    // This and the inventory conversation entry below each take two dependencies. They are
    // separate types, so neither request builds the other.
    factory { GetCustomGroupStockGuruConversationUseCase(get(), get()) }
    // No arguments: nothing is resolved, and each request returns a new object.
    factory { GetCustomNotificationByAppUseCase() }
    factory { GetFeatureCSATSurveySettingUseCase(get()) }
    // Four dependencies are looked up on each request, since this is a factory.
    factory { GetFeatureCSATSurveyStatusUseCase(get(), get(), get(), get()) }
    factory { GetForumNewsReadArticleIdsUseCase(get()) }
    factory { GetHasReadCMTalkMediaListUseCase(get()) }
    // The import card and import carousel settings are separate bindings, each with one
    // dependency.
    factory { GetImportBrokerCardSettingUseCase(get()) }
    factory { GetImportBrokerCarouselSettingUseCase(get()) }
    // Built with no arguments, so it does not depend on any other binding being loaded.
    factory { GetIndexCommodityPropertyUseCase() }
    factory { GetIndustrialChainDetailInfoUseCase(get()) }
    // One dependency; the price-gain entry below is a separate binding.
    factory { GetInventoryRecentPriceChangeUseCase(get()) }
    // The inventory income statement's recent gains
    factory { GetInventoryRecentPriceGainUseCase(get()) }
    factory { GetInventoryStockGuruConversationUseCase(get(), get()) }
    // The newsfeed article share wraps its link through the OneLink redirect
    factory { CreateChannelRedirectLinkUseCase(get()) }
    // Three dependencies are filled in order by the types of the constructor's parameters.
    factory { GetInvestmentStrategyArticleListUseCase(get(), get(), get()) }
    factory { GetInvestmentStrategyArticleRawUrlUseCase(get()) }
    // Two dependencies. The raw URL, config and next-by-author entries around it are separate
    // bindings.
    factory { GetInvestmentStrategyArticleUseCase(get(), get()) }
    factory { GetInvestmentStrategyConfigUseCase(get()) }
    // Four dependencies are resolved each time this use case is requested.
    factory { GetIsShowPocketRedirectDialogUseCase(get(), get(), get(), get()) }
    factory { GetLatestViewedBrokerFlowUseCase(get()) }
    factory { GetLiveMediaListUseCase(get()) }
    factory { GetMemberAuthorizedMediaListUseCase(get()) }
    // The notification history entries here and just below are four separate factories, each
    // taking one dependency.
    factory { GetMoreNotificationHistoryUseCase(get()) }
    factory { GetNextInvestmentStrategyArticlesByAuthorUseCase(get(), get()) }
    factory { GetNotificationHistoryUseCase(get()) }
    factory { PutHistoryClickedUseCase(get()) }
    factory { PutHistorySeenUseCase(get()) }
    // The one-off and period dialog status getters, and their update counterparts further down,
    // are independent bindings.
    factory { GetOneOffDialogStatusUseCase(get()) }
    factory { GetPeriodDialogStatusUseCase(get()) }
    factory { GetPersonalUserStatisticsWeeklyInvestmentTypeUseCase(get()) }
    // The podcast episode, summary and podcaster episodes entries are separate. The summary entry
    // takes two dependencies and the other two take one.
    factory { GetPodcastEpisodeUseCase(get()) }
    factory { GetPodcastSummaryUseCase(get(), get()) }
    factory { GetPodcasterEpisodesUseCase(get()) }
    // Two dependencies, while the popular US stock entry below takes one.
    factory { GetPopularStocksUseCase(get(), get()) }
    factory { GetPopularUsStockUseCase(get()) }
    // Purchase alert settings v3, v4 and v5 are three distinct types. Version 4 takes two
    // dependencies; versions 3 and 5 take one each.
    factory { GetPurchaseAlertV3SettingUseCase(get()) }
    factory { GetPurchaseAlertV4SettingUseCase(get(), get()) }
    factory { GetPurchaseAlertV5SettingUseCase(get()) }
    factory { GetReadMoreQuestionsUseCase(get()) }
    // Six dependencies are resolved in declaration order on every request.
    factory { GetStockBoardRealtimeDataUseCase(get(), get(), get(), get(), get(), get()) }
    factory { GetStockHealthCheckActivityDialogUseCase(get()) }
    // Two dependencies are resolved by the types of the constructor's parameters.
    factory { GetStockPropertyUseCase(get(), get()) }
    factory { GetStockRealtimeChartImageDomainUseCase(get()) }
    factory { GetSubBrokerByBrokerIdUseCase(get()) }
    // Two dependencies. The matching update entry further down takes four.
    factory { GetTargetFeatureSurveyStatisticUseCase(get(), get()) }
    factory { GetTrialMechanismAfterPopupCloseActionUseCase(get()) }
    factory { GetTrialMechanismDialogUseCase(get()) }
    // The broker account flow takes two dependencies and the broker list four. Each is resolved
    // when requested.
    factory { GetTwBrokerAccountFlowUseCase(get(), get()) }
    factory { GetTwBrokerListUseCase(get(), get(), get(), get()) }
    factory { GetTwBrokerNameUseCase(get()) }
    // The inventory's and custom group's quick-order models ask for it
    factory { GetQuickOrderSettingsUseCase(get()) }
    // The KOL entries here take between one and three dependencies. Each is a separate binding
    // resolved on its own request.
    factory { GetTwKolOpinionSummaryUseCase(get()) }
    factory { GetTwKolThreeMonthStockSentimentUseCase(get(), get(), get()) }
    factory { GetTwKolThreeMonthTrendAndOpinionUseCase(get(), get(), get()) }
    factory { GetTwKolTrendOpinionUseCase(get(), get(), get()) }
    factory { GetTwThreeMonthKolTrendUseCase(get()) }
    factory { GetVideoInfoUseCase(get()) }
    factory { GetVideoListUseCase(get()) }
    // Two dependencies, while the video info and video list entries above take one each.
    factory { GetYoutubeSummaryUseCase(get(), get()) }
    factory { MarkForumNewsArticleAsReadUseCase(get()) }
    factory { MarkInvestmentStrategyArticleAsReadUseCase(get()) }
    factory { MarkMixCustomNotificationPermissionCheckedUseCase(get()) }
    // One dependency. Observing and updating font size are separate factories, so they share
    // nothing through Koin.
    factory { ObserveAppFontSizeUseCase(get()) }
    factory { SearchCommoditiesWithPopularWeightUseCase(get()) }
    // Two dependencies, filled in declaration order by type.
    factory { SignBrokerConsentUseCase(get(), get()) }
    factory { UpdateAppFontSizeUseCase(get()) }
    // Four dependencies are resolved each time this statistic update is requested.
    factory { UpdateFeatureCSATSurveyStatisticUseCase(get(), get(), get(), get()) }
    factory { UpdateHasReadCMTalkMediaListUseCase(get()) }
    factory { UpdateLatestViewedBrokerUseCase(get()) }
    // This updates multiple branch push settings and is distinct from the single-setting update
    // registered earlier.
    factory { UpdateMultipleBranchPushSettingsUseCase(get()) }
    factory { UpdateOneOffDialogStatusUseCase(get()) }
    factory { UpdatePeriodDialogStatusUseCase(get()) }
    factory { UpdatePodcasterFollowStateUseCase(get()) }
    factory { UpdateSearchHistoryUseCase(get()) }
    // Two dependencies. Updating, deleting and reading the account flow are three separate
    // bindings.
    factory { UpdateTwBrokerAccountUseCase(get(), get()) }
    factory { UpdateUserInformationUseCase(get()) }
    // The use cases the common views ask for (trend comparison, K-line sub charts, ad carousel,
    // breaking news and stock strategy)
    factory { GetAdBannerCampaignUseCase(get()) }
    // Breaking news and the three K-line sub charts that follow each take one dependency, resolved
    // by parameter type.
    factory { GetBreakingNewsUseCase(get()) }
    factory { GetMacdUseCase(get()) }
    factory { GetMajorVolumeUseCase(get()) }
    factory { GetVolumeDiffUseCase(get()) }
    // Three dependencies, like the stock strategy entry below, filled in order by type.
    factory { GetStockHistoryDayKUseCase(get(), get(), get()) }
    factory { GetStockStrategyUseCase(get(), get(), get()) }
    factory { GetStockIndexCompilationUseCase(get()) }
    // Four dependencies are resolved by type alone, with no qualifier.
    factory { GetStockTrendComparisonChartComparativeCommoditiesUseCase(get(), get(), get(), get()) }
    // The third argument is resolved with a named qualifier, so Koin picks the binding registered
    // under the stock calculation repository qualifier rather than one registered without a
    // qualifier. The first two arguments are resolved by type alone.
    factory {
        GetStockTrendComparisonChartDataUseCase(
            get(), get(), get(qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY)
        )
    }
    // This uses the same three-argument shape, but the third is looked up under the index
    // calculation repository qualifier. Each trend comparison type thus receives the repository
    // bound under its own name.
    factory {
        GetIndexTrendComparisonChartDataUseCase(
            get(), get(), get(qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY)
        )
    }
    // The third argument comes from the binding under the concept stock calculation repository
    // qualifier. Changing the qualifier here changes which repository this use case computes with.
    factory {
        GetIndexCompilationTrendComparisonChartDataUseCase(
            get(), get(), get(qualifier = AdditionalInformationQualifier.Tw.CONCEPT_STOCK_CALCULATION_REPOSITORY)
        )
    }
    // All three arguments are resolved by type without a qualifier. The third therefore comes from
    // an unqualified binding, unlike the three entries above.
    factory { GetCommodityTrendComparisonChartDataUseCase(get(), get(), get()) }
}
