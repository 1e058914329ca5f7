/*
 * Registers the inventory repositories with Koin, each as a lazily created singleton bound to its
 * interface, so callers must ask for the interface type. Most of them take the shared
 * BrokerDataTransmissionWeb; others add CacheSource, RemoteConfigManager, insecurity preferences,
 * the inventory database's DAO, the user repository or GlobalBackend2Manager. Every dependency is
 * resolved from the same container, so the modules providing them must be loaded before any
 * repository here is first requested.
 */
package com.privovio.publicfeature.datacenter.di.inventory

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.publicfeature.datacenter.db.inventory.PublicFeatureInventoryDatabase
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepository
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepository
import com.privovio.publicfeature.datacenter.repository.inventory.encryptkey.InventoryEncryptKeyRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepository
import com.privovio.publicfeature.datacenter.repository.inventory.imagerecognition.InventoryImageRecognitionRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksLocalRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepository
import com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.InventoryStocksRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepository
import com.privovio.publicfeature.datacenter.repository.inventory.uploadapproval.InventoryUploadApprovalRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Declared with a getter, so every read of this property builds a new Module instance rather than
 * reusing one.
 */
val publicFeatureInventoryRepositoryModule: Module
    get() = module {
    single<InventoryEncryptKeyRepository> {
        InventoryEncryptKeyRepositoryImpl(get<BrokerDataTransmissionWeb>(), get<CacheSource>())
    }

    // Only the remote config manager is injected; the asset repository is not given the broker
    // service.
    single<InventoryAssetRepository> {
        InventoryAssetRepositoryImpl(
            remoteConfigManager = get<RemoteConfigManager>()
        )
    }

    // androidApplication() needs the Android context to have been given to Koin at startup;
    // otherwise creating this repository throws.
    single<InventoryImageRecognitionRepository> {
        InventoryImageRecognitionRepositoryImpl(
            application = androidApplication(),
            brokerDataTransmissionWeb = get<BrokerDataTransmissionWeb>(),
            remoteConfigManager = get<RemoteConfigManager>(),
            insecuritySharedPreferences = get<InsecuritySharedPreferences>()
        )
    }

    // The stock and deal-point repositories need only the broker web service resolved from the
    // container.
    single<InventoryStocksRepository> {
        InventoryStocksRepositoryImpl(get<BrokerDataTransmissionWeb>())
    }

    single<InventoryDealPointsRepository> {
        InventoryDealPointsRepositoryImpl(get<BrokerDataTransmissionWeb>())
    }

    // The DAO is taken from the database singleton once, when this repository is first created,
    // not on each call.
    single<InventoryStocksLocalRepository> {
        InventoryStocksLocalRepositoryImpl(
            inventoryDao = get<PublicFeatureInventoryDatabase>().inventoryDao(),
            userRepository = get<UserRepository>()
        )
    }

    // Named arguments tie each resolved dependency to its constructor parameter, so reordering the
    // constructor does not break this binding.
    single<InventoryUploadApprovalRepository> {
        InventoryUploadApprovalRepositoryImpl(
            backend2Manager = get<GlobalBackend2Manager>(),
            brokerDataTransmissionWeb = get<BrokerDataTransmissionWeb>(),
            cacheSource = get<CacheSource>()
        )
    }
}
