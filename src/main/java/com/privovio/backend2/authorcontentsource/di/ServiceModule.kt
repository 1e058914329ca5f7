/*
 * Registers two Koin singletons: the Retrofit service built from the BACKEND2_RETROFIT_V2
 * instance, and the web layer that wraps it.
 */
package com.privovio.backend2.authorcontentsource.di

import com.privovio.backend2.authorcontentsource.service.AuthorContentSourceService
import com.privovio.backend2.authorcontentsource.service.AuthorContentSourceWeb
import com.privovio.backend2.authorcontentsource.service.AuthorContentSourceWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import org.koin.dsl.module
import retrofit2.Retrofit

val authorContentSourceServiceModule = module {
    single<AuthorContentSourceService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(
            AuthorContentSourceService::class.java
        )
    }
    // The three get() calls fill the constructor in order (manager, service, then the
    // BACKEND2_GSON Gson), and dispatcherProvider keeps its default.
    single<AuthorContentSourceWeb> { AuthorContentSourceWebImpl(get(), get(), get(BACKEND2_GSON)) }
}
