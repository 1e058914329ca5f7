/*
 * Registers billing networking in Koin: BillingService is built from the BACKEND2_RETROFIT_V2
 * Retrofit, and BillingWeb is backed by BillingWebImpl with the global manager, that service and
 * the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.billing.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.billing.service.BillingService
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.backend2.billing.service.BillingWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

internal val billingServiceModule = module {
    single { get<Retrofit>(BACKEND2_RETROFIT_V2).create(BillingService::class.java) }
    // As single, one instance is shared by every injection; service = get() resolves by the
    // constructor's parameter type.
    single<BillingWeb> {
        BillingWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
