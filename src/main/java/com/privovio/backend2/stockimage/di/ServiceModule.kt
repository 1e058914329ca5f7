/*
 * Koin module that builds the stock image Retrofit service and hands it, with the global manager
 * and Gson, to a StockImageWeb singleton.
 */
package com.privovio.backend2.stockimage.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockimage.service.StockImageService
import com.privovio.backend2.stockimage.service.StockImageWeb
import com.privovio.backend2.stockimage.service.StockImageWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val stockImageServiceModule: Module = module {
    // The service is built from the Retrofit instance qualified BACKEND2_RETROFIT_V2, so its calls
    // use that instance's base URL and converters.
    single<StockImageService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(StockImageService::class.java)
    }
    // This single is created on first request and needs the StockImageService above, plus a Gson
    // bound under BACKEND2_GSON, in the Koin graph.
    single<StockImageWeb> {
        StockImageWebImpl(
            get<GlobalBackend2Manager>(),
            get<StockImageService>(),
            get<Gson>(BACKEND2_GSON),
        )
    }
}
