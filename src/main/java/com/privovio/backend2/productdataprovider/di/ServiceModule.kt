/*
 * Registers two Koin singletons: a Retrofit-generated GraphQL service, and the web implementation
 * that wraps that service together with the backend manager and a qualified Gson. The wrapper gets
 * the service from this same module, so the service is created, if it does not exist yet, when the
 * wrapper is first resolved.
 */
package com.privovio.backend2.productdataprovider.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.productdataprovider.service.ProductDataProviderService
import com.privovio.backend2.productdataprovider.service.ProductDataProviderWeb
import com.privovio.backend2.productdataprovider.service.ProductDataProviderWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val productProvider = module {
    single<ProductDataProviderService>() {
        // The service is built only from the Retrofit registered under BACKEND2_RETROFIT_V2.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT_V2).create(ProductDataProviderService::class.java)
    }
    single<ProductDataProviderWeb>() {
        ProductDataProviderWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(qualifier = BACKEND2_GSON),
            service = get<ProductDataProviderService>()
        )
    }
}
