package com.privovio.publicfeature.feature.analytics.model.adapter

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.adjust.AdjustAdapter
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapter
import com.privovio.publicfeature.feature.analytics.model.appsflyer.AppsFlyerAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.listener.AnalyticsListener
import com.privovio.publicfeature.feature.analytics.model.meta.MetaAdapter
import com.privovio.publicfeature.feature.analytics.model.mixpanel.MixpanelAdapter
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter

/**
 *  分析統計介面
 */
interface AnalyticsAdapter {

    /**
     * 取得 [FirebaseAnalyticsAdapter]
     */
    fun getFirebaseAdapter(): FirebaseAnalyticsAdapter

    /**
     * 取得 [UserBehaviorAdapter]
     */
    fun getUserBehaviorAdapter(): UserBehaviorAdapter

    /**
     * 取得 [MixpanelAdapter]
     */
    fun getMixpanelAdapter(): MixpanelAdapter

    /**
     * 取得 [AppsFlyerAdapter]
     */
    fun getAppsFlyerAdapter(): AppsFlyerAdapter

    /**
     * 註冊 adjust 的 [AdjustAdapter]
     */
    fun setAdjustAdapter(adjustAdapter: AdjustAdapter?)

    /**
     * 取得 [AdjustAdapter]
     */
    fun getAdjustAdapter(): AdjustAdapter?

    /**
     * 註冊 minevel 的 [MinevelAdapter]
     */
    fun setMinevelAdapter(minevelAdapter: MinevelAdapter?)

    /**
     * 取得 [MinevelAdapter]
     */
    fun getMinevelAdapter(): MinevelAdapter?

    /**
     * 設置是否為開發模式
     */
    fun setDebugEnable(isEnabled: Boolean)

    /**
     * 是否為開發模式
     */
    fun isDebugEnabled(): Boolean

    /**
     * 註冊 meta 的 [MetaAdapter]
     */
    fun setMetaAdapter(metaAdapter: MetaAdapter?)

    /**
     * 取得 [MetaAdapter]
     */
    fun getMetaAdapter(): MetaAdapter?

    /**
     * 取得 CmoneyAppId
     */
    fun getCMoneyAppId(): Int

    /**
     * 取得 CmoneyClientId
     */
    fun getCMoneyClientId(): String

    /**
     * 取得 userId
     */
    fun getUserId(): String

    /**
     * 設置 userId
     */
    fun setUserId(userId: String)

    /**
     * 取得 deviceId
     */
    fun getDeviceId(): String

    /**
     * 重置
     *
     */
    fun reset()

    /**
     * 送出事件紀錄
     * @param isUserBehaviorLog 是否要記錄使用者行為
     * @param isFirebaseLog     是否要記錄 Firebase
     * @param isMinevelLog       是否要記錄 Minevel
     * @param isMixpanelLog     是否要記錄 Mixpanel
     * @param isAppsFlyerLog    是否要記錄 AppsFlyer
     * @param isAdjustLog       是否要記錄 Adjust
     * @param isMetaLog         是否要記錄 Meta
     */
    fun logEvent(
        isUserBehaviorLog: Boolean = true,
        isFirebaseLog: Boolean = true,
        isMinevelLog: Boolean = true,
        isMixpanelLog: Boolean = true,
        isAppsFlyerLog: Boolean = true,
        isMetaLog: Boolean = true,
        isFilterEvent: Boolean = true,
        isAdjustLog: Boolean = true,
        event: UserEvent
    )

    /**
     * 記錄開始的事件
     *
     * @param isUserBehaviorLog     是否要記錄使用者行為
     * @param isMixpanelLog         是否要記錄 Mixpanel
     * @param isFilterEvent         是否進行過濾不合法事件
     */
    fun startTimeEvent(
        isUserBehaviorLog: Boolean = true,
        isMixpanelLog: Boolean = true,
        isFilterEvent: Boolean = true,
        event: UserEvent
    )

    /**
     * 記錄結束的時間
     *
     * @param isUserBehaviorLog 是否要記錄使用者行為
     * @param isMixpanelLog     是否要記錄 Mixpanel
     * @param isFilterEvent     是否進行過濾不合法事件
     */
    fun endTimeEvent(
        isUserBehaviorLog: Boolean = true,
        isMixpanelLog: Boolean = true,
        isFilterEvent: Boolean = true,
        event: UserEvent
    )

    /**
     * 為事件設置使用者屬性
     *
     * @param isFirebaseEnabled 是否要設置 Firebase
     * @param isMinevelEnabled   是否要設置 Minevel
     * @param isMixpanelEnabled 是否要設置 Mixpanel
     * @param name              屬性名稱
     * @param value             屬性內容
     */
    fun setUserProperty(
        isFirebaseEnabled: Boolean = true,
        isMinevelEnabled: Boolean = true,
        isMixpanelEnabled: Boolean = true,
        name: String,
        value: String?
    )

    /**
     * 為事件設置使用者屬性
     *
     * @param isFirebaseEnabled 是否要設置 Firebase
     * @param isMinevelEnabled   是否要設置 Minevel
     * @param isMixpanelEnabled 是否要設置 Mixpanel
     * @param property          屬性內容
     */
    fun setUserProperty(
        isFirebaseEnabled: Boolean = true,
        isMinevelEnabled: Boolean = true,
        isMixpanelEnabled: Boolean = true,
        property: UserProperty<*>
    )

    /**
     * 為事件設置使用者屬性
     *
     * @param isFirebaseEnabled 是否要設置 Firebase
     * @param isMinevelEnabled   是否要設置 Minevel
     * @param isMixpanelEnabled 是否要設置 Mixpanel
     * @param properties        屬性內容
     */
    fun setUserProperties(
        isFirebaseEnabled: Boolean = true,
        isMinevelEnabled: Boolean = true,
        isMixpanelEnabled: Boolean = true,
        properties: List<UserProperty<*>>
    )

    /**
     * 註冊事件結果回呼
     */
    fun addAnalyticsListener(listener: AnalyticsListener)

    /**
     * 移除事件結果回呼
     */
    fun removeAnalyticsListener(listener: AnalyticsListener)


    /**
     * 上傳事件
     */
    fun flushEvents()


}
