/*
 * Koin module that declares the app's Room databases and a lock manager as singletons built from
 * the Android context. It is a property getter, so each read returns a newly built module.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabase
import com.privovio.publicfeature.datacenter.db.PublicFeatureDatabaseLockManager
import com.privovio.publicfeature.datacenter.db.broker.BrokerAccountDatabase
import com.privovio.publicfeature.datacenter.db.cmreach.CmReachDatabase
import com.privovio.publicfeature.datacenter.db.dtno.PublicFeatureDtnoDatabase
import com.privovio.publicfeature.datacenter.db.inventory.PublicFeatureInventoryDatabase
import com.privovio.publicfeature.datacenter.db.tracker.PublicFeatureTrackerDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 每次取用時建立新的資料庫模組
 */
val publicFeatureDataCenterDatabaseModule
    get() = module {
        // By default each single is created on its first injection and then shared for the life of
        // the Koin container.
        single { PublicFeatureDatabase.create(androidContext()) }
        single { PublicFeatureDtnoDatabase.create(androidContext()) }
        single { PublicFeatureTrackerDatabase.create(androidContext()) }
        single { PublicFeatureDatabaseLockManager() }
        // BrokerAccountDatabase also gets one extra dependency through get(). Koin resolves it
        // from this container by the parameter type that create expects.
        single { BrokerAccountDatabase.create(androidContext(), get()) }
        single { PublicFeatureInventoryDatabase.create(androidContext()) }
        single { CmReachDatabase.create(androidContext()) }
    }
