package com.privovio.publicfeature.datacenter.model.remoconfig.key

/**
 * Object names differ from their strings; the strings must stay spelled exactly as the remote
 * parameters.
 */
sealed class RemoteConfigKey(override val name: String) : IRemoteConfigKey {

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

    /**
     * Shares its name with the data class UserWatchDog, so qualify one when both are imported.
     */
    object UserWatchDog :
        RemoteConfigKey("userWatchDog") {
    }

    /**
     * The string is podcastDomain, not the object's name.
     */
    object PodcastServiceDomain : RemoteConfigKey(
        name = "podcastDomain"
    )

    object AppStatusAnnouncement : RemoteConfigKey(
        name = "statusAnnouncement"
    )

    object AppStatus : RemoteConfigKey("appStatus")

    /**
     * Capitalised, unlike most keys; keep this spelling.
     */
    object IndexHotSearchTips : RemoteConfigKey("IndexHotSearchTips")

    object TwAdditionalInformationWebSocket : RemoteConfigKey("websocketDomainJWT")

    // 補充教材美國股市國際web socket的網域
    object InternationalAdditionalInformationWebSocket : RemoteConfigKey("usaWebsocketDomain") {
    }

    object PurchaseSetting : RemoteConfigKey("purchasePageSetting")

    object TrialMechanismSettings : RemoteConfigKey("TrialMechanismSettings")

    object RecommendFormMode : RemoteConfigKey("RecommendFormModeABTest")
}
