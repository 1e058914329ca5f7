/*
 * Registers the Koin definitions for the sb data layer. Most are singletons built from the
 * application context, so Koin must have the Android context registered before any of them is
 * resolved. The two cache calculators are factories instead: each lookup yields a new calculator,
 * but all read the cache time DAO of the one shared database.
 */
package com.privovio.pocket_application.sb.di

import androidx.room.Room
import com.privovio.pocket_data.common.model.cache.CacheCalculator
import com.privovio.pocket_data.sb.model.cache.calculator.SbCommodityAttributeUpdateTimeCacheCalculator
import com.privovio.pocket_data.sb.model.cache.calculator.SbExchangeRateCacheCalculator
import com.privovio.pocket_data.sb.model.db.PocketSbDatabase
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapter
import com.privovio.pocket_data.sb.model.gatewayadapter.SbGatewayAdapterImpl
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.local.SbPocketUserSP
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory.SbUserMemoryDataSource
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory.SbUserMemoryDataSourceImpl
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleChecker
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleCheckerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Both calculators bind the same CacheCalculator type, so these qualifiers are the only way to
 * tell them apart and request a specific one.
 */
val SB_COMMODITY_ATTRIBUTE_CACHE_CALCULATOR = named("sb_commodity_attribute_cache_calculator")
val SB_EXCHANGE_RATE_CACHE_CALCULATOR = named("sb_exchange_rate_cache_calculator")

val commodityTradingPocketSbMainModule = module {
    // Gateway
    single<SbGatewayAdapter> { SbGatewayAdapterImpl(androidContext()) }
    // Pref
    single { SbPocketUserSP(androidContext()) }
    // Memory
    single<SbUserMemoryDataSource> { SbUserMemoryDataSourceImpl() }
    // Database
    single {
        // If the stored schema has no migration path to the current version, Room drops and
        // recreates tables, losing saved rows; false limits that drop to the tables of declared
        // entities.
        Room
            .databaseBuilder(
                androidContext(),
                PocketSbDatabase::class.java,
                "pocket_sb_database"
            )
            .fallbackToDestructiveMigration(false)
            .build()
    }
    single<SbEntrustRuleChecker> { SbEntrustRuleCheckerImpl() }
    // Cache
    factory<CacheCalculator>(SB_COMMODITY_ATTRIBUTE_CACHE_CALCULATOR) {
        // Asking for the database here reuses its singleton, so calculators never open a second
        // Room instance.
        SbCommodityAttributeUpdateTimeCacheCalculator(get<PocketSbDatabase>().cacheTimeDao())
    }
    factory<CacheCalculator>(SB_EXCHANGE_RATE_CACHE_CALCULATOR) {
        SbExchangeRateCacheCalculator(get<PocketSbDatabase>().cacheTimeDao())
    }
}
