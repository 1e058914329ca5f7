package com.privovio.findingbroker.di

import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.forumusecase.filter.ForumFilterUseCase
import com.privovio.findingbroker.repositoryusecase.forumusecase.filter.ForumFilterUseCaseImpl
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCaseImpl
import com.privovio.findingbroker.stuff.sharedpreferences.AppPreferences
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerViewModel
import com.privovio.findingbroker.view.main.other.appsetting.AppSettingViewModel
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCase
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the app's screens (those in the build) and what only they use.
 */
val findingBrokerViewModelModule = module {
    factory<MarqueeAnnouncementUseCase> { MarqueeAnnouncementUseCaseImpl() }
    viewModel { KeyBrokerViewModel(marqueeUseCase = get()) }
    // s18b: the app setting page
    single { AppPreferences(androidContext()) }
    single<ForumFilterUseCase> { ForumFilterUseCaseImpl(appPreferences = get()) }
    viewModel { AppSettingViewModel(forumFilterUseCase = get()) }
    // s18b: the stock and broker look-ups (the monitor pages, the search select page)
    factory<StockUseCase> { StockUseCaseImpl(stockPropertyUseCase = get()) }
    factory<BrokerUseCase> { BrokerUseCaseImpl(getTwBrokerNameUseCase = get()) }
    // s18b: the user's combination groups (the combination tab, its edit and recommend pages)
    single { CustomCombinationUseCase(androidContext()) }
}
