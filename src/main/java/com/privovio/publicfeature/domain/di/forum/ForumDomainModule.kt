/*
 * Bundles the forum use case and model modules into one Koin module that loads both together.
 */
package com.privovio.publicfeature.domain.di.forum

import org.koin.core.module.Module
import org.koin.dsl.module

val publicFeatureForumDomainModule: Module = module {
    includes(
        getPublicFeatureForumUseCaseModule(),
        getPublicFeatureForumModelModule()
    )
}
