/*
 * Bundles the Dtno data source and repository modules into one; the getter builds a new Module on
 * every read.
 */
package com.privovio.publicfeature.datacenter.di.dtno

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Dtno module.
 */
val publicFeatureDataCenterDtnoModule: Module
    get() = module {
        includes(publicFeatureDataCenterDtnoDataSourceModule)
        includes(publicFeatureDataCenterDtnoRepositoryModule)
    }
