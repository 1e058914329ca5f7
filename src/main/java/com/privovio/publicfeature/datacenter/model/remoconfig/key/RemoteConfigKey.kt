/*
 * Lists the keys used to read values from remote configuration as a closed set of singleton
 * objects. Each object carries the exact string under which its value is stored. Callers pass one
 * of these objects instead of a raw string. Because the parent is sealed, a when over the keys can
 * be checked for completeness.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.key

/**
 * The name property fulfils the IRemoteConfigKey contract and is the lookup string itself, so it
 * must match the stored key exactly; the object's Kotlin name never takes part in the lookup.
 */
sealed class RemoteConfigKey(override val name: String) : IRemoteConfigKey {

    /**
     * RealtimeChartImageDomain and StockRealtimeChartImageDomain further down are separate keys
     * with separate strings, not aliases of one value.
     */
    object RealtimeChartImageDomain : RemoteConfigKey(
        name = "realtimeChartImageDomain"
    )

    object ServerUrl : RemoteConfigKey(
        name = "serverUrl"
    )

    object VipServerUrl : RemoteConfigKey(
        name = "vipServerUrl"
    )

    object AdditionalInformationSetting : RemoteConfigKey(
        name = "additionalInformationSetting"
    )

    object FrontEndLoggerDomain : RemoteConfigKey(
        name = "frontEndLoggerDomain"
    )

    object LocalNotifications : RemoteConfigKey(
        name = "localNotifications"
    )

    object UserWatchDog :
        RemoteConfigKey("userWatchDog") {
    }

    /**
     * From here on several strings differ from their object names, such as podcastDomain for
     * PodcastServiceDomain; renaming an object changes nothing stored, but editing a string points
     * the key at a different entry.
     */
    object PodcastServiceDomain : RemoteConfigKey(
        name = "podcastDomain"
    )

    object AppStatusAnnouncement : RemoteConfigKey(
        name = "statusAnnouncement"
    )

    object AppStatus : RemoteConfigKey("appStatus")

    /**
     * This string and the one for TrialMechanismSettings begin with an upper case letter, unlike
     * most keys here, and are used exactly as written.
     */
    object IndexHotSearchTips : RemoteConfigKey("IndexHotSearchTips")

    /**
     * The stored key names a JWT websocket domain rather than following the object's name.
     */
    object TwAdditionalInformationWebSocket : RemoteConfigKey("websocketDomainJWT")

    // 補充教材美國股市國際web socket的網域
    object InternationalAdditionalInformationWebSocket : RemoteConfigKey("usaWebsocketDomain") {
    }

    object PurchaseSetting : RemoteConfigKey("purchasePageSetting")

    object TrialMechanismSettings : RemoteConfigKey("TrialMechanismSettings")

    /**
     * The stored key carries an ABTest suffix that the object name drops.
     */
    object RecommendFormMode : RemoteConfigKey("RecommendFormModeABTest")

    // Keys the settings read; each is named as its object, first letter lower case.
    object AdBanner : RemoteConfigKey("adBanner")
    object AdjustEventList : RemoteConfigKey("adjustEventList")
    object AiEntryIconType : RemoteConfigKey("aiEntryIconType")
    object AppsFlyerEventList : RemoteConfigKey("appsFlyerEventList")
    object ArticlePageConfig : RemoteConfigKey("articlePageConfig")
    object AuthorizationServerDomain : RemoteConfigKey("authorizationServerDomain")
    object CustomGroupImageRecognitionSettings : RemoteConfigKey("customGroupImageRecognitionSettings")
    object DtnoSource : RemoteConfigKey("dtnoSource")
    object DtnoV2Domain : RemoteConfigKey("dtnoV2Domain")
    object FirebaseEventList : RemoteConfigKey("firebaseEventList")
    object GrandTotalActivity2023 : RemoteConfigKey("grandTotalActivity2023")
    object GuestRegisterButtonV2 : RemoteConfigKey("guestRegisterButtonV2")
    object IdentityDomain : RemoteConfigKey("identityDomain")
    object ImportBrokerCard : RemoteConfigKey("importBrokerCard")
    object ImportBrokerCarousel : RemoteConfigKey("importBrokerCarousel")
    object IndexRealtimeNewsSetting : RemoteConfigKey("indexRealtimeNewsSetting")
    object InventoryAssetSettings : RemoteConfigKey("inventoryAssetSettings")
    object InventoryImageRecognitionSettings : RemoteConfigKey("inventoryImageRecognitionSettings")
    object MarqueeAnnouncement : RemoteConfigKey("marqueeAnnouncement")
    object MetaEventList : RemoteConfigKey("metaEventList")
    object MinevelEventList : RemoteConfigKey("minevelEventList")
    object MixpanelEventList : RemoteConfigKey("mixpanelEventList")
    object MobileServiceAccessTokenLoginDomain : RemoteConfigKey("mobileServiceAccessTokenLoginDomain")
    object NewUserGainVipPlan : RemoteConfigKey("newUserGainVipPlan")
    object NewUserOfferEntry : RemoteConfigKey("newUserOfferEntry")
    object NewUserOfferPageSetting : RemoteConfigKey("newUserOfferPageSetting")
    object PersonalWeeklyReport : RemoteConfigKey("personalWeeklyReport")
    object PocketOrderSetting : RemoteConfigKey("pocketOrderSetting")
    object PocketSettlementExecuteTime : RemoteConfigKey("pocketSettlementExecuteTime")
    object PopupAppRatingEnterCalculationPage : RemoteConfigKey("popupAppRatingEnterCalculationPage")
    object PopupAppRatingEnterSingleStockPage : RemoteConfigKey("popupAppRatingEnterSingleStockPage")
    object ProfileDomain : RemoteConfigKey("profileDomain")
    /**
     * V3, V4 and V5 are three distinct keys, so entries for every version can exist side by side
     * and a reader picks a version by the object it passes.
     */
    object PurchaseAlertProductSettingV3 : RemoteConfigKey("purchaseAlertProductSettingV3")
    object PurchaseAlertProductSettingV4 : RemoteConfigKey("purchaseAlertProductSettingV4")
    object PurchaseAlertProductSettingV5 : RemoteConfigKey("purchaseAlertProductSettingV5")
    object QuotaTrialConfig : RemoteConfigKey("quotaTrialConfig")
    object SelectStockStrategyFeatured : RemoteConfigKey("selectStockStrategyFeatured")
    object StockCheckTrialActivity : RemoteConfigKey("stockCheckTrialActivity")
    object StockRealtimeChartImageDomain : RemoteConfigKey("stockRealtimeChartImageDomain")
    object SurveySatisfaction : RemoteConfigKey("surveySatisfaction")
    /**
     * Adding a key means adding an object here; any when over RemoteConfigKey without an else
     * branch must then handle it as well.
     */
    object TrialMechanismDialog : RemoteConfigKey("trialMechanismDialog")
}
