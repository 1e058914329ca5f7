/*
 * Registers one Koin singleton that binds PublicFeatureForumManager to an instance built by
 * PublicFeatureForumManagerImpl's Builder, so every injection in the container shares that
 * manager.
 */
@file:JvmName("ForumCommonModuleKt")

package com.privovio.publicfeature.feature.forum.di

import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManager
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

fun getPublicFeatureFeatureForumCommonModule(): Module {
    return module {
        single<PublicFeatureForumManager> {
            PublicFeatureForumManagerImpl.Builder()
                .build()
        }
    }
}
