/*
 * Combines the forum common module and the forum view-model module into one Koin module, so
 * loading it registers both sets of definitions.
 */
@file:JvmName("ForumModuleKt")

package com.privovio.publicfeature.feature.forum.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun getPublicFeatureFeatureForumModule(): Module {
    return module {
        includes(
            getPublicFeatureFeatureForumCommonModule(),
            getPublicFeatureFeatureForumViewModelModule()
        )
    }
}
