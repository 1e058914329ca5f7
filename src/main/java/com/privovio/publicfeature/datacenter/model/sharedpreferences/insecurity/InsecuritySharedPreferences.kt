package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity

import com.privovio.publicfeature.datacenter.model.apprating.data.AppRatingState
import com.privovio.publicfeature.datacenter.model.apprating.data.PageEnterCountsCollection
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.data.TrialLimitHitCounter
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.aichat.local.data.RepoAiChatLocalSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoLatestViewedBroker
import com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data.RepoIndexGuruHistoryConversationRes
import com.privovio.publicfeature.datacenter.repository.indexguru.readstatus.inmarket.data.RepoIndexGuruInMarketReadStatus
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.InventorySortMemory
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruFirstTimeReadInfo
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.local.data.RepoInventoryStockGuruHoldingsSuggestionsStatus
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.history.data.RepoRecommendStockGuruHistoryConversationRes
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommodity

/**
 * 非加密儲存的偏好設定
 */
interface InsecuritySharedPreferences {
    /**
     * 廣告 campaign ID 集合
     */
    var adBannerCampaignIds: Set<String>

    /**
     * 是否需要顯示設定密碼對話框
     */
    var isNeedShowSetPasswordDialog: Boolean

    /**
     * 是否開啟自訂類別快速下單
     */
    var isCustomGroupQuickOrderEnabled: Boolean

    /**
     * 持倉建議狀態
     */
    var inventoryStockGuruHoldingsSuggestionStatusMap: Map<String, RepoInventoryStockGuruHoldingsSuggestionsStatus>

    /**
     * 已閱讀 AI 助手是否顯示持股相關性提醒
     */
    var aiChatHoldingsSuggestionsStatusMap: Map<String, RepoAiChatHoldingsSuggestionsStatus>

    /**
     * AI 助手本地設定
     */
    var aiChatLocalSettingMap: Map<String, RepoAiChatLocalSetting>

    /**
     * 持倉股神第一次瀏覽狀態
     */
    var inventoryStockGuruFirstTimeReadInfoMap: Map<String, RepoInventoryStockGuruFirstTimeReadInfo>

    /**
     * 是否已顯示連勝挑戰氣泡提示
     */
    var hasShowWinStreakChallengeBubbleHint: Boolean

    /**
     * 最近一次顯示連勝挑戰每日氣泡提示的時間
     */
    var latestShowWinStreakChallengeDailyBubbleHintTime: Long

    /**
     * 最近一次顯示連勝挑戰新活動氣泡提示的活動 ID
     */
    var latestShowWinStreakChallengeNewActivityBubbleHintActivityId: Int

    /**
     * 是否已進入過連勝挑戰頁面
     */
    var hasEnterWinStreakChallengePage: Boolean

    /**
     * 最近一次連勝挑戰活動時間
     */
    var latestWinStreakActivityTime: Long

    /**
     * 小視窗離開app前X軸位置
     */
    var miniPlayerXPositionWithDp: Float

    /**
     * 小視窗離開app前Y軸位置
     */
    var miniPlayerYPositionWithDp: Float

    /**
     * 個股歷史K線設定 Map
     */
    var stockKChartSettingMap: Map<String, String>

    /**
     * 個股歷史K線主圖類型 Map
     */
    var stockKChartMainTypeMap: Map<String, String>

    /**
     * 個股副圖類型 Map
     */
    var stockSubChartTypeMap: Map<String, String>

    /**
     * 個股歷史K線自訂 MA週期清單
     */
    var stockKChartMaPeriodList: List<Int>

    /**
     * 個股歷史K線自訂 EMA週期清單
     */
    var stockKChartEmaPeriodList: List<Int>


    /**
     * 個股歷史K線自訂 MA count清單
     */
    var stockKChartMaCountList: List<Int>

    /**
     * 個股歷史K線自訂 EMA count清單
     */
    var stockKChartEmaCountList: List<Int>

    /**
     * 個股歷史K線自訂 成本線清單
     */
    var stockKChartCostLineNames: List<String>

    /**
     * 即時個股 指標選項
     */
    var stockRealtimeSubTab: String

    /**
     * 即時個股 均價 vs 成交價
     */
    var stockKeyPriceType: String

    /**
     * 投資主線：最後看過的文章 Id
     * Map<代號,文章Id>
     */
    var investmentStrategyLastSeenArticleIdMap: Map<String, String>

    /**
     * 投資主線：已讀文章 Id 集合
     */
    var investmentStrategyReadArticleIds: Set<String>

    /**
     * 是否已請求過推播權限
     */
    var hasRequestedNotificationPermission: Boolean

    /**
     * 本機通知 notification.id 集合
     */
    var localNotificationsId: Set<String>

    /**
     * 已讀的首頁即時新聞
     */
    var hasReadIndexRealtimeNewsSet: Set<String>

    /**
     * 是否允許截圖
     */
    var isScreenshotEnabled: Boolean

    /**
     * 是否顯示截圖警告
     */
    var isShowScreenshotWarning: Boolean

    /**
     * 個股投資人資訊是否只顯示分鐘棒
     */
    var stockInvestorMinuteBarOnly: Boolean

    /**
     * 目前影片短片功能狀態
     */
    var marketingVideoDisplayState: RepoMarketingVideoDisplayState

    /**
     * 目前影片短片市場
     */
    var marketingVideoMarket: String?

    /**
     * 存放設定版本號
     */
    var remoteConfigSettingVersion: String

    /**
     * 是否保持螢幕開啟 針對整個 App 生效
     */
    var keepScreenState: Boolean

    /**
     * 網頁字體大小
     */
    var webSettingFontZoom: Int

    /**
     * 搜尋到的商品集合
     */
    var searchingCommodities: List<RepoSearchCommodity>

    /**
     * 設定: 是否核准圖片送辨識
     */
    var isApproveImageRecognition: Boolean

    /**
     * App 評分狀態
     */
    var appRatingState: AppRatingState

    /**
     * 每次進入頁面的累積計數與紀錄時間
     * Example:
     * {
     *   "pageA": {
     *     "countInPeriod": 2,
     *     "lastUpdateTimeMillis": 1753099200000
     *   },
     *   "pageB": {
     *     "countInPeriod": 5,
     *     "lastUpdateTimeMillis": 1753185600000
     *   }
     * }
     */
    var pageEnterCountsCollection: PageEnterCountsCollection

    /**
     * 已顯示過的論壇新功能導引集合
     */
    var hasShownForumNewFeatureGuideSet: Set<String>

    /**
     * 論壇新聞已讀文章紀錄
     */
    var forumNewsReadArticleMap: Map<String, Map<Long, Long>>

    /**
     * 持股股神已讀過的 Topic 紀錄
     * Map<版本Group,對話紀錄>
     */
    var hasReadIndexGuruTopicMap: Map<String, RepoIndexGuruHistoryConversationRes>

    /**
     * 選股股神已讀過的 Topic 紀錄
     * Map<版本Group,對話紀錄>
     */
    var hasReadRecommendStockGuruTopicMap: Map<String, RepoRecommendStockGuruHistoryConversationRes>

    /**
     * AI 導覽已讀紀錄
     * Map<Int,Map<Id,已讀時間Long>>
     */
    var hasReadAiGuideMap: Map<Int, Map<String, Long>>

    /**
     * 持股股神新手導覽是否已看過
     */
    var hasReadIndexGuruNewUserGuide: Boolean

    /**
     * 已讀持股股神的最後時間
     */
    var hasReadIndexGuruTime: Long

    /**
     * Map<版本GroupId,InMarket已讀狀態>
     */
    var hasReadInMarketIndexGuruStatus: Map<String, RepoIndexGuruInMarketReadStatus>

    /**
     * 選股股神已讀的最後時間
     */
    var hasReadRecommendStockGuruTime: Long

    /**
     * 選股股神新手導覽是否已看過
     */
    var hasReadRecommendStockGuruNewUserGuide: Boolean

    /**
     * 持倉已讀股神的最後紀錄
     */
    var hasReadInventoryStockStockGuruTimeMap: Map<String, Long>

    /**
     * 自訂類股已讀股神的最後紀錄
     */
    var hasReadCustomGroupStockStockGuruTimeMap: Map<String, Long>

    /**
     * CMTalk 已讀媒體 ID 清單
     * Map<版本Group,MediaIdList>
     */
    var hasReadCMTalkMediaList: Map<String, List<Long>>

    /**
     * 是否顯示自訂類股股神資訊
     */
    var isShowCustomGroupStockGuruMaterialInfoMap: Map<String, Boolean>

    /**
     * 是否顯示自訂類股股神重點關注說明
     */
    var isShowCustomGroupStockGuruFocalPointGuide: Map<String, Boolean>

    /**
     * 各股股神已讀時間
     * Map<股號,時間戳>
     */
    var hasReadStockGuruTimeByStock: Map<String, Long>

    /**
     * 自訂類股股神是否閱讀過
     * Map<編號,是否閱讀>
     */
    var isCustomGroupStockGuruFirstTimeReadMap: Map<String, Boolean>

    /**
     * 用戶持倉個股股神資訊重要說明
     */
    var isShowInventoryStockGuruImportantInfoMap: Map<String, Boolean>

    /**
     * 頭像路徑
     */
    var headImagePath: String

    /**
     * 使用者設定暱稱
     */
    var nickname: String

    /**
     * 使用者設定字體大小
     */
    var appFontSizeKey: String

    /**
     * 使用者設定外觀模式
     */
    var appAppearanceModeKey: String

    /**
     * 使用者設定外觀模式 沒有預設值
     */
    val appAppearanceModeKeyOrNull: String?

    /**
     * 活動廣告彈窗上次最後看到的廣告ID
     */
    var campaignPopupLastShowPromoId: String

    /**
     * 上次廣告彈窗 最後看到的廣告是否已點擊？
     */
    var campaignPopupLastShowPromoIdClicked: Boolean

    /**
     * 活動廣告彈窗上次最後顯示時間
     */
    var campaignPopupLastShowTimeMillis: Long

    /**
     * 推播通知彈窗區分用的 hash code
     */
    var campaignPopupNotificationDistinctHashCode: Int

    /**
     * 最近瀏覽的台股券商
     */
    var latestViewedTwBrokerMap: Map<String, RepoLatestViewedBroker>

    /**
     * 記錄商品Id, 目前的排序記憶
     */
    var inventorySortMemoryMap: Map<String, Map<String, InventorySortMemory>>

    /**
     * 自訂類群股神資訊更新時間
     */
    var customGroupStockGuruSummariesUpdateTime: Map<String, Long>

    /**
     * Map<Userid,論壇手機綁定提示最後顯示日期>
     */
    var forumPhoneBindingHintLastShownDateMap: Map<String, Long>

    /**
     * Map<Userid,每日用戶使用APP的日期>
     */
    var lastAppActiveDailyDateMap: Map<String, Long>

    /**
     * 是否已檢查過自訂通知權限
     */
    var hasMixCustomNotificationPermissionChecked: Boolean

    /**
     * 試用限制命中計數器 Map
     * key = sourceKey，value = 命中次數與時間戳
     */
    var trialLimitHitCounterMap: Map<String, TrialLimitHitCounter>

    /**
     * 試用機制彈窗每日顯示時間戳 Map
     * value = 上次顯示時間戳（ms）
     */
    var trialMechanismDailyPopupShownTimeMap: Map<String, Long>
}
