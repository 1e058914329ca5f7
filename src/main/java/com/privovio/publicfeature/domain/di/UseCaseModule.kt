package com.privovio.publicfeature.domain.di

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
import com.privovio.publicfeature.domain.usecase.inventory.GetInventoryRecentEventUseCase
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
import com.privovio.publicfeature.domain.usecase.usersetting.GetBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.UpdateBranchPushSettingUseCase
import com.privovio.publicfeature.domain.usecase.utm.GetCMoneyUtmUseCase
import com.privovio.publicfeature.domain.usecase.watchdog.GetWatchdogStatusUseCase
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase

import org.koin.dsl.module

/**
 * Koin module for the public-feature domain use cases. Every definition calls a no-argument
 * constructor, so building an entry never resolves another definition from the graph. Koin runs
 * each lambda lazily, only when that type is first requested, so the order of entries has no
 * effect on resolution. A type should appear only once here, because a second definition for the
 * same type would compete with the first.
 */
val publicFeatureDomainUseCaseModule = module {
    // Most entries use factory, which builds a new instance on every inject or get. Any state a
    // use case keeps in its own fields therefore lasts only as long as that instance and is never
    // seen by another caller. If a use case starts holding state that several screens must share,
    // it needs to become single, as the billing-dialog entry below is.
    factory { CheckCMoneyAccessTokenStatusUseCase() }
    factory { InitAppEntranceSettingUseCase() }
    factory { GetAppStateUseCase() }
    factory { GetWatchdogStatusUseCase() }
    factory { GetWebSettingFontZoomUseCase() }
    factory { UpdateWebSettingFontZoomUseCase() }
    factory { GetScreenshotUseCase() }
    factory { UpdateScreenshotUseCase() }
    factory { GetScreenshotWarningStatusUseCase() }
    factory { SetLocalNotificationsUseCase() }
    factory { LogoutUseCase() }
    // The three authorization use cases are separate factories. A refresh through one instance
    // does not touch fields of an instance another caller already holds. Anything they share has
    // to live outside these objects.
    factory { GetUpdatedAppAuthorizationUseCase() }
    factory { GetAppAuthorizationUseCase() }
    factory { RefreshAppAuthorizationUseCase() }
    factory { GetRedirectUrlWithAuthorizationUseCase() }
    factory { GetEtfCompositionUseCase() }
    factory { GetBrokerEstimateEpsUseCase() }
    factory { GetBrokerReportAbstractUseCase() }
    factory { GetPPointProductsUseCase() }
    factory { ExchangePPointProductUseCase() }
    factory { GetPPointUseCase() }
    factory { GetAiSocialInvestmentUseCase() }
    factory { UpdateAiSocialInvestmentStatusUseCase() }
    factory { GetCMoneyUtmUseCase() }
    factory { GetFormUseCase() }
    factory { GetFormAnswersUseCase() }
    factory { SubmitFormAnswersUseCase() }
    factory { GetStockFeatureTagUseCase() }
    factory { GetStockIntroductionUseCase() }
    factory { GetCorporatePerspectiveUseCase() }
    factory { GetAiGuideUseCase() }
    factory { UpdateAiGuideUseCase() }
    factory { SubscribeAiGuideUseCase() }
    factory { GetHistoryDetailIndustryDayKUseCase() }
    factory { GetHistoryDetailIndustryWeekKUseCase() }
    factory { GetHistoryDetailIndustryMonthKUseCase() }
    factory { GetMarketProductsUseCase() }
    factory { UploadImageUseCase() }
    factory { GetAiStockInformationUseCase() }
    factory { GetMarketInterpretationUseCase() }
    factory { GetMarketPerspectiveUseCase() }
    factory { GetBullBearKeyPointsAnalysisUseCase() }
    factory { GetOperationSuggestionsUseCase() }
    factory { GetStockPriceSuggestionsUseCase() }
    factory { GetCompanyIndustryIntroductionUseCase() }
    factory { GetRelatedStocksUseCase() }
    // This is a model from the stockguru model package, not a use case, yet it is provided through
    // the same module. Because it is a factory, each injection site gets its own fresh
    // conversation model. Two holders never see each other's contents unless they pass the same
    // instance around. Changing it to single would make one instance shared app-wide.
    factory { StockGuruConversationModel() }
    factory { GetAllStockGuruTopicsUseCase() }
    factory { GetStockGuruConversationUseCase() }
    factory { GetShortTermRotationUseCase() }
    factory { GetLongTermTrendUseCase() }
    factory { GetMonthRevenuePostUseCase() }
    factory { GetEarningsCallDatesUseCase() }
    factory { GetQuarterRevenuePostUseCase() }
    factory { GetDividendDateUseCase() }
    factory { GetLastPatchDayUseCase() }
    factory { GetAlertTimeUseCase() }
    factory { GetTransferDeclarationDateUseCase() }
    factory { GetCapitalAdjustmentDatesUseCase() }
    factory { GetShareholdersMeetingDatesUseCase() }
    factory { GetTreasuryStockInfoDatesUseCase() }
    factory { GetHighlightEventUseCase() }
    factory { GetTargetBrokerAbstractAndReportsUseCase() }
    factory { GetTargetBrokerBullBearReportsUseCase() }
    factory { GetCustomGroupMarketTypeUseCase() }
    // One use case per market kind: stock, index, futures day and night, virtual futures,
    // international futures and international index. A new market kind needs its own entry here
    // before it can be injected.
    factory { GetStockCommodityMarketTradingTypeUseCase() }
    factory { GetIndexCommodityMarketTradingTypeUseCase() }
    factory { GetFuturesCommodityMarketTradingTypeUseCase() }
    factory { GetFuturesCommodityNightMarketTradingTypeUseCase() }
    factory { GetVirtualFuturesCommodityMarketTradingTypeUseCase() }
    factory { GetInternationalFuturesCommodityMarketTradingTypeUseCase() }
    factory { GetInternationalIndexCommodityMarketTradingTypeUseCase() }
    factory { GetInventoryRecentEventUseCase() }
    factory { GetMinuteKHistoryDataUseCase() }
    factory { GetDisposalStockUseCase() }
    factory { GetDisposalStockMatchingIntervalTimeUseCase() }
    factory { GetDispositionStockUseCase() }
    factory { GetStockStatusUseCase() }
    factory { SearchStockUseCase() }
    factory { GetIndexRealtimeNewsUseCase() }
    factory { UpdateHasReadIndexRealtimeNewsUseCase() }
    factory { RefreshHasReadIndexRealtimeNewsUseCase() }
    factory { GetStockDayKLineChartUseCase() }
    factory { GetStockWeekKLineChartUseCase() }
    factory { GetStockMonthKLineChartUseCase() }
    factory { GetStrategyStyleIndexKLineChartUseCase() }
    factory { GetMAListUseCase() }
    factory { GetIndexEstimateInformationUseCase() }
    factory { GetIndexEstimateRealtimeInformationUseCase() }
    factory { GetUserInformationUseCase() }
    // One realtime-chart use case per instrument kind. Each is a factory, so every chart holder
    // gets an independent instance.
    factory { GetStockRealtimeChartDataUseCase() }
    factory { GetEmergingStockRealtimeChartDataUseCase() }
    factory { GetSporadicStockRealtimeChartDataUseCase() }
    factory { GetIndexRealtimeChartDataUseCase() }
    factory { GetFuturesRealtimeChartDataUseCase() }
    factory { GetFuturesNightRealtimeChartDataUseCase() }
    factory { GetDisposalStockInfoUseCase() }
    factory { GetCommodityTransactionStatusUseCase() }
    // Get, insert, update and delete for monitor conditions are separate factories with no state
    // shared between them through this module.
    factory { GetCommodityMonitorConditionUseCase() }
    factory { InsertCommodityMonitorConditionUseCase() }
    factory { UpdateCommodityMonitorConditionUseCase() }
    factory { DeleteCommodityMonitorConditionUseCase() }
    factory { GetUsaFuturesSettlementContractStatusUseCase() }
    factory { GetUsaMarketCloseEventUseCase() }
    factory { GetBranchPushSettingUseCase() }
    factory { UpdateBranchPushSettingUseCase() }
    factory { ConsumeTrialMechanismQuotaUseCase() }
    factory { GetTrialMechanismQuotaUseCase() }
    // This is the only single in the module. Koin creates one instance on first request and hands
    // that same instance to every caller for the life of the Koin context. Any state it holds,
    // such as whether the dialog has been shown, is shared app-wide and survives across screens.
    // Switching it to factory would give each caller a fresh instance and drop that sharing.
    single { GetInAppBillingDialogFragmentShowUseCase() }
    factory { GetPurchaseSettingUseCase() }
    factory { RefreshMemberProfileUseCase() }
    factory { GetUpdatedAppMemberProfileUseCase() }
    factory { GetUpdatedUserInformationUseCase() }
}
