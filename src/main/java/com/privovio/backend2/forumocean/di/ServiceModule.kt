package com.privovio.backend2.forumocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanService
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The forum service client. Every call passes an absolute url, so the Retrofit's base url is not
 * used.
 */
val forumOceanServiceModule = module {

    single<ForumOceanService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ForumOceanService::class.java)
    }

    single<ForumOceanWeb> {
        ForumOceanWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
