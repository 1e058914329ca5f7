/*
 * Registers the CMTalk singletons with Koin. The service is created from the BACKEND2_RETROFIT
 * instance, not the V2 one used for client configuration. CMTalkWebImpl combines that service with
 * the global manager.
 */
package com.privovio.backend2.cmtalk.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmtalk.service.CMTalkService
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.cmtalk.service.CMTalkWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

internal val cmtalkServiceModule = module {
    single<CMTalkService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(CMTalkService::class.java)
    }

    single<CMTalkWeb> {
        CMTalkWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<CMTalkService>()
        )
    }
}
