/*
 * Combines the repository, model, use-case and view-model Koin modules for this package into one
 * module.
 */
package com.privovio.publicfeature.order.application.pocket.tw.di

import org.koin.dsl.module

val pocketOrderTwAllModules = module {
    includes(
        getPocketOrderTwRepositoryModule(),
        getPocketOrderTwModelModule(),
        pocketOrderTwUseCaseModule,
        pocketOrderTwViewModelModule
    )
}
