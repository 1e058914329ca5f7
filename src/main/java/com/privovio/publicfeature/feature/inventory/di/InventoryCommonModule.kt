/*
 * Registers a Koin singleton manager built from an empty Builder, so all four of its contracts are
 * null.
 */
package com.privovio.publicfeature.feature.inventory.di

import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManager
import com.privovio.publicfeature.feature.inventory.model.manager.PublicFeatureInventoryManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * 提供未設定任何 Contract 的 PublicFeatureInventoryManager
 */
internal fun getPublicFeatureFeatureInventoryCommonModule(): Module {
    return module {
        // Koin creates it on the first request and reuses that same instance afterwards.
        single<PublicFeatureInventoryManager> {
            PublicFeatureInventoryManagerImpl.Builder().build()
        }
    }
}
