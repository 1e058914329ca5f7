package com.privovio.findingbroker

import com.privovio.android_littleschoollibrary.di.LittleSchoolLearningRecordModule
import com.privovio.android_littleschoollibrary.di.littleSchoolRepositoryModule
import com.privovio.android_littleschoollibrary.di.littleSchoolViewModelModule
import com.privovio.backend2.customgroup2.di.customGroup2ServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.cunstomgroup.di.customGroupModule
import com.privovio.findingbroker.datacenter.di.findingBrokerKDataCenterModule
import com.privovio.findingbroker.domain.di.findingBrokerKDomainModule
import com.privovio.findingbroker.di.additionalInformationModule
import com.privovio.findingbroker.di.overrideModule
import com.privovio.publicfeature.application.di.publicFeatureModule
import com.privovio.findingbroker.di.findingBrokerViewModelModule
import com.privovio.publicfeature.feature.analytics.extension.ApplicationOnCreateAction
import com.privovio.publicfeature.feature.analytics.extension.ApplicationOnStartAction
import com.privovio.publicfeature.feature.analytics.extension.registerApplicationLifecycle
import com.privovio.publicfeature.feature.cmreach.registerCmReach
import com.privovio.publicfeature.feature.common.extension.registerAppFontSizeRecreation
import com.privovio.publicfeature.feature.common.model.screenconfig.registerScreenConfigTracking
import com.privovio.publicfeature.feature.marketingvideo.extension.registerMarketingFloatingVideoOverlay
import com.privovio.publicfeature.feature.media.model.manager.PublicFeatureMediaManager
import com.privovio.publicfeature.feature.satisfactionsurvey.extension.registerFeatureSatisfactionSurvey
import com.privovio.publicfeature.domain.usecase.localnotification.SetLocalNotificationsUseCase
import com.privovio.backend2.personalizednews.di.personalizedNewsServiceModule
import android.app.Application
import com.google.firebase.FirebaseApp
import com.privovio.backend2.brokerdatatransmission.di.brokerDataTransmissionServiceModule
import com.privovio.backend2.insightengine.di.insightEngineServiceModule
import com.privovio.backend2.readmoai.di.readmoAiServiceModule
import com.privovio.backend2.notification2.di.notification2ServiceModule
import com.privovio.backend2.portal.di.portalServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.clientconfiguration.di.clientConfigurationModule
import com.privovio.backend2.commonuse.di.commonUseModule
import com.privovio.backend2.forumoceancolumnist.di.forumOceanColumnistServiceModule
import com.privovio.backend2.brokerageintegration.di.brokerageIntegrationServiceModule
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.backend2.centralizedimage.di.centralizedImageServiceModule
import com.privovio.backend2.virtualassets.di.virtualAssetsServiceModule
import com.privovio.backend2.frontendlogger.di.frontEndLoggerServiceModule
import com.privovio.backend2.tickdata.di.tickDataServiceModule
import com.privovio.backend2.dtno.di.dtnoServiceModule
import com.privovio.backend2.data.di.dataServiceModule
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.trial.di.trialServiceModule
import com.privovio.backend2.chat.di.chatRoomServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realTimeAfterMarketServiceModule
import com.privovio.backend2.authorization.di.authorizationServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.activity.di.activityServiceModule
import com.privovio.backend2.aichatservice.di.aiChatServiceServiceModule
import com.privovio.backend2.aidialog.di.aiDialogServiceModule
import com.privovio.backend2.aisocial.di.aiSocialServiceModule
import com.privovio.backend2.authorcontentsource.di.authorContentSourceServiceModule
import com.privovio.backend2.base.di.backend2BaseModule
import com.privovio.backend2.blueprint.di.blueprintServiceModule
import com.privovio.backend2.centralfile.di.centralFileServiceModule
import com.privovio.backend2.cmad.di.cmadServiceModule
import com.privovio.backend2.cmreach.di.cmReachServiceModule
import com.privovio.backend2.cmtalk.di.cmtalkServiceModule
import com.privovio.backend2.columnistnotification.di.columnistNotificationServiceModule
import com.privovio.backend2.dataadapter.di.dataAdapterServiceModule
import com.privovio.backend2.eventcalendar.di.eventCalendarServiceModule
import com.privovio.backend2.financialmedia.di.financialMediaServiceModule
import com.privovio.backend2.firebasemanagement.di.firebaseManagementServiceModule
import com.privovio.backend2.guessbullbear.di.guessBullBearServiceModule
import com.privovio.backend2.imageanalysis.di.imageAnalysisServiceModule
import com.privovio.backend2.investmentnotes.di.investmentNoteServiceModule
import com.privovio.backend2.kolyoutubesummary.di.kolYoutubeSummaryModule
import com.privovio.backend2.language.di.languageServiceModule
import com.privovio.backend2.linebotidentity.di.lineBotIdentityModule
import com.privovio.backend2.marketingfloatingvideo.di.marketingFloatingVideoServiceModule
import com.privovio.backend2.memberactivity.di.memberActivityServiceModule
import com.privovio.backend2.membermediawatchrecord.di.memberMediaWatchRecordServiceModule
import com.privovio.backend2.membersurvey.di.memberSurveyServiceModule
import com.privovio.backend2.note_extension.di.noteExtensionServiceModule
import com.privovio.backend2.personalreport.di.personalReportServiceModule
import com.privovio.backend2.productdataprovider.di.productProvider
import com.privovio.backend2.stockguru.di.stockGuruServiceModule
import com.privovio.backend2.stockimage.di.stockImageServiceModule
import com.privovio.backend2.streamingmedia.di.streamingMediaServiceModule
import com.privovio.backend2.userbehavior.di.userBehaviorServiceModule
import com.privovio.backend2.videochannel.di.videoChannelServiceModule
import com.minevel.common.CoreSdkManager
import com.privovio.commoditytrading.virtual.application.commodityTradingVirtualModule
import com.privovio.backend2.virtualtrading2.di.virtualTrading2ServiceModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.pocket_application.commodityTradingPocketModule
import com.quantumgraph.sdk.QG
import com.privovio.backend2.forumocean.di.forumOceanServiceModule
import androidx.work.Configuration
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.application_user_behavior.di.analyticsModule
import com.privovio.backend2.onelink.di.oneLinkServiceModule
import com.privovio.accessweb.di.accessWebViewModule
import com.privovio.community.di.communityBaseModule
import com.privovio.community.di.communityLocalDataSourceModule
import com.privovio.community.di.communityParserModule
import com.privovio.community.di.communityRemoteDataSourceModule
import com.privovio.community.di.communityRemoteServiceModule
import com.privovio.community.di.communityRepositoryModule
import com.privovio.community.di.communityUseCaseModule
import com.privovio.community.di.communityViewModelModule
import com.privovio.community.di.getCommunityDatabaseModule
import com.privovio.community.di.getCommunityHelperModule
import com.privovio.chat.di.chatApiModule
import com.privovio.chat.di.chatDatabaseModule
import com.privovio.chat.di.chatModelModule
import com.privovio.chat.di.chatParserModule
import com.privovio.chat.di.chatSharedPreferencesModule
import com.privovio.chat.di.chatViewModelModule
import com.privovio.chat.stickers.di.stickerConfigModule
import com.privovio.chat.stickers.di.stickerViewModelModule
import com.privovio.community_white_list.di.whiteListModule
import com.privovio.community_white_list.di.whiteListParamModule
import com.privovio.community_white_list.di.whiteListViewModelModule
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.privovio.publicfeature.order.OrderHelper
import com.privovio.publicfeature.order.application.pocket.tw.extension.registerPocketInventoryUpdate
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.login.extension.registerCustomEventListener
import com.privovio.publicfeature.feature.trialmechanism.extension.registerTrialMechanism

/**
 * The program's start: starts Koin with the modules of every part in the build and calls the parts' hooks.
 */
open class FindingBrokerApplication : Application(), Configuration.Provider {

    /** WorkManager starts on its first use with the default configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Firebase (remote config, messaging) from res/values/google_services.xml; its init provider does the same
        // where the platform starts providers before the Application
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@FindingBrokerApplication)
            modules(appModules)
        }
        // User-behavior analytics for this app (app id 114)
        AnalyticsAgent.initialization(this) { appId = 114 }
        // The push SDK's core takes the events CoreSdkManager has queued and receives later ones.
        CoreSdkManager.get().updateCoreSdk(QG.getInstance(this))
        // The remote config's local notifications, scheduled through WorkManager (LocalNotificationWork);
        // without a Firebase configuration the use case cannot be built and nothing is scheduled.
        MainScope().launch {
            runCatching { get<SetLocalNotificationsUseCase>()(this@FindingBrokerApplication) }
        }
        // The process lifecycle (the index news read record cleared on create, the user properties set up
        // on every start), the screen-configuration analytics and the app font size's recreation of activities
        registerApplicationLifecycle(
            ApplicationOnCreateAction(isRefreshIndexRealtimeNews = true),
            ApplicationOnStartAction(isSetupUserProperty = true)
        )
        registerScreenConfigTracking()
        registerAppFontSizeRecreation()
        // CM Reach's overlay (floating bubble, full-screen popup) over every activity; it syncs its campaigns
        // when the app opens and comes back to the foreground
        registerCmReach()
        // A feature's CSAT survey opens over the page that is resumed when its trigger event comes due
        registerFeatureSatisfactionSurvey()
        // The floating marketing video over every page (the market is the default TW stock market)
        registerMarketingFloatingVideoOverlay()
        // The media part's floating mini player (the podcast and video pages hand playback to it) and the
        // podcast play recorder
        get<PublicFeatureMediaManager>().setUpMiniPlayer(this)
        // A page that is resumed when the trial quota of an event runs out opens the upper-limit dialog
        registerTrialMechanism()
        // The login library's events (its sign-in screens are not rebuilt) go to the public-feature analytics
        LoginHelper.registerCustomEventListener(get<AnalyticsAdapter>())
        // The order, Pocket and virtual-trade modules (OrderAllModules) under the app's name, and
        // the Pocket inventory's automatic update while the process lives
        OrderHelper.initialize(appName = applicationInfo.loadLabel(packageManager).toString())
        registerPocketInventoryUpdate()
    }

    override fun onTerminate() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        super.onTerminate()
    }

    companion object {
        /** The Koin modules of the parts in the build. */
        val appModules: List<Module> = listOf(
            // backend2: the shared Gson/OkHttp/Retrofit, settings and manager, then the web clients
            backend2BaseModule,
            activityServiceModule,
            aiChatServiceServiceModule,
            aiDialogServiceModule,
            aiSocialServiceModule,
            authorContentSourceServiceModule,
            blueprintServiceModule,
            centralFileServiceModule,
            cmadServiceModule,
            cmReachServiceModule,
            cmtalkServiceModule,
            columnistNotificationServiceModule,
            dataAdapterServiceModule,
            eventCalendarServiceModule,
            financialMediaServiceModule,
            firebaseManagementServiceModule,
            guessBullBearServiceModule,
            imageAnalysisServiceModule,
            investmentNoteServiceModule,
            kolYoutubeSummaryModule,
            languageServiceModule,
            lineBotIdentityModule,
            marketingFloatingVideoServiceModule,
            memberActivityServiceModule,
            memberMediaWatchRecordServiceModule,
            memberSurveyServiceModule,
            noteExtensionServiceModule,
            personalReportServiceModule,
            productProvider,
            stockGuruServiceModule,
            stockImageServiceModule,
            streamingMediaServiceModule,
            userBehaviorServiceModule,
            videoChannelServiceModule,
            notificationServiceModule,
            commonServiceModule,
            cellphoneServiceModule,
            identityProviderServiceModule,
            authorizationServiceModule,
            realTimeAfterMarketServiceModule,
            profileServiceModule,
            // user behavior and push
            oneLinkServiceModule,
            analyticsModule,
            // virtual commodity trading over backend2.virtualtrading2
            commodityTradingVirtualModule,
            virtualTrading2ServiceModule,
            // backend2 services
            oceanServiceModule,
            mobileOceanServiceModule,
            chatRoomServiceModule,
            trialServiceModule,
            mediaServiceModule,
            dataServiceModule,
            dtnoServiceModule,
            tickDataServiceModule,
            frontEndLoggerServiceModule,
            virtualAssetsServiceModule,
            centralizedImageServiceModule,
            additionalInformationRevisitServiceModule,
            brokerageIntegrationServiceModule,
            forumOceanColumnistServiceModule,
            commonUseModule,
            clientConfigurationModule,
            billingServiceModule,
            notesServiceModule,
            customGroup2ServiceModule,
            insightEngineServiceModule,
            brokerDataTransmissionServiceModule,
            readmoAiServiceModule,
            notification2ServiceModule,
            portalServiceModule,
            // login library
            loginServiceModule,
            // The login library's member-profile cache (which its logout clears) over its AES-backed preferences
            memberProfileCacheModule,
            loginSharedPreferencesModule,
            // The modules of accessweb, community_white_list and community (those in the build)
            accessWebViewModule,
            whiteListParamModule,
            whiteListModule,
            whiteListViewModelModule,
            communityBaseModule,
            getCommunityDatabaseModule(),
            // community: its helpers, data sources, repositories, use cases and view models
            getCommunityHelperModule(),
            communityParserModule,
            communityLocalDataSourceModule,
            communityRemoteServiceModule,
            communityRemoteDataSourceModule,
            communityRepositoryModule,
            communityUseCaseModule,
            communityViewModelModule,
            // pocket brokerage: TW and SB trading through the broker's gateway, its web views
            commodityTradingPocketModule,
            // forum: the forum service client its repositories are built over
            forumOceanServiceModule,
            // custom group and little school
            customGroupModule,
            LittleSchoolLearningRecordModule,
            littleSchoolRepositoryModule,
            littleSchoolViewModelModule,
            // publicFeatureModule gathers the public-feature modules (datacenter, domain, analytics and common,
            // notification, ppoint, custom group, satisfaction survey, marketing video, newsfeed, forum, club, search,
            // media, purchase, CRM, image browser, login and CM Reach, stock guru, trial mechanism, inventory, forumv2,
            // aichat and the application manager)
            publicFeatureModule,
            // backend2's personalized news client, which the data center's breaking-news repository calls
            personalizedNewsServiceModule,
            // chat: the chat room's socket, database, parser, preferences and view models; the stickers
            chatApiModule,
            chatDatabaseModule,
            chatParserModule,
            chatSharedPreferencesModule,
            chatModelModule,
            chatViewModelModule,
            stickerConfigModule,
            stickerViewModelModule,
            // The app's data center (debug settings, its Gson) and domain (app state) modules
            findingBrokerKDataCenterModule,
            findingBrokerKDomainModule,
            // The view models of the app's screens in the build
            findingBrokerViewModelModule,
            // The app's additional-information repositories and the Taiwan-stock use cases over them
            additionalInformationModule,
            // overrideModule re-binds what a host app binds (the backend manager over the data center's domain
            // adapters, the analytics, common, purchase, trial-mechanism and forum V2 managers with the app's pages); last
            overrideModule,
        )
    }
}
