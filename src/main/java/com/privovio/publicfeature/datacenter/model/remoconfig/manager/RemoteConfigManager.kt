/*
 * Defines how remote configuration values are read by key, and adds extension getters that turn
 * single keys into strings or typed settings. Every typed getter goes through getJsonObject.
 * getJsonObject reads the raw string with getString, gets the shared Gson from Koin through
 * getGson, and parses into the type inferred from the getter's return type. Each call reads and
 * parses again, with no caching. When a value is missing or does not parse, most JSON getters
 * return a newly built default object, while three return null. Plain string getters return
 * getString's result untouched.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.manager

import com.privovio.publicfeature.datacenter.model.remoconfig.key.IRemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.setting.RemoteConfigSetting
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AdBannerCampaign
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AdditionalInformationSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AppRatingSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ArticlePageConfigSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.CustomGroupImageRecognitionSettings
import com.privovio.publicfeature.datacenter.model.remoconfig.data.FeatureCSATSurveySetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.GrandTotalActivity2023Setting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.GuestRegisterButtonV2Setting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ImportBrokerCardSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ImportBrokerCarouselSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.IndexRealtimeNewsSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.InventoryAssetSettings
import com.privovio.publicfeature.datacenter.model.remoconfig.data.InventoryImageRecognitionSettings
import com.privovio.publicfeature.datacenter.model.remoconfig.data.LocalNotification
import com.privovio.publicfeature.datacenter.model.remoconfig.data.MarqueeAnnouncementSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserGainVipSettings
import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserOfferEntrySetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.NewUserOfferPageSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PersonalWeeklyReport
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PocketOrderSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchaseAlertProductSettingV3
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchaseAlertProductSettingV4
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchaseAlertProductSettingV5
import com.privovio.publicfeature.datacenter.model.remoconfig.data.PurchasePageSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.QuotaTrialConfig
import com.privovio.publicfeature.datacenter.model.remoconfig.data.RepoAiChatEntryIconType
import com.privovio.publicfeature.datacenter.model.remoconfig.data.SelectStockStrategyFeaturedSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.StockHealthCheckTrialActivitySetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.TrialMechanismDialog
import com.privovio.publicfeature.datacenter.model.remoconfig.data.TrialMechanismSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.data.UserWatchDog
import com.privovio.publicfeature.datacenter.model.remoconfig.key.RemoteConfigKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.context.GlobalContext

/**
 * 遠端設定管理
 *
 */
interface RemoteConfigManager {

    /**
     * 目前 remote config 版本
     */
    fun getConfigGeneration(): Long

    /**
     * 更新 remote config
     */
    suspend fun updateConfigSetting(remoteConfigSetting: RemoteConfigSetting): Result<Unit>

    /**
     * 確認是否有屬性對應值
     */
    fun hasValue(remoteConfigKey: IRemoteConfigKey): Boolean

    /**
     * 取得屬性對應值
     */
    fun getString(remoteConfigKey: IRemoteConfigKey): String

    /**
     * 取得屬性對應值
     */
    fun getLong(remoteConfigKey: IRemoteConfigKey): Long

    /**
     * 取得屬性對應值
     */
    fun getDouble(remoteConfigKey: IRemoteConfigKey): Double

    /**
     * 取得屬性對應值
     */
    fun getBoolean(remoteConfigKey: IRemoteConfigKey): Boolean

    /**
     * 從遠端取得與啟動最後取得值
     */
    suspend fun fetchAndActivate(): Result<Unit>

    /**
     * 重置遠端設定
     */
    suspend fun reset(): Result<Unit>

    /**
     * 取得目前所有遠端設定
     */
    fun getAll(): Map<String, String>
}


/**
 * Get gson
 *
 */
fun RemoteConfigManager.getGson(): Gson {
    // Looks up the Gson bound under the DATA_CENTER_GSON qualifier in the global Koin container on
    // every call. Koin must therefore be started with that definition before any JSON getter runs,
    // because GlobalContext.get() throws when Koin has not been started.
    return GlobalContext.get().get(qualifier = DATA_CENTER_GSON)
}

/**
 * Parses the value of [remoteConfigKey] as JSON, or returns null when it fails.
 *
 */
inline fun <reified T : Any> RemoteConfigManager.getJsonObject(remoteConfigKey: IRemoteConfigKey): T? {
    // runCatching wraps the whole chain, so an exception from getString, from the Koin lookup in
    // getGson or from Gson parsing becomes null. The caller then applies its fallback, and a
    // failure cannot be told apart from an unparsable value.
    return runCatching {
        val string = getString(remoteConfigKey)
        // T is reified in this inline function, so the anonymous TypeToken subclass captures the
        // full type at each call site, type arguments included. A getter returning
        // List<LocalNotification> therefore gets LocalNotification elements rather than Gson's
        // generic maps.
        val targetType = object : TypeToken<T>() {}.type
        // Gson can also return null without throwing, for example when the stored text is the JSON
        // literal null. That null passes through getOrNull unchanged.
        getGson().fromJson<T>(string, targetType)
    }.getOrNull()
}

/**
 * 取得App狀態
 *
 */
fun RemoteConfigManager.getAppStatus(): String = getString(RemoteConfigKey.AppStatus)

/**
 * 取得App狀態 公告
 *
 */
fun RemoteConfigManager.getAppStatusAnnouncement(): String = getString(RemoteConfigKey.AppStatusAnnouncement)


/**
 * 取得 ServerUrl
 *
 */
fun RemoteConfigManager.getServerUrl(): String = getString(RemoteConfigKey.ServerUrl)

/**
 * 取得 VipServerUrl
 *
 */
fun RemoteConfigManager.getVipServerUrl(): String = getString(RemoteConfigKey.VipServerUrl)

/**
 * Contains domain for identity service calls.
 *
 */
fun RemoteConfigManager.getIdentityDomain(): String = getString(RemoteConfigKey.IdentityDomain)

/**
 * Contains domain for profile service calls.
 *
 */
fun RemoteConfigManager.getProfileDomain(): String = getString(RemoteConfigKey.ProfileDomain)

/**
 * Contains domain for get access token.
 *
 */
fun RemoteConfigManager.getAuthorizationServerDomain(): String =
    getString(RemoteConfigKey.AuthorizationServerDomain)

/**
 * Contains domain for frontEndLogger service calls.
 *
 */
fun RemoteConfigManager.getFrontEndLoggerDomain(): String =
    getString(RemoteConfigKey.FrontEndLoggerDomain)

/**
 * Contains domain for podcastService service calls.
 *
 */
fun RemoteConfigManager.getPodcastServiceDomain(): String =
    getString(RemoteConfigKey.PodcastServiceDomain)

/**
 * Contains domain for RealtimeChartImageDomain service calls.
 *
 */
fun RemoteConfigManager.getRealtimeChartImageDomain(): String =
    getString(RemoteConfigKey.RealtimeChartImageDomain)

/**
 * Contains domain for dtno source.
 *
 */
fun RemoteConfigManager.getDtnoSource(): String =
    getString(RemoteConfigKey.DtnoSource)

/**
 * Contains domain for dtno v2.
 *
 */
fun RemoteConfigManager.getDtnoV2Domain(): String =
    getString(RemoteConfigKey.DtnoV2Domain)

/**
 * 取得選股王Ai指南針進入圖標
 *
 */
fun RemoteConfigManager.getAiEntryIconType(): RepoAiChatEntryIconType {
    // The raw string is handed to fromValue, so fromValue, not this getter, decides how an unknown
    // or absent value maps to an icon type.
    return RepoAiChatEntryIconType.fromValue(getString(RemoteConfigKey.AiEntryIconType))
}

/**
 * 取得未註冊使用者/按鈕
 *
 */
fun RemoteConfigManager.getGuestRegisterButtonV2(): GuestRegisterButtonV2Setting? {
    // Unlike most getters here, this one has no default. A missing or unparsable value yields
    // null, and callers have to handle it.
    val key = RemoteConfigKey.GuestRegisterButtonV2
    return getJsonObject(key)
}

/**
 * 取得會員中心/其他資訊
 *
 */
fun RemoteConfigManager.getAdditionalInformationSetting(): AdditionalInformationSetting {
    // On failure this falls back to two built-in API domains, so callers always receive a non-null
    // pair.
    return getJsonObject(RemoteConfigKey.AdditionalInformationSetting) ?: AdditionalInformationSetting(
        twApiDomain = "https://chips-api.example/",
        internationalApiDomain = "https://global-api.example/"
    )
}

/**
 * 取得會員中心/其他資訊/台股-Server
 *
 */
fun RemoteConfigManager.getTwAdditionalInformationWebSocket(): String {
    // Returned exactly as getString gives it, with no parsing and no default applied here, unlike
    // the JSON setting above.
    return getString(RemoteConfigKey.TwAdditionalInformationWebSocket)
}

/**
 * 取得會員中心/其他資訊/國際-Server
 *
 */
fun RemoteConfigManager.getInternationalAdditionalInformationWebSocket(): String {
    return getString(RemoteConfigKey.InternationalAdditionalInformationWebSocket)
}

/**
 * User watch dog.
 *
 */
fun RemoteConfigManager.getUserWatchDog(): UserWatchDog {
    val key = RemoteConfigKey.UserWatchDog
    // The fallback is disabled with an empty watch list, so a bad value turns the feature off
    // instead of producing null.
    return getJsonObject(key) ?: UserWatchDog(isEnabled = false, watchList = emptyList())
}

/**
 * 取得付費頁面版位設定
 *
 */
fun RemoteConfigManager.getPurchaseSetting(): PurchasePageSetting {
    val key = RemoteConfigKey.PurchaseSetting
    // The fallback carries empty carousel and plan lists and null images.
    return getJsonObject(key) ?: PurchasePageSetting(
        carouselList = listOf(), planList = listOf(), planComparableImage = null,
        planTitleImage = null
    )
}

/**
 * 取得本機通知
 *
 */
fun RemoteConfigManager.getLocalNotifications(): List<LocalNotification> {
    val key = RemoteConfigKey.LocalNotifications
    // T is inferred as List<LocalNotification> from the return type, so the remote value must be a
    // JSON array. A JSON object or any other shape fails to parse and yields an empty list.
    return getJsonObject(key) ?: emptyList()
}

/**
 * 取得文章推薦演算法模式
 *
 */
fun RemoteConfigManager.getRecommendationsArticleAlgorithm(): String {
    return getString(RemoteConfigKey.RecommendFormMode)
}

/**
 * 取得試用機制設定
 *
 */
fun RemoteConfigManager.getTrialMechanismSetting(): TrialMechanismSetting {
    val key = RemoteConfigKey.TrialMechanismSettings
    // Every field of the fallback is null, so each part must be null-checked even when the result
    // is the default.
    return getJsonObject(key) ?: TrialMechanismSetting(
        appEventListWeights = null,
        guestTrialKey = null,
        trialKey = null,
        showPopupEventList = null,
        afterPopupCloseAction = null
    )
}


/**
 * 取得活動設定
 *
 */
fun RemoteConfigManager.getGrandTotalActivity2023Setting(): GrandTotalActivity2023Setting {
    val key = RemoteConfigKey.GrandTotalActivity2023
    // The fallback is disabled and carries neither activity id.
    return getJsonObject(key) ?: GrandTotalActivity2023Setting(isEnabled = false, activityId = null, winStreakActivityId = null)
}


/**
 * 取得選股王策略精選設定
 *
 */
fun RemoteConfigManager.getSelectStockStrategyFeaturedSettings(): List<SelectStockStrategyFeaturedSetting> {
    val key = RemoteConfigKey.SelectStockStrategyFeatured
    // Expects a JSON array of strategy entries, and anything else gives an empty list.
    return getJsonObject(key) ?: emptyList()
}


/**
 * 取得選股王圖庫辨識設定
 *
 */
fun RemoteConfigManager.getCustomGroupImageRecognitionSettings(): CustomGroupImageRecognitionSettings {
    val key = RemoteConfigKey.CustomGroupImageRecognitionSettings
    // Both image-recognition getters fall back to isEnabled = false, so a bad value switches
    // recognition off rather than on.
    return getJsonObject(key) ?: CustomGroupImageRecognitionSettings(isEnabled = false)
}


/**
 * 取得庫存圖片辨識設定
 *
 */
fun RemoteConfigManager.getInventoryImageRecognitionSettings(): InventoryImageRecognitionSettings {
    val key = RemoteConfigKey.InventoryImageRecognitionSettings
    return getJsonObject(key) ?: InventoryImageRecognitionSettings(isEnabled = false)
}

/**
 * Contains domain for stock realtime chart image service calls.
 *
 */
fun RemoteConfigManager.getStockRealtimeChartImageDomain(): String =
    getString(RemoteConfigKey.StockRealtimeChartImageDomain)

/**
 * 指定哪些事件要使用 firebase 上傳
 *
 */
fun RemoteConfigManager.getFirebaseEventList(): List<String> {
    val key = RemoteConfigKey.FirebaseEventList
    // The event-list getters in this group each parse a JSON array of event names and fall back to
    // an empty list. For example, the value ["a","b"] yields two names. A malformed value yields
    // none, which is the same result as an explicitly empty array.
    return getJsonObject(key) ?: emptyList()
}

/**
 * 指定哪些事件要使用 minevel 上傳
 *
 */
fun RemoteConfigManager.getMinevelEventList(): List<String> {
    val key = RemoteConfigKey.MinevelEventList
    return getJsonObject(key) ?: emptyList()
}

/**
 * 指定哪些事件要使用 mixpanel 上傳
 *
 */
fun RemoteConfigManager.getMixpanelEventList(): List<String> {
    val key = RemoteConfigKey.MixpanelEventList
    return getJsonObject(key) ?: emptyList()
}

/**
 * 指定哪些事件要使用 appsFlyer 上傳
 *
 */
fun RemoteConfigManager.getAppsFlyerEventList(): List<String> {
    val key = RemoteConfigKey.AppsFlyerEventList
    return getJsonObject(key) ?: emptyList()
}

/**
 * 指定哪些事件要使用 Adjust 上傳
 *
 */
fun RemoteConfigManager.getAdjustEventTokenMap(): Map<String, String> {
    val key = RemoteConfigKey.AdjustEventList
    // Here T is Map<String, String>, so the value must be a JSON object; for example,
    // {"login":"abc"} gives one entry. A JSON array, which the neighbouring list getters expect,
    // fails to parse here and yields an empty map.
    return getJsonObject(key) ?: emptyMap()
}

/**
 * 指定哪些事件要使用 Meta 上傳
 *
 */
fun RemoteConfigManager.getMetaEventList(): List<String> {
    val key = RemoteConfigKey.MetaEventList
    return getJsonObject(key) ?: emptyList()
}

/**
 * 取得個人週報字串
 *
 */
fun RemoteConfigManager.getPersonalWeeklyReport(): PersonalWeeklyReport {
    val key = RemoteConfigKey.PersonalWeeklyReport
    return getJsonObject(key) ?: PersonalWeeklyReport(showOnMorePage = false, url = "")
}


/**
 * Get trial mechanism dialog setting.
 *
 */
fun RemoteConfigManager.getTrialMechanismDialog(): TrialMechanismDialog {
    val key = RemoteConfigKey.TrialMechanismDialog
    // When the value cannot be parsed, the dialog text falls back to built-in Traditional Chinese
    // title, body and button strings rather than null.
    return getJsonObject(key) ?: TrialMechanismDialog(
        title = "今日的試用結束囉！",
        content = "你可以繼續使用 APP 的部分功能，升級專業版後，即可無限次數、時間的使用全部的功能喔 !",
        negativeButton = "取消",
        positiveButton = "升級專業版"
    )
}

/**
 * 取得滿意度調查設定檔
 *
 */
fun RemoteConfigManager.getSurveySatisfactionSetting(): FeatureCSATSurveySetting {
    val key = RemoteConfigKey.SurveySatisfaction
    // The first argument is an empty list, and every star level from one to five gets an empty
    // quick-reply list, so the fallback offers no quick replies for any rating.
    return getJsonObject(key) ?: FeatureCSATSurveySetting(
        listOf(), FeatureCSATSurveySetting.CSATQuickReplies(
            oneStarReplies = emptyList(),
            twoStarReplies = emptyList(),
            threeStarReplies = emptyList(),
            fourStarReplies = emptyList(),
            fiveStarReplies = emptyList()
        )
    )
}

/**
 * 取得口袋證券設定
 *
 */
fun RemoteConfigManager.getPocketOrderSetting(): PocketOrderSetting {
    val key = RemoteConfigKey.PocketOrderSetting
    // The fallback is passed positionally as three built-in link strings followed by an empty
    // fourth value. Their order must match the PocketOrderSetting constructor.
    return getJsonObject(key) ?: PocketOrderSetting(
        "https://www.pocket.tw/openaccountonline/oa/home",
        "https://i.imgur.com/aFa9q4q.png",
        "https://www.pocket.tw/EDM/landingpage/index.html?utm_source=MKK000",
        ""
    )
}

/**
 * 取得口袋扣款結算時間
 */
fun RemoteConfigManager.getPocketSettlementExecuteTime(): String {
    // Returned raw, so its time format is whatever the remote value holds.
    return getString(RemoteConfigKey.PocketSettlementExecuteTime)
}


/**
 * 取得「引導匯入券商」之輪播圖設定
 *
 */
fun RemoteConfigManager.getImportBrokerCarouselSetting(): ImportBrokerCarouselSetting{
    val key = RemoteConfigKey.ImportBrokerCarousel
    // Both import-broker getters fall back to an object wrapping an empty list.
    return getJsonObject(key) ?: ImportBrokerCarouselSetting(listOf())
}

/**
 * 取得「引導匯入券商」之券商卡片設定
 *
 */
fun RemoteConfigManager.getImportBrokerCardSetting(): ImportBrokerCardSetting{
    val key = RemoteConfigKey.ImportBrokerCard
    return getJsonObject(key) ?: ImportBrokerCardSetting(listOf())
}

/**
 * 取得選股王庫存試用活動
 */
fun RemoteConfigManager.getStockCheckTrialActivitySetting(): StockHealthCheckTrialActivitySetting {
    val key = RemoteConfigKey.StockCheckTrialActivity
    // Only enable carries a real value in the fallback; every other field is null.
    return getJsonObject(key) ?: StockHealthCheckTrialActivitySetting(
        enable = false,
        id = null,
        title = null,
        image = null,
        content = null,
        confirmButtonText = null,
        trialTimes = null
    )
}

/**
 * 取得廣告橫幅設定
 */
fun RemoteConfigManager.getAdBanner(): AdBannerCampaign {
    val key = RemoteConfigKey.AdBanner
    // The fallback campaign is disabled, has no position ads, and uses campaignId "-1" instead of
    // a real id.
    return getJsonObject(key) ?: AdBannerCampaign(
        campaignId = "-1",
        isEnabled = false,
        positionAds = emptyList()
    )
}

/**
 * 取得單一個股頁評分彈窗機制
 *
 */
fun RemoteConfigManager.getAppRatingEnterSingleStockPageSetting(): AppRatingSetting {
    val key = RemoteConfigKey.PopupAppRatingEnterSingleStockPage
    // The arguments are positional: a label, false, 14, 10 and a form address. The
    // calculation-page fallback below differs only in its label and in 5 for the fourth argument,
    // so the two labels track those fourth values, 10 and 5.
    return getJsonObject(key) ?: AppRatingSetting(
        "個股頁進入次數達10次",
        false,
        14,
        10,
        "https://forms.gle/sq7fhoG3XQyVyQ1s5"
    )
}

/**
 * 取得計算機頁面滿意度彈窗機制
 *
 */
fun RemoteConfigManager.getAppRatingEnterCalculationPageSetting(): AppRatingSetting {
    val key = RemoteConfigKey.PopupAppRatingEnterCalculationPage
    return getJsonObject(key) ?: AppRatingSetting(
        "計算機頁進入次數達5次",
        false,
        14,
        5,
        "https://forms.gle/sq7fhoG3XQyVyQ1s5"
    )
}

/**
 * Get app rating page setting.
 *
 */
fun RemoteConfigManager.getAppRatingPageSetting(pageType: PageType): AppRatingSetting {
    // Dispatches to one of the two per-page getters. The when is used as an expression with no
    // else branch, so it covers every PageType value, and a new PageType value will not compile
    // until a branch is added here.
    return when (pageType) {
        PageType.SINGLE_STOCK -> {
            getAppRatingEnterSingleStockPageSetting()
        }

        PageType.CALCULATION -> {
            getAppRatingEnterCalculationPageSetting()
        }
    }
}


/**
 * Get quota trial config.
 *
 */
fun RemoteConfigManager.getQuotaTrialConfig(): QuotaTrialConfig {
    val key = RemoteConfigKey.QuotaTrialConfig
    // The fallback gives empty lists for the guest, free and vip tiers.
    return getJsonObject(key) ?: QuotaTrialConfig(
        guest = listOf(),
        free = listOf(),
        vip = listOf()
    )
}

/**
 * Gets article page config .
 *
 */
fun RemoteConfigManager.getArticlePageConfigSetting(): ArticlePageConfigSetting {
    // On any read or parse failure, the three-tab default from getDefaultArticlePageConfigSetting
    // is built again and returned.
    return getJsonObject<ArticlePageConfigSetting>(RemoteConfigKey.ArticlePageConfig) ?: getDefaultArticlePageConfigSetting()
}

/**
 * Article page config used when the remote value is missing or invalid.
 */
private fun getDefaultArticlePageConfigSetting(): ArticlePageConfigSetting {
    // All three default configs use "or" keyword matching. The first two filter on titles, while
    // the third filters on tags.
    return ArticlePageConfigSetting(
        listOf(
            ArticlePageConfigSetting.ArticlePageConfig(
                pageName = "趨勢追蹤",
                filter = ArticlePageConfigSetting.ArticlePageFilter(
                    title = ArticlePageConfigSetting.FilterKeywordsSetting(
                        keywords = listOf(
                            "起漲K線最新消息",
                            "技術面",
                            "起漲點",
                            "起漲K線APP",
                            "起漲",
                            "強勢股",
                            "籌碼K線APP"
                        ),
                        operator = "or"
                    )
                ),
                pinnedArticleId = ""
            ),
            ArticlePageConfigSetting.ArticlePageConfig(
                pageName = "實戰教學",
                filter = ArticlePageConfigSetting.ArticlePageFilter(
                    title = ArticlePageConfigSetting.FilterKeywordsSetting(
                        keywords = listOf(
                            "起漲K線新手教學"
                        ),
                        operator = "or"
                    )
                ),
                pinnedArticleId = ""
            ),
            ArticlePageConfigSetting.ArticlePageConfig(
                pageName = "即時焦點",
                filter = ArticlePageConfigSetting.ArticlePageFilter(
                    tag = ArticlePageConfigSetting.FilterKeywordsSetting(
                        keywords = listOf(
                            "cmoneyairesearcher"
                        ),
                        operator = "or"
                    )
                ),
                pinnedArticleId = ""
            )
        )
    )
}

/**
 * Get purchase alert product setting V3.
 *
 */
fun RemoteConfigManager.getPurchaseAlertProductSettingV3(): PurchaseAlertProductSettingV3 {
    val key = RemoteConfigKey.PurchaseAlertProductSettingV3
    // The last three arguments are positional and follow named ones. Kotlin accepts this only
    // because each named argument sits in its declared position, so 0, 0 and null fill the ninth,
    // tenth and eleventh constructor parameters. Inserting or reordering parameters before them
    // would shift these values or break compilation.
    return getJsonObject(key) ?: PurchaseAlertProductSettingV3(
        backgroundColor = "#F2F2F2",
        title = "今日試用次數已達上限囉!",
        titleColor = "#FF7800",
        subTitle = "升級專業版，就能盡情瀏覽股票資訊!",
        subTitleColor = "#333333",
        planList = listOf(),
        confirmBtnBackgroundColor = "#FF7800",
        confirmBtnTitleColor = "#FFFFFF",
        0,
        0,
        null
    )
}

/**
 * Get purchase alert product setting V4.
 *
 */
fun RemoteConfigManager.getPurchaseAlertProductSettingV4(): PurchaseAlertProductSettingV4? {
    val key = RemoteConfigKey.PurchaseAlertProductSettingV4
    // V4 and V5 have no fallback, so null means the value was missing or did not parse. V3 above,
    // by contrast, always returns an object.
    return getJsonObject(key)
}

/**
 * Get purchase alert product setting V5.
 *
 */
fun RemoteConfigManager.getPurchaseAlertProductSettingV5(): PurchaseAlertProductSettingV5? {
    val key = RemoteConfigKey.PurchaseAlertProductSettingV5
    return getJsonObject(key)
}


/**
 * Contains domain for MobileServiceAccessTokenLoginDomain service calls.
 *
 */
fun RemoteConfigManager.getMobileServiceAccessTokenLoginDomain(): String =
    getString(RemoteConfigKey.MobileServiceAccessTokenLoginDomain)

/**
 * Get inventory asset settings.
 *
 */
fun RemoteConfigManager.getInventoryAssetSettings(): InventoryAssetSettings {
    val key = RemoteConfigKey.InventoryAssetSettings
    // The fallback is disabled and has no title.
    return getJsonObject(key) ?: InventoryAssetSettings(isEnabled = false, title = null)
}

/**
 * Get new user gain vip settings.
 *
 */
fun RemoteConfigManager.getNewUserGainVipSettings(): NewUserGainVipSettings {
    val key = RemoteConfigKey.NewUserGainVipPlan
    // This getter and the new-user offer getters below fall back to objects whose constructor
    // arguments are all null, so each field needs a null check.
    return getJsonObject(key) ?: NewUserGainVipSettings(null, null, null, null)
}

/**
 * Get new user offer page setting.
 *
 */
fun RemoteConfigManager.getNewUserOfferPageSetting(): NewUserOfferPageSetting {
    val key = RemoteConfigKey.NewUserOfferPageSetting
    return getJsonObject(key) ?: NewUserOfferPageSetting(null, null, null, null,null)
}

/**
 * 取得首頁即時新聞區塊設定
 */
fun RemoteConfigManager.getIndexRealtimeNewsSetting(): IndexRealtimeNewsSetting {
    val key = RemoteConfigKey.IndexRealtimeNewsSetting
    return getJsonObject(key) ?: IndexRealtimeNewsSetting(enabled = false, newsList = emptyList())
}

/**
 * 取得活動頁進入點
 */
fun RemoteConfigManager.getNewUserOfferEntrySetting(): NewUserOfferEntrySetting {
    val key = RemoteConfigKey.NewUserOfferEntry
    return getJsonObject(key) ?: NewUserOfferEntrySetting(null, null, null)
}


/**
 * Get marquee announcement.
 *
 */
fun RemoteConfigManager.getMarqueeAnnouncement(): MarqueeAnnouncementSetting {
    val key = RemoteConfigKey.MarqueeAnnouncement
    // Uses MarqueeAnnouncementSetting's no-argument constructor, so the fallback is whatever
    // defaults that class declares. Changing those defaults changes what this getter returns for a
    // bad value.
    return getJsonObject(key) ?: MarqueeAnnouncementSetting()
}
