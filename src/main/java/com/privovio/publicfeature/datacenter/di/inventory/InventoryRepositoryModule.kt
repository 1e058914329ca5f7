/*
 * Registers the inventory feature's repositories in a Koin module, so callers ask for an interface
 * and receive one shared implementation. Koin runs each single block the first time its type is
 * requested. The get() calls inside pull collaborators from other definitions in the same
 * container, such as backend web services, caches, remote config and the database. A private
 * helper builds the web crawler repository: it calls the locator's initTrustCertificate first,
 * then wires one data source per broker. The crawler repository combines a module-based path and a
 * service-based path, and both are built inline rather than registered.
 */
package com.privovio.publicfeature.datacenter.di.inventory

import android.content.Context
import com.privovio.backend2.base.di.BACKEND2_OKHTTP_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.crawlsetting.service.CrawlSettingWeb
import com.privovio.backend2.imagerecognition.service.ImageRecognitionWeb
import com.privovio.inventorywebcrawler.data.datasource.BankTaiwanWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.BankTaiwanWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.CathayWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.CathayWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.CtbcWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.CtbcWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.DahChangWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.DahChangWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.ESunWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.ESunWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.FirstWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.FirstWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.HorizonWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.HorizonWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.HuaNanWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.HuaNanWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.IbfWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.IbfWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.JihSunWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.JihSunWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.KgiWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.KgiWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.MasterLinkWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.MasterLinkWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.PresidentWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.PresidentWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.SinoPacWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.SinoPacWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.SkisWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.SkisWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.TaiwanCooperativeWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.TaiwanCooperativeWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.datasource.TsscoWebCrawlerDataSource
import com.privovio.inventorywebcrawler.data.datasource.TsscoWebCrawlerDataSourceImpl
import com.privovio.inventorywebcrawler.data.model.InventoryWebCrawlerServiceLocator
import com.privovio.inventorywebcrawler.data.repository.InventoryWebCrawlerRepositoryImpl
import com.privovio.inventorywebcrawler.domain.repository.InventoryWebCrawlerRepository
import com.privovio.inventorywebcrawler.domain.usecase.CrawlInventoryUseCase
import com.privovio.inventorywebcrawler.domain.usecase.GetModuleVersionUseCase
import com.privovio.publicfeature.datacenter.db.inventory.PublicFeatureInventoryDatabase
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_GSON
import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.broker.tw.TwBrokerRepository
import com.privovio.publicfeature.datacenter.repository.frontendlogger.FrontEndLoggerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepository
import com.privovio.publicfeature.datacenter.repository.inventory.asset.InventoryAssetRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerModuleRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerServiceRepositoryImpl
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
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Returns a new module on each call. It only declares definitions, so nothing is constructed until
 * a type is first resolved from the container it is loaded into.
 */
fun getPublicFeatureInventoryRepositoryModule() = module {

    // The crawler service repository below injects this encrypt key repository through get(). It
    // must stay registered under this interface type for that resolution to succeed.
    single<InventoryEncryptKeyRepository> {
        InventoryEncryptKeyRepositoryImpl(
            brokerDataTransmissionWeb = get(),
            lruCacheSource = get()
        )
    }
    // Depends only on remote config. If no definition matches that parameter type, Koin's get()
    // throws when this single is first created, not when the module is loaded.
    single<InventoryAssetRepository> {
        InventoryAssetRepositoryImpl(remoteConfig = get())
    }
    // Uses androidApplication(), which needs the Application to have been registered with Koin at
    // startup. Without it, creating this single fails.
    single<InventoryImageRecognitionRepository> {
        InventoryImageRecognitionRepositoryImpl(
            context = androidApplication(),
            brokerDataTransmissionWeb = get(),
            remoteConfigManager = get(),
            insecuritySharedPreferences = get()
        )
    }
    // Stock and deal-point repositories are each given whatever brokerDataTransmissionWeb the
    // container resolves. When that dependency is itself a single, both wrap the same instance.
    single<InventoryStocksRepository> {
        InventoryStocksRepositoryImpl(brokerDataTransmissionWeb = get())
    }
    // Built the same way as the stock repository above. It is separate so callers can depend on
    // deal points alone.
    single<InventoryDealPointsRepository> {
        InventoryDealPointsRepositoryImpl(brokerDataTransmissionWeb = get())
    }
    // The database is resolved once and its DAO is taken immediately. This repository keeps that
    // DAO for as long as the single lives, alongside the user repository it also resolves.
    single<InventoryStocksLocalRepository> {
        InventoryStocksLocalRepositoryImpl(
            inventoryDao = get<PublicFeatureInventoryDatabase>().inventoryDao(),
            userRepository = get()
        )
    }
    // All three collaborators are resolved by type, so this repository shares the same
    // GlobalBackend2Manager and transmission web instances that the crawler service repository
    // below receives.
    single<InventoryUploadApprovalRepository> {
        InventoryUploadApprovalRepositoryImpl(
            globalManager = get(),
            brokerDataTransmissionWeb = get(),
            cacheSource = get()
        )
    }
    // Delegates to the helper below, so its setup call runs once per container, when this single
    // is first resolved. androidContext() supplies the context registered at Koin startup.
    single<InventoryWebCrawlerRepository> {
        createInventoryWebCrawlerRepository(
            context = androidContext(),
            imageRecognitionWeb = get(),
            crawlSettingWeb = get()
        )
    }
    // The module repository and the service repository are constructed directly rather than
    // through get(). No other component can obtain these exact instances; this crawler repository
    // owns the only pair. The qualified get() calls select the named OkHttpClient and Gson
    // definitions. Without a qualifier, Koin would look up the unnamed definition of that type
    // instead. The web socket convert setting adapter is read from the resolved DomainAdapter at
    // creation time and kept from then on.
    single<InventoryCrawlerRepository> {
        InventoryCrawlerRepositoryImpl(
            inventoryCrawlerModuleRepository = InventoryCrawlerModuleRepositoryImpl(
                twBrokerRepository = get(),
                frontEndLoggerRepository = get(),
                crawlInventoryUseCase = get(),
                getModuleVersionUseCase = get()
            ),
            inventoryCrawlerServiceRepository = InventoryCrawlerServiceRepositoryImpl(
                brokerDataWebSocketConvertSettingAdapter = get<DomainAdapter>().brokerDataWebSocketConvertSettingAdapter,
                brokerDataTransmissionWeb = get(),
                twBrokerRepository = get(),
                inventoryEncryptKeyRepository = get(),
                globalBackend2Manager = get(),
                okHttpClient = get(qualifier = BACKEND2_OKHTTP_V2),
                gson = get(qualifier = DATA_CENTER_GSON)
            )
        )
    }
}

/**
 * Builds the web crawler repository with one data source per broker. The image recognition and
 * crawl setting services go only to the data sources whose constructors take them, and every one
 * of those data sources shares the same two instances.
 */
private fun createInventoryWebCrawlerRepository(
    context: Context,
    imageRecognitionWeb: ImageRecognitionWeb,
    crawlSettingWeb: CrawlSettingWeb
): InventoryWebCrawlerRepository {
    // Runs with the supplied context before any data source is constructed, so this call has
    // returned before any broker data source exists.
    InventoryWebCrawlerServiceLocator.initTrustCertificate(context)

    // Cathay and Tssco receive both services. HuaNan, MasterLink, Ctbc, First, BankTaiwan and
    // TaiwanCooperative receive only image recognition, and the rest take no arguments. Adding a
    // broker means adding a named argument here and the matching constructor parameter on the
    // repository.
    return InventoryWebCrawlerRepositoryImpl(
        cathayDataSource = CathayWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb,
            crawlSettingWeb = crawlSettingWeb
        ),
        sinopacDataSource = SinoPacWebCrawlerDataSourceImpl(),
        kgiDataSource = KgiWebCrawlerDataSourceImpl(),
        eSunDataSource = ESunWebCrawlerDataSourceImpl(),
        jihSunDataSource = JihSunWebCrawlerDataSourceImpl(),
        skisDataSource = SkisWebCrawlerDataSourceImpl(),
        huaNanDataSource = HuaNanWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        ),
        tsscoDataSource = TsscoWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb,
            crawlSettingWeb = crawlSettingWeb
        ),
        masterLinkDataSource = MasterLinkWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        ),
        ctbcDataSource = CtbcWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        ),
        firstDataSource = FirstWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        ),
        presidentDataSource = PresidentWebCrawlerDataSourceImpl(),
        inventoryDataSource = IbfWebCrawlerDataSourceImpl(),
        bankTaiwanDataSource = BankTaiwanWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        ),
        dahChangDataSource = DahChangWebCrawlerDataSourceImpl(),
        horizonDataSource = HorizonWebCrawlerDataSourceImpl(),
        taiwanCooperativeDataSource = TaiwanCooperativeWebCrawlerDataSourceImpl(
            imageRecognitionWeb = imageRecognitionWeb
        )
    )
}
