/*
 * Registers the Dtno remote data source as a Koin singleton bound to its interface.
 */
package com.privovio.publicfeature.datacenter.di.dtno

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSourceImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Dtno datasource module.
 */
val publicFeatureDataCenterDtnoDataSourceModule: Module = module {
    single<DtnoRemoteDataSource> {
        // Each get() resolves by the constructor's parameter type at first use.
        DtnoRemoteDataSourceImpl(get(), get(), get())
    }
}
