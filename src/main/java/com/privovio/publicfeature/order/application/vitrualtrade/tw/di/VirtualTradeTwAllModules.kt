/*
 * Combines the view model, repository and use case Koin modules into one module that can be loaded
 * as a unit.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.di

import org.koin.dsl.module

val virtualTradeTwAllModules = module {
    includes(
        virtualTradeTwViewModelModule,
        getVirtualTradeTwRepositoryModule(),
        virtualTradeTwUseCaseModule
    )
}
