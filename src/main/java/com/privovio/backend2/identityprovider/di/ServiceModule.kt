package com.privovio.backend2.identityprovider.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderService
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Registers the identity provider with Koin. It creates a Retrofit proxy of the token API from the
 * BACKEND2_RETROFIT_V2 instance. It then builds one shared web wrapper around that proxy, the
 * global manager and the BACKEND2_GSON parser, which checks the replies.
 */
val identityProviderServiceModule = module {
    single<IdentityProviderService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(IdentityProviderService::class.java)
    }

    // The wrapper depends on the proxy declared above, so the two definitions are resolved
    // together.
    single<IdentityProviderWeb> {
        IdentityProviderWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<IdentityProviderService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
