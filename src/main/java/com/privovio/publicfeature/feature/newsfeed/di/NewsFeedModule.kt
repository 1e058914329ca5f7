/*
 * Builds the news feed Koin module, which only includes the view model module's definitions.
 */
package com.privovio.publicfeature.feature.newsfeed.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun getPublicFeatureFeatureNewsFeedModule(): Module {
    return module {
        includes(
            getPublicFeatureFeatureNewsFeedViewModelModule()
        )
    }
}
