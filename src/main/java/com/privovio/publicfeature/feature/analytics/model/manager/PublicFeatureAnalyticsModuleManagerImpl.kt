/*
 * Holds the analytics adapter and a debug flag kept in step with it, and offers a one-time static
 * setup of the analytics SDKs. Instances come only from Builder, because the primary constructor
 * is private. The flag is pushed to the adapter at construction and on every change. The static
 * initialization is separate from any instance and reads its dependencies from the global Koin
 * container, so Koin must be started first.
 */
package com.privovio.publicfeature.feature.analytics.model.manager

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.quantumgraph.sdk.QG
import org.koin.core.context.GlobalContext

/**
 * @param isDebugEnabled 是開啟除錯模式
 * @param analyticsAdapter 分析介面卡轉接頭
 */
class PublicFeatureAnalyticsModuleManagerImpl private constructor(
    override var isDebugEnabled: Boolean,
    override val analyticsAdapter: AnalyticsAdapter
) : PublicFeatureAnalyticsModuleManager {

    /**
     * The adapter gets the initial debug flag here at construction.
     */
    init {
        analyticsAdapter.setDebugEnable(isDebugEnabled)
    }

    /**
     * Copies isDebug as it stands when build() runs, so a Builder block must set it before it
     * returns. The default is false.
     */
    constructor(builder: Builder) : this(
        builder.isDebug,
        builder.analyticsAdapter
    )

    /**
     * The stored flag changes and the adapter is given the new value.
     */
    override fun setDebugEnable(isEnabled: Boolean) {
        isDebugEnabled = isEnabled
        analyticsAdapter.setDebugEnable(isEnabled)
    }

    companion object {
        fun initialization(
            context: Context,
            cmoneyAppId: Int,
            minevelAppId: String = "",
            minevelSenderId: String = "",
            appsflyerDevKey: String = "",
            adjustAppToken: String = "",
            isDebug: Boolean = false,
        ) {
            val applicationContext = context.applicationContext
            AnalyticsAgent.initialization(applicationContext) {
                appId = cmoneyAppId
            }
            if (minevelAppId.isNotEmpty() && minevelSenderId.isNotEmpty()) {
                // The cast relies on applicationContext being the Application instance.
                QG.initializeSdk(
                    applicationContext as Application,
                    minevelAppId,
                    minevelSenderId
                )
            }
            // 實例化Mixpanel
            GlobalContext.get().get<MixpanelAPI>()
            // AppsFlyer and Adjust are each set up only when their key is given. The empty default
            // skips them.
            if (appsflyerDevKey.isNotEmpty()) {
                val appsflyer = AppsFlyerLib.getInstance()
                appsflyer.setDebugLog(isDebug)
                appsflyer.init(appsflyerDevKey, null, applicationContext)
                val analyticLocalDataModelDelegate: AnalyticSharedLocalDataModelDelegate =
                    GlobalContext.get().get()
                // The customer user id is set from the stored device id before start() is called.
                appsflyer.setCustomerUserId(analyticLocalDataModelDelegate.deviceId)
                appsflyer.start(applicationContext)
            }
            if (adjustAppToken.isNotEmpty()) {
                // isDebug picks the sandbox environment and verbose logging. Otherwise it uses
                // production and logs warnings only.
                val environment = if (isDebug) {
                    AdjustConfig.ENVIRONMENT_SANDBOX
                } else {
                    AdjustConfig.ENVIRONMENT_PRODUCTION
                }
                val adjustConfig = AdjustConfig(
                    applicationContext,
                    adjustAppToken,
                    environment
                )
                adjustConfig.setLogLevel(
                    if (isDebug) LogLevel.VERBOSE
                    else LogLevel.WARN
                )
                val analyticLocalDataModelDelegate: AnalyticSharedLocalDataModelDelegate =
                    GlobalContext.get().get()
                val externalDeviceId = analyticLocalDataModelDelegate.deviceId
                // An empty stored device id is not passed on, so Adjust then runs without an
                // external device id.
                if (externalDeviceId.isNotEmpty()) {
                    adjustConfig.setExternalDeviceId(externalDeviceId)
                }
                Adjust.initSdk(adjustConfig)
            }
        }
    }

    class Builder(val analyticsAdapter: AnalyticsAdapter) {
        companion object {
            fun build(
                analyticsAdapter: AnalyticsAdapter,
                block: Builder.() -> Unit
            ): PublicFeatureAnalyticsModuleManager {
                // Applies the caller's block to a fresh Builder. For example, build(adapter) {
                // isDebug = true } yields a manager whose adapter got setDebugEnable(true) in
                // init.
                return Builder(analyticsAdapter).apply(block).build()
            }
        }

        var isDebug: Boolean = false

        fun build(): PublicFeatureAnalyticsModuleManager {
            return PublicFeatureAnalyticsModuleManagerImpl(this)
        }
    }
}
