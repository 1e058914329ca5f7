package com.privovio.publicfeature.order.application.vitrualtrade.tw.di

import org.koin.dsl.module

fun getVirtualTradeTwAllModules() = module {
    // Loading this one module registers all three modules' definitions.
    includes(
        getVirtualTradeTwViewModelModule(),
        getVirtualTradeTwRepositoryModule(),
        getVirtualTradeTwUseCaseModule()
    )
}
