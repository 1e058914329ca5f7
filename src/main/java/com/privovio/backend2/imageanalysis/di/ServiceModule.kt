/*
 * Koin module with two singletons: the Retrofit proxy for ImageAnalysisService, built from the
 * Retrofit qualified BACKEND2_RETROFIT_V2, and ImageAnalysisServiceWebImpl, which wraps that proxy
 * with GlobalBackend2Manager and the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.imageanalysis.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.imageanalysis.service.ImageAnalysisService
import com.privovio.backend2.imageanalysis.service.ImageAnalysisServiceWeb
import com.privovio.backend2.imageanalysis.service.ImageAnalysisServiceWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val imageAnalysisServiceModule = module {
    single(

    ) {
        // Every endpoint takes its address from a @Url argument, so this Retrofit's base URL does
        // not fix the request host.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ImageAnalysisService::class.java)
    }

    single<ImageAnalysisServiceWeb> {
        ImageAnalysisServiceWebImpl(
            get<GlobalBackend2Manager>(),
            get<ImageAnalysisService>(),
            get<Gson>(BACKEND2_GSON)
        )
    }
}
