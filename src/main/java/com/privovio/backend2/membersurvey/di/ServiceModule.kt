/*
 * Registers the survey Retrofit API and the MemberSurveyWeb implementation as Koin singletons. The
 * web object is wired from the global backend manager, the API created here, and the Gson
 * qualified by BACKEND2_GSON.
 */
package com.privovio.backend2.membersurvey.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membersurvey.service.MemberSurveyService
import com.privovio.backend2.membersurvey.service.MemberSurveyWeb
import com.privovio.backend2.membersurvey.service.MemberSurveyWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * service 的 koin 模組.
 */
val memberSurveyServiceModule = module {
    // Built once from the Retrofit instance qualified by BACKEND2_RETROFIT_V2.
    single<MemberSurveyService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2)
            .create(MemberSurveyService::class.java)
    }

    single<MemberSurveyWeb> {
        MemberSurveyWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<MemberSurveyService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
