/*
 * Koin module that registers the forum manager, built once through the implementation's builder.
 */
package com.privovio.publicfeature.feature.forum.di

import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManager
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManagerImpl
import org.koin.dsl.module

fun getPublicFeatureFeatureForumCommonModule() = module {

    // With single, every injection of PublicFeatureForumManager gets the same instance for the
    // life of the Koin context.
    single<PublicFeatureForumManager> {
        PublicFeatureForumManagerImpl.Builder().build()
    }
}
