/*
 * Registers data-layer objects with Koin. The gateway adapter, the in-memory user data source and
 * the shared-preferences user store are singletons, each built on first request, and two of them
 * take the context that the app gives Koin at startup.
 */
package com.privovio.pocket_application.tw.di

import com.privovio.pocket_data.tw.model.PocketKeyHolder
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapter
import com.privovio.pocket_data.tw.model.adapter.TwGatewayAdapterImpl
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.local.TwPocketUserSP
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory.TwUserMemoryDataSource
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory.TwUserMemoryDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val commodityTradingPocketTwMainModule = module {

    single<TwGatewayAdapter> {
        TwGatewayAdapterImpl(
            context = androidContext()
        )
    }

    single<TwUserMemoryDataSource> {
        TwUserMemoryDataSourceImpl()
    }

    single {
        TwPocketUserSP(androidContext())
    }

    // This is a factory rather than a single, so every injection gets a new PocketKeyHolder and no
    // instance is shared.
    factory { PocketKeyHolder() }
}
