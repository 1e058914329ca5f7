/*
 * Bundles the forum common and view-model modules so that loading one module brings in the whole
 * forum setup.
 */
package com.privovio.publicfeature.feature.forum.di

import org.koin.dsl.module

fun getPublicFeatureFeatureForumModule() = module {
    includes(
        getPublicFeatureFeatureForumCommonModule(),
        getPublicFeatureFeatureForumViewModelModule(),
    )
}
