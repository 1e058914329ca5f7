package com.privovio.findingbroker.di

import com.privovio.findingbroker.usecase.logout.LogoutUseCase
import com.privovio.findingbroker.view.channel.MemberWallHostViewModel
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailHostViewModel
import com.privovio.findingbroker.view.stock.subpage.forum.StockForumV2ViewModel
import com.privovio.findingbroker.view.stock.subpage.monitor.MonitorViewModel
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.crm.GetCrmUrlUseCase
import com.privovio.findingbroker.repositoryusecase.crm.GetCrmUrlUseCaseImpl
import com.privovio.findingbroker.view.crm.CrmViewModel
import com.privovio.findingbroker.repositoryusecase.remoteconfiglabel.get.GetRemoteConfigLabelUseCase
import com.privovio.findingbroker.repositoryusecase.userprofile.UserProfileUseCase
import com.privovio.findingbroker.repositoryusecase.customgroup.CustomGroupUseCase
import com.privovio.findingbroker.repositoryusecase.forumusecase.filter.ForumFilterUseCase
import com.privovio.findingbroker.repositoryusecase.forumusecase.filter.ForumFilterUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCaseImpl
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerViewModel
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingViewModel
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCase
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCaseImpl
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.findingbroker.internal.User
import com.privovio.findingbroker.datastore.BrokerKDataStore
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorRepository
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorRepositoryImpl
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import com.privovio.findingbroker.service.monitor.MonitorService
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationSharedViewModel
import com.privovio.findingbroker.view.main.brokercombination.recommend.BrokerCombinationRecommendViewModel
import com.privovio.findingbroker.view.main.brokercombination.wrapper.BrokerCombinationWrapperViewModel
import com.privovio.findingbroker.view.main.brokertracker.recommend.BrokerTrackerRecommendViewModel
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperViewModel
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditViewModel
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationViewModel
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The view models of the app's screens (those in the build) and what only they use.
 */
val findingBrokerViewModelModule = module {
    factory<MarqueeAnnouncementUseCase> { MarqueeAnnouncementUseCaseImpl() }
    viewModel { KeyBrokerViewModel(marqueeUseCase = get()) }
    // The app setting page
    single { AppPreferences(androidContext()) }
    single<ForumFilterUseCase> { ForumFilterUseCaseImpl(appPreferences = get()) }
    viewModel { AppSettingViewModel(forumFilterUseCase = get()) }
    // The stock and broker look-ups (the monitor pages, the search select page)
    factory<StockUseCase> { StockUseCaseImpl(stockPropertyUseCase = get()) }
    factory<BrokerUseCase> { BrokerUseCaseImpl(dtno18928743Repository = get()) }
    // The user's combination groups (the combination tab, its edit and recommend pages)
    single { CustomCombinationUseCase(androidContext()) }
    // The app's logout (the local one, then the login library's, then the forum scope)
    factory { LogoutUseCase(androidContext(), get()) }
    // The login-success handler's remote config label
    factory { GetRemoteConfigLabelUseCase(commonUseWeb = get()) }
    // The signed-in user (the guest registration page)
    factory { get<GlobalBackend2Manager>().let { User(guid = it.identityToken.memberGuid, appId = it.appId) } }
    // The member's avatar (the change-profile-picture page)
    factory { UserProfileUseCase(centralizedImageWeb = get(), profileWeb = get()) }
    // The forum V2 article page and the member wall (the hosts that tell the signed-in member)
    viewModel { ForumArticleDetailHostViewModel(getUserInformationUseCase = get()) }
    viewModel { params -> MemberWallHostViewModel(targetMemberId = params.get(0), getUserInformationUseCase = get()) }
    // The stock page's forum sub-page
    viewModel { StockForumV2ViewModel(getUserInformationUseCase = get()) }
    // The combination tab (MainPage's 分點組合) and its recommend page
    viewModel { BrokerCombinationSharedViewModel() }
    viewModel { BrokerCombinationWrapperViewModel(customCombinationUseCase = get()) }
    viewModel { params ->
        BrokerCombinationRecommendViewModel(
            combinationIds = params.get<List<CombinationId>>(0),
            customGroupName = params.get<String>(1),
            stockUseCase = get(),
            brokerUseCase = get(),
            customCombinationUseCase = get()
        )
    }
    // The monitor tab (MainPage's 監控): its service, repository, use case and pages; the service on the backend
    // setting's domain, which backend2's own services read (the manager's build sets it)
    single<MonitorService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).newBuilder().baseUrl(get<GlobalBackend2Manager>().globalDomainUrl).build()
            .create(MonitorService::class.java)
    }
    single<MonitorRepository> { MonitorRepositoryImpl(service = get(), manager = get()) }
    // One for the app: the monitor tab loads the list that its setting page and the stock page's monitor page show
    single { MonitorUseCase(repository = get(), getAppAuthorizationUseCase = get()) }
    single { BrokerKDataStore(androidContext()) }
    viewModel { MonitorWrapperViewModel(monitorRepository = get(), monitorUseCase = get()) }
    viewModel {
        MonitorNotificationViewModel(
            brokerKDataStore = get(),
            repository = get(),
            stockUseCase = get(),
            brokerUseCase = get()
        )
    }
    viewModel { MonitorSettingViewModel(monitorUseCase = get(), stockUseCase = get(), brokerUseCase = get()) }
    viewModel { params -> MonitorEditViewModel(bundle = params.get(0), monitorUseCase = get()) }
    // The stock page's monitor sub-page
    viewModel { MonitorViewModel(monitorUseCase = get(), brokerUseCase = get()) }
    // The app's customer-service page (the purchase page's 聯繫客服 opens it)
    factory<GetCrmUrlUseCase> { GetCrmUrlUseCaseImpl(getAppAuthorizationUseCase = get(), crmManager = get()) }
    viewModel { CrmViewModel(getCrmUrlUseCase = get()) }
    // The broker-tracker recommend page (brokers into a new broker group of the member)
    factory { CustomGroupUseCase(web = get()) }
    viewModel { params ->
        BrokerTrackerRecommendViewModel(
            brokerIds = params.get<List<String>>(0),
            customGroupName = params.get<String>(1),
            brokerUseCase = get(),
            customGroupUseCase = get()
        )
    }
}
