/*
 * Registers one Koin singleton, a DownloadService whose implementation Retrofit generates from the
 * Retrofit instance bound under BACKEND2_RETROFIT_V2.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.publicfeature.datacenter.service.download.DownloadService
import org.koin.dsl.module
import retrofit2.Retrofit

fun getPublicFeatureDataCenterServiceModule(): org.koin.core.module.Module {
    return module {
        single<DownloadService> {
            get<Retrofit>(BACKEND2_RETROFIT_V2).create(DownloadService::class.java)
        }
    }
}
