package com.privovio.findingbroker.di

import com.privovio.findingbroker.view.main.keybroker.KeyBrokerViewModel
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCase
import com.privovio.publicfeature.marquee.MarqueeAnnouncementUseCaseImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the app's screens (those in the build) and what only they use.
 */
val findingBrokerViewModelModule = module {
    factory<MarqueeAnnouncementUseCase> { MarqueeAnnouncementUseCaseImpl() }
    viewModel { KeyBrokerViewModel(marqueeUseCase = get()) }
}
