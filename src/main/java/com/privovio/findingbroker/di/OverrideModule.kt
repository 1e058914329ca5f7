/*
 * Registers Koin singletons for the networking stack and for the public-feature managers, each
 * built through its builder and given app-specific contracts, listeners and settings.
 * GlobalBackend2Manager is built from the per-service adapters of PublicFeatureDataCenterManager.
 * The qualified OkHttpClient then reads that manager, and both qualified Retrofit instances share
 * that one client and differ only in their Gson. The purchase and trial-mechanism listeners turn
 * UI callbacks into navigation, such as finishing the purchase screen, logging out or redirecting
 * to MainActivity. The overrideModule getter bundles every module here through includes.
 */
package com.privovio.findingbroker.di

import android.app.Activity
import android.content.Context
import com.privovio.analytics.user.model.event.DataParameter
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_GSON_NON_SERIALIZE_NULLS
import com.privovio.backend2.base.di.BACKEND2_OKHTTP_V2
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.findingbroker.datacenter.extension.ignoreAllCertification
import com.privovio.findingbroker.datacenter.repository.debugsetting.DebugSettingRepository
import com.privovio.findingbroker.ext.addChuckerInterceptor
import com.privovio.findingbroker.ext.backToLoginPage
import com.privovio.findingbroker.model.trialmechanism.AnalyticsConsumeQuotaListener
import com.privovio.findingbroker.usecase.logout.LogoutUseCase
import com.privovio.findingbroker.view.crm.CrmActivity
import com.privovio.findingbroker.view.main.MainActivity
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationBundle
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import com.privovio.hoverlog.CMoneyLogger
import com.privovio.hoverlog.EventType
import com.privovio.hoverlog.HoverLogData
import com.privovio.hoverlog.PlatformType
import com.privovio.publicfeature.datacenter.extension.addCMoneyApiAuthenticator
import com.privovio.publicfeature.datacenter.extension.addCMoneyApiTraceContextInterceptor
import com.privovio.publicfeature.datacenter.extension.addLogInterceptor
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManager
import com.privovio.publicfeature.datacenter.model.manager.PublicFeatureDataCenterManagerImpl
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManager
import com.privovio.publicfeature.domain.model.customgroup.PublicFeatureDomainCustomGroupManagerImpl
import com.privovio.publicfeature.domain.usecase.tryout.ConsumeTrialMechanismQuotaUseCase
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.minevel.MinevelAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.feature.analytics.model.event.DefaultUserEvent
import com.privovio.publicfeature.feature.analytics.model.firebase.FirebaseAnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.manager.PublicFeatureAnalyticsModuleManager
import com.privovio.publicfeature.feature.analytics.model.manager.PublicFeatureAnalyticsModuleManagerImpl
import com.privovio.publicfeature.feature.analytics.model.mixpanel.MixpanelAdapter
import com.privovio.publicfeature.feature.analytics.model.usebehavior.UserBehaviorAdapter
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManagerImpl
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManager
import com.privovio.publicfeature.feature.customgroup.model.manager.PublicFeatureCustomGroupManagerImpl
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerImplV2
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerV2
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManagerImpl
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManagerImpl
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManager
import com.privovio.publicfeature.feature.purchase.application.model.manager.PublicFeaturePurchaseManagerImpl
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener.PurchaseDetailListener
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManagerImpl
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManager
import com.privovio.publicfeature.feature.trialmechanism.model.manager.PublicFeatureTrialMechanismManagerImpl
import com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener.GuestUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener.MemberUpperLimitListener
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.google.gson.Gson
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Base URL of both Retrofit instances built by createBackend2RetrofitV2. Retrofit resolves
 * relative endpoint paths against it and rejects a base URL whose path does not end in "/", so the
 * trailing slash must stay.
 */
private const val DEFAULT_URL = "https://api.backend.example/"

/**
 * Koin singles are created lazily on first get, so the order of the three network definitions and
 * the manager inside this block does not decide the order in which they are built.
 */
private val overrideBackendModule = module {
    overrideBackend2OkHttpV2()
    overrideBackend2RetrofitV2()
    overrideBackend2RetrofitV2withGsonNonSerializeNulls()
    // Resolving this manager pulls in PublicFeatureDataCenterManager, BackendSetting and
    // JwtSetting. Resolving the BACKEND2_OKHTTP_V2 client also builds this manager first, because
    // the client's interceptors take it as an argument.
    single<GlobalBackend2Manager> {
        // The data-center manager is read once, when this singleton is first created, and every
        // setter below takes its value from that one adapter object.
        val domainAdapter = get<PublicFeatureDataCenterManager>().domainAdapter
        GlobalBackend2Manager.Builder(
            get<BackendSetting>(),
            get<JwtSetting>()
        ).apply {
            setAppId(114)
            setClientId("YOUR_CLIENT_ID")
            setPlatform(Platform.Android)
            // Each setter from here on passes one adapter property of domainAdapter straight to
            // the builder, unchanged, before build() is called at the end of the apply block.
            setAdditionInformationRevisitTwSettingAdapter(
                domainAdapter.additionInformationRevisitTwSettingAdapter
            )
            setAdditionInformationRevisitUsSettingAdapter(
                domainAdapter.additionInformationRevisitUsSettingAdapter
            )
            setActivitySettingAdapter(
                domainAdapter.activitySettingAdapter
            )
            setAiSocialSettingAdapter(
                domainAdapter.aiSocialSettingAdapter
            )
            setAuthorizationSettingAdapter(
                domainAdapter.authorizationSettingAdapter
            )
            setBillingSettingAdapter(
                domainAdapter.billingSettingAdapter
            )
            setBrokerDataTransmissionSettingAdapter(
                domainAdapter.brokerDataConvertSettingAdapter
            )
            setChatRoomSettingAdapter(
                domainAdapter.chatRoomSettingAdapter
            )
            setCellphoneSettingAdapter(
                domainAdapter.cellphoneSettingAdapter
            )
            setCentralizedImageSettingAdapter(
                domainAdapter.centralizedImageSettingAdapter
            )
            setChipKSettingAdapter(
                domainAdapter.chipKSettingAdapter
            )
            setClientConfigurationSettingAdapter(
                domainAdapter.clientConfigurationSettingAdapter
            )
            setCmTalkSettingAdapter(
                domainAdapter.cMTalkSettingAdapter
            )
            setCommonSettingAdapter(
                domainAdapter.commonSettingAdapter
            )
            setCommonUseSettingAdapter(
                domainAdapter.commonUseSettingAdapter
            )
            setCrmSettingAdapter(
                domainAdapter.crmSettingAdapter
            )
            setCustomGroupSettingAdapter(
                domainAdapter.customGroupSettingAdapter
            )
            setCustomGroup2SettingAdapter(
                domainAdapter.customGroup2SettingAdapter
            )
            setDataSettingAdapter(
                domainAdapter.dataSvSettingAdapter
            )
            setDtnoSettingAdapter(
                domainAdapter.dtnoSettingAdapter
            )
            setForumOceanSettingAdapter(
                domainAdapter.forumOceanSettingAdapter
            )
            setFirebaseManagementSettingAdapter(
                domainAdapter.firebaseManagementSettingAdapter
            )
            setFrontEndLoggerSettingAdapter(
                domainAdapter.frontEndLoggerSettingAdapter
            )
            setDataAdapterSettingAdapter(
                domainAdapter.dataAdapterSettingAdapter
            )
            setIdentityProviderSettingAdapter(
                domainAdapter.identityProviderSettingAdapter
            )
            setKolYoutubeSummarySettingAdapter(
                domainAdapter.kolYoutubeSummarySettingAdapter
            )
            setLanguageSettingAdapter(
                domainAdapter.languageSettingAdapter
            )
            setMediaSettingAdapter(
                domainAdapter.mediaSettingAdapter
            )
            setMemberSurveySettingAdapter(
                domainAdapter.memberSurveySettingAdapter
            )
            setMobileOceanSettingAdapter(
                domainAdapter.mobileOceanSettingAdapter
            )
            setNotesSettingAdapter(
                domainAdapter.notesSettingAdapter
            )
            setNoteExtensionSettingAdapter(
                domainAdapter.noteExtensionSettingAdapter
            )
            setNotificationSettingAdapter(
                domainAdapter.notificationSettingAdapter
            )
            setNotification2SettingAdapter(
                domainAdapter.notification2SettingAdapter
            )
            setOceanSettingAdapter(
                domainAdapter.oceanSettingAdapter
            )
            setOneLinkSettingAdapter(
                domainAdapter.oneLinkSettingAdapter
            )
            setPersonalReportSettingAdapter(
                domainAdapter.personalReportSettingAdapter
            )
            setPortalSettingAdapter(
                domainAdapter.portalSettingAdapter
            )
            setProductDataProviderSettingAdapter(
                domainAdapter.productDataProviderSettingAdapter
            )
            setProfileSettingAdapter(
                domainAdapter.profileSettingAdapter
            )
            setRealtimeAfterMarketSettingAdapter(
                domainAdapter.realtimeAfterMarketSettingAdapter
            )
            setStockGuruSettingAdapter(
                domainAdapter.stockGuruSettingAdapter
            )
            setStreamingMediaSettingAdapter(
                domainAdapter.streamingMediaSettingAdapter
            )
            setTickDataSettingAdapter(
                domainAdapter.tickDataSettingAdapter
            )
            setTrialSettingAdapter(
                domainAdapter.trialSettingAdapter
            )
            setUserBehaviorSettingAdapter(
                domainAdapter.userBehaviorSettingAdapter
            )
            setVideoChannelSettingAdapter(
                domainAdapter.videoChannelSettingAdapter
            )
            setVirtualAssetsSettingAdapter(
                domainAdapter.virtualAssetsSettingAdapter
            )
            setVirtualTradeSettingAdapter(
                domainAdapter.virtualTradeSettingAdapter
            )
            setVirtualTrading2SettingAdapter(
                domainAdapter.virtualTrading2SettingAdapter
            )
            // Unlike its neighbours, this setter gets a value rather than an adapter: getDomain()
            // is called once at build time. The manager keeps the string it returned then, not a
            // link to the adapter, so a later domain change in the adapter does not reach it
            // through this call.
            setGlobalDomainUrl(
                domainAdapter.globalDomainSettingAdapter.getDomain()
            )
            setMemberActivitySettingAdapter(
                domainAdapter.memberActivitySettingAdapter
            )
            setPersonalizedNewsSettingAdapter(
                domainAdapter.personalizedNewsSettingAdapter
            )
            setInsightEngineSettingAdapter(
                domainAdapter.insightEngineSettingAdapter
            )
            setImageAnalysisServiceSettingAdapter(
                domainAdapter.imageAnalysisServiceSettingAdapter
            )
            setLineBotIdentitySettingAdapter(
                domainAdapter.lineBotIdentitySettingAdapter
            )
            setAiChatServiceSettingAdapter(
                domainAdapter.aiChatServiceSettingAdapter
            )
            setReadmoAiSettingAdapter(
                domainAdapter.readmoAiSettingAdapter
            )
        }.build()
    }
}

/**
 * Supplies the analytics module manager, with a quota listener hooked into the analytics adapter
 * before the manager wraps it.
 */
private val overridePublicFeatureAnalyticsModule = module {
    single<PublicFeatureAnalyticsModuleManager> {
        // The listener is added to the AnalyticsAdapter instance resolved from the container, so
        // every event path through that instance also reaches AnalyticsConsumeQuotaListener and,
        // through it, the trial-quota use case.
        val analyticsAdapter = get<AnalyticsAdapter>().apply {
            addAnalyticsListener(
                AnalyticsConsumeQuotaListener(
                    get<ConsumeTrialMechanismQuotaUseCase>()
                )
            )
        }
        // The adapter must be fully set up before it is handed to the builder, which is why the
        // listener is added in apply before let passes it on.
        analyticsAdapter
            .let {
            PublicFeatureAnalyticsModuleManagerImpl.Builder(it)
                .apply {
                    isDebug = false
                }
        }.build()
    }
}

/**
 * Supplies the purchase manager with callbacks that decide where the user goes after a purchase or
 * an authorization refresh.
 */
private val overridePublicFeaturePurchaseModule = module {
    single<PublicFeaturePurchaseManager> {
        PublicFeaturePurchaseManagerImpl.Builder()
            .apply {
                // The first two callbacks cast context to PurchaseDetailActivity and finish it, so
                // they require the caller to pass that activity itself; any other Context throws
                // ClassCastException.
                purchaseDetailListener = (
                    object : PurchaseDetailListener {
                        override fun onPurchaseSuccess(context: Context) {
                            (context as PurchaseDetailActivity).finish()
                        }

                        override fun onRefreshAuthorizationSuccessConfirmClick(context: Context) {
                            (context as PurchaseDetailActivity).finish()
                        }

                        // Opens the CRM screen on top of the current context and leaves the
                        // purchase screen open underneath.
                        override fun onRefreshAuthorizationFailureCustomServiceClick(context: Context) {
                            context.startActivity(CrmActivity.createIntent(context))
                        }
                    }
                )
            }
            .build()
    }
}

/**
 * Supplies the trial-mechanism manager with the guest and member upper-limit listeners. Both
 * listeners send a dismissed dialog to the same broker-combination page.
 */
private val overridePublicFeatureTrialMechanismModule = module {
    single<PublicFeatureTrialMechanismManager> {
        PublicFeatureTrialMechanismManagerImpl.Builder()
            .apply {
                guestUpperLimitListener = (
                    object : GuestUpperLimitListener {
                        override fun onGuestLoginClick(context: Context) {
                            // LogoutUseCase is looked up in the global root scope at click time,
                            // not when the manager is built, so each click resolves it afresh from
                            // whatever is registered then.
                            GlobalContext.get().scopeRegistry.rootScope
                                .get<LogoutUseCase>()
                                .logout()
                            // Logout runs before the navigation, so the login page opens with the
                            // session already cleared. The cast requires the click to come from
                            // UpperLimitDialogActivity; any other Context throws
                            // ClassCastException.
                            backToLoginPage(activity = context as UpperLimitDialogActivity)
                        }

                        // from and afterPopupCloseAction are ignored: every guest cancel, wherever
                        // it came from, goes to the same destination.
                        override fun onGuestCancelClick(
                            context: Context,
                            from: String,
                            afterPopupCloseAction: String?
                        ) {
                            // A fixed Normal bundle with StatisticalPeriod.ONE; the period is not
                            // taken from the dialog or its caller.
                            val bundle = BrokerCombinationBundle.Normal(
                                period = StatisticalPeriod.ONE
                            )
                            context.startActivity(
                                MainActivity.createRedirectIntentBrokerCombination(
                                    context = context,
                                    bundle = bundle
                                )
                            )
                        }
                    }
                )
                // Member listener: a successful purchase closes the activity, a failed one leaves
                // it as is, and a dismiss redirects the same way as a guest cancel.
                memberUpperLimitListener = (
                    object : MemberUpperLimitListener {
                        // finishAfterTransition lets any activity exit transition run before the
                        // activity finishes.
                        override fun onPurchaseSuccess(activity: Activity) {
                            activity.finishAfterTransition()
                        }

                        override fun onPurchaseFailed(activity: Activity) {
                            // do nothing
                        }

                        // As with onGuestCancelClick, from and afterPopupCloseAction are not used,
                        // and the activity itself serves as the Context for the redirect intent.
                        override fun onDismiss(
                            activity: Activity,
                            from: String,
                            afterPopupCloseAction: String?
                        ) {
                            val bundle = BrokerCombinationBundle.Normal(
                                period = StatisticalPeriod.ONE
                            )
                            activity.startActivity(
                                MainActivity.createRedirectIntentBrokerCombination(
                                    context = activity,
                                    bundle = bundle
                                )
                            )
                        }
                    }
                )
            }
            .build()
    }
}

/**
 * Sets the FindingBroker theme and the member-wall page contract on the common feature manager.
 */
private val overridePublicFeatureCommonModule = module {
    single<PublicFeatureCommonManager> {
        PublicFeatureCommonManagerImpl.Builder()
            .apply {
                themeType = ThemeType.FindingBroker
                memberWallPageContract = BrokerKMemberWallPageContract()
            }
            .build()
    }
}

/**
 * Gives the forum manager the app's contracts for the article screen and for guest registration.
 */
private val overridePublicFeatureFeatureForumV2Module = module {
    single<PublicFeatureForumManagerV2> {
        PublicFeatureForumManagerImplV2.Builder()
            .apply {
                articleActivityContract = BrokerKForumArticleActivityContractV2()
                guestRegistrationActivityContract = BrokerKForumGuestRegistrationActivityContractV2()
            }
            .build()
    }
}

/**
 * Gives the media manager the app's contracts for paid media detail and the featured video player.
 */
private val overridePublicFeatureMediaModule = module {
    single<PublicFeatureMediaManager> {
        PublicFeatureMediaManagerImpl.Builder()
            .apply {
                paidMediaDetailPageContract = BrokerKPaidMediaDetailPageContract()
                featuredVideoPlayerPageContract = BrokerKFeaturedVideoPlayerPageContract()
            }
            .build()
    }
}

/**
 * Gives the search manager its four app contracts, one for each destination it can open.
 */
private val overridePublicFeatureSearchModule = module {
    single<PublicFeatureSearchManager> {
        PublicFeatureSearchManagerImpl.Builder()
            .apply {
                stockGuruFragmentContract = BrokerKStockGuruFragmentContract()
                oceanArticlePageContract = BrokerKOceanArticlePageContract()
                articlePageContract = BrokerKArticlePageContract()
                guestRegistrationContract = BrokerKSearchGuestRegistrationContract()
            }
            .build()
    }
}

/**
 * Gives the custom-group manager its contracts for stock search, adding to a group and guest
 * registration.
 */
private val overridePublicFeatureCustomGroupModule = module {
    single<PublicFeatureCustomGroupManager> {
        PublicFeatureCustomGroupManagerImpl.Builder()
            .apply {
                searchStockContract = BrokerKSearchStockContract()
                addToCustomGroupContract = BrokerKAddToCustomGroupContract()
                guestRegistrationContract = BrokerKCustomGroupGuestRegistrationContract()
            }
            .build()
    }
}

private val overridePublicFeatureDomainCustomGroupModule = module {
    single<PublicFeatureDomainCustomGroupManager> {
        PublicFeatureDomainCustomGroupManagerImpl.Builder()
            .apply {
                // The ICustomGroupProvider is resolved once, when this singleton is created, and
                // wrapped in BrokerKDomainCustomGroupProvider for the domain manager.
                domainCustomGroupProvider = BrokerKDomainCustomGroupProvider(get<ICustomGroupProvider>())
            }
            .build()
    }
}

/**
 * Gives the inventory manager its contracts for stock search, pocket import and image browsing.
 */
private val overridePublicFeatureInventoryModule = module {
    single<PublicFeatureInventoryManager> {
        PublicFeatureInventoryManagerImpl.Builder()
            .apply {
                searchStockActivityContract = BrokerKInventorySearchStockActivityContract()
                pocketImportInventoryContract = BrokerKInventoryPocketImportContract()
                imageBrowserActivityContract = BrokerKImageBrowserActivityContract()
            }
            .build()
    }
}

/**
 * A getter, so each read builds a new wrapper Module and calls
 * getOverridePublicFeatureDataCenterModule() again. The other included modules are vals and are
 * the same instances every time.
 */
val overrideModule: Module
    get() = module {
        // includes flattens these modules into the wrapper, so loading overrideModule registers
        // every definition above in one step.
        includes(
            overrideBackendModule,
            getOverridePublicFeatureDataCenterModule(),
            overridePublicFeatureAnalyticsModule,
            overridePublicFeatureCommonModule,
            overridePublicFeaturePurchaseModule,
            overridePublicFeatureTrialMechanismModule,
            overridePublicFeatureFeatureForumV2Module,
            overridePublicFeatureMediaModule,
            overridePublicFeatureSearchModule,
            overridePublicFeatureCustomGroupModule,
            overridePublicFeatureDomainCustomGroupModule,
            overridePublicFeatureInventoryModule
        )
    }

/**
 * Defines the OkHttpClient under the BACKEND2_OKHTTP_V2 qualifier, which both Retrofit instances
 * use.
 */
private fun Module.overrideBackend2OkHttpV2() {
    single<OkHttpClient>(BACKEND2_OKHTTP_V2) {
        // The builder is configured first and then passed through the extension chain in the order
        // written; each extension returns the builder, so build() is called only at the end, with
        // everything added.
        OkHttpClient.Builder().apply {
            // Only these two specs are allowed: the compatible TLS set for https, and CLEARTEXT,
            // without which OkHttp refuses plain http URLs.
            connectionSpecs(
                listOf(
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
            // callTimeout covers the whole call, including connect, write, read, retries and
            // redirects. So even when each phase stays under its own 30 seconds, a call taking 10
            // s to connect, 5 s to write and 20 s to read (35 s in total) is cancelled at 30 s.
            connectTimeout(30, TimeUnit.SECONDS)
            callTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }.ignoreAllCertification(
            get<DebugSettingRepository>()
        ).addCMoneyApiTraceContextInterceptor(
            backend2Manager = get<GlobalBackend2Manager>(),
            gson = get(BACKEND2_GSON)
        ).addCMoneyApiAuthenticator(
        ).addLogInterceptor(
            get<GlobalBackend2Manager>()
        ).addChuckerInterceptor(
            context = androidContext()
        ).build()
    }
}

/**
 * Retrofit under BACKEND2_RETROFIT_V2, converting with the default BACKEND2_GSON instance.
 */
private fun Module.overrideBackend2RetrofitV2() {
    single<Retrofit>(BACKEND2_RETROFIT_V2) {
        createBackend2RetrofitV2(gson = get(BACKEND2_GSON))
    }
}

/**
 * The same Retrofit setup, but with the Gson registered under BACKEND2_GSON_NON_SERIALIZE_NULLS,
 * so request bodies follow that Gson's handling of null fields.
 */
private fun Module.overrideBackend2RetrofitV2withGsonNonSerializeNulls() {
    single<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS) {
        createBackend2RetrofitV2(gson = get(BACKEND2_GSON_NON_SERIALIZE_NULLS))
    }
}

/**
 * An extension on Scope so it can call get for the shared qualified OkHttpClient. Both Retrofit
 * definitions therefore share one client, with its timeouts and interceptors, and differ only in
 * the converter.
 */
private fun Scope.createBackend2RetrofitV2(gson: Gson): Retrofit {
    return Retrofit.Builder()
        .baseUrl(DEFAULT_URL)
        .client(get(BACKEND2_OKHTTP_V2))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

/**
 * A function rather than a val, so each call returns a new Module, built from the DomainAdapter
 * resolved from the container.
 */
private fun getOverridePublicFeatureDataCenterModule() = module {
    single<PublicFeatureDataCenterManager> {
        PublicFeatureDataCenterManagerImpl.Builder(get<DomainAdapter>())
            .build()
    }
}

/**
 * Attaches event listeners to the Firebase, user-behaviour, Minevel and Mixpanel adapters and
 * forwards their event callbacks to hoverLog, each tagged with its platform type. Calls that
 * update user IDs and user properties are received but dropped.
 */
private fun AnalyticsAdapter.enableHoverLog() {
    // Firebase has no timed events here, so only plain events are forwarded, as EventType.Event.
    getFirebaseAdapter().setOnEventListener(object : FirebaseAnalyticsAdapter.OnEventListener {
        override fun onUserIdUpdated(userId: String) {
            // do nothing
        }

        override fun onUserPropertyUpdated(userProperty: UserProperty<*>) {
            // do nothing
        }

        override fun onLogEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.Event,
                event = event,
                platformType = PlatformType.Firebase
            )
        }
    })

    // User-behaviour events are forwarded three ways: plain events and the start and end of timed
    // events, each with its own EventType.
    getUserBehaviorAdapter().setOnEventListener(object : UserBehaviorAdapter.OnEventListener {
        override fun onLogEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.Event,
                event = event,
                platformType = PlatformType.UserBehavior
            )
        }

        override fun onStartTimeEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.StartTimeEvent,
                event = event,
                platformType = PlatformType.UserBehavior
            )
        }

        override fun onEndTimeEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.EndTimeEvent,
                event = event,
                platformType = PlatformType.UserBehavior
            )
        }
    })

    // getMinevelAdapter() is nullable; when it returns null the safe call skips this listener, and
    // Minevel events produce no hover log.
    getMinevelAdapter()?.setOnEventListener(object : MinevelAdapter.OnEventListener {
        override fun onUserIdUpdated(userId: String?) {
            // do nothing
        }

        override fun onUserPropertyUpdated(key: String, value: Any?) {
            // do nothing
        }

        // Minevel reports a raw name and JSONObject rather than a UserEvent, so one is built here.
        // A null eventInfo gives an event with an empty parameter set.
        override fun onLogEvent(eventName: String, eventInfo: JSONObject?) {
            val event = DefaultUserEvent(eventName).apply {
                setParameters(eventInfo?.mapToUserEventParams() ?: emptySet())
            }
            hoverLog(
                eventType = EventType.Event,
                event = event,
                platformType = PlatformType.Minevel
            )
        }

        // Turns each key of the JSONObject into a DataParameter. For example, {"a":1,"b":"x"}
        // becomes parameters a=1 and b="x". A JSON null arrives as the JSONObject.NULL value, not
        // as Kotlin null.
        private fun JSONObject.mapToUserEventParams(): Set<UserEvent.Parameter> {
            return mutableSetOf<UserEvent.Parameter>().apply {
                val iterator = this@mapToUserEventParams.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // Inside apply the receiver is the set, which has no get(String), so this get
                    // resolves to the enclosing JSONObject. The key comes from keys(), so the
                    // lookup finds a value.
                    val value = get(key)
                    add(DataParameter(key, value))
                }
            }
        }
    })

    // Mixpanel is handled like user behaviour: plain, start and end events are forwarded, and the
    // client ID, user ID and property callbacks are ignored.
    getMixpanelAdapter().setOnEventListener(object : MixpanelAdapter.OnEventListener {
        override fun onCMoneyClientIdUpdated(cmoneyClientId: String) {
            // do nothing
        }

        override fun onUserIdUpdated(userId: String) {
            // do nothing
        }

        override fun onUserPropertyUpdated(userProperty: UserProperty<*>) {
            // do nothing
        }

        override fun onLogEvent(event: UserEvent) {
            hoverLog(eventType = EventType.Event, event = event, platformType = PlatformType.Mixpanel)
        }

        override fun onStartTimeEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.StartTimeEvent,
                event = event,
                platformType = PlatformType.Mixpanel
            )
        }

        override fun onEndTimeEvent(event: UserEvent) {
            hoverLog(
                eventType = EventType.EndTimeEvent,
                event = event,
                platformType = PlatformType.Mixpanel
            )
        }
    })
}

/**
 * Flattens a UserEvent into HoverLogData and logs it. The name is copied as is, and the parameters
 * become one string.
 */
private fun hoverLog(eventType: EventType, event: UserEvent, platformType: PlatformType) {
    val name = event.name
    // joinToString uses its default ", " separator, so parameters a=1 and b=x become "a: 1, b: x";
    // an event with no parameters gives an empty string. The order is the iteration order of the
    // parameters collection.
    val parameter = event.parameters.joinToString { parameter ->
        "${parameter.key}: ${parameter.value}"
    }
    val data = HoverLogData(
        eventType = eventType,
        eventName = name,
        eventParams = parameter,
        platformType = platformType
    )
    // Logging happens synchronously on the thread that delivered the analytics callback.
    CMoneyLogger.log(data)
}
