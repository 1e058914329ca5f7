/*
 * Registers a Koin factory that builds a new WebAccessTokenRepositoryImpl on each request,
 * resolving both constructor arguments from the container.
 */
package com.privovio.accessweb.di

import com.privovio.accessweb.model.WebAccessTokenRepository
import com.privovio.accessweb.model.WebAccessTokenRepositoryImpl
import org.koin.dsl.module

val accessWebViewModule = module {
    factory<WebAccessTokenRepository> {
        WebAccessTokenRepositoryImpl(get(), get())
    }
}
