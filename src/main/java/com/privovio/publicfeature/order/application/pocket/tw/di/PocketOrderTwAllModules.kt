package com.privovio.publicfeature.order.application.pocket.tw.di

import org.koin.dsl.module

/**
 * Bundles the repository, model, use case and view model modules into one Koin module.
 */
fun getPocketOrderTwAllModules() = module {
    includes(
        getPocketOrderTwRepositoryModule(),
        getPocketOrderTwModelModule(),
        getPocketOrderTwUseCaseModule(),
        getPocketOrderTwViewModelModule()
    )
}
