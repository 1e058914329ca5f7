/*
 * Koin module that wires the StockGuru client. StockGuruService is a Retrofit-generated single
 * built from the BACKEND2_RETROFIT_V2 instance. StockGuruWeb is a single that wraps that service
 * together with the global manager and the BACKEND2_GSON parser.
 */
package com.privovio.backend2.stockguru.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockguru.service.StockGuruService
import com.privovio.backend2.stockguru.service.StockGuruWeb
import com.privovio.backend2.stockguru.service.StockGuruWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val stockGuruServiceModule = module {
    single<StockGuruService> {
        val retrofit: Retrofit = get(BACKEND2_RETROFIT_V2)
        retrofit.create(StockGuruService::class.java)
    }
    single<StockGuruWeb> {
        StockGuruWebImpl(
            get<GlobalBackend2Manager>(),
            get<StockGuruService>(),
            get<Gson>(BACKEND2_GSON)
        )
    }
}
