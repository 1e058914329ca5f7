package com.privovio.publicfeature.domain.di.forum

import org.koin.dsl.module

/**
 * Loading this module also loads the forum use-case and model definitions.
 */
fun getPublicFeatureForumDomainModule() = module {
    includes(
        getPublicFeatureForumUseCaseModule(),
        getPublicFeatureForumModelModule()
    )
}
