/*
 * Koin module for the additional-information service. It creates one Retrofit service, and two
 * AdditionalInformationRevisitWebImpl singles share it, one for each market qualifier. The two
 * singles differ only in the lambdas that pick a market's setting adapter from
 * GlobalBackend2Manager; those lambdas run on every domain or pathName read. No unqualified
 * AdditionalInformationRevisitWeb is declared here, so callers must ask with
 * ADDITIONAL_INFORMATION_REVISIT_TW_WEB or ADDITIONAL_INFORMATION_REVISIT_US_WEB.
 */
package com.privovio.backend2.additioninformationrevisit.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The TW market's [AdditionalInformationRevisitWeb]. */
val ADDITIONAL_INFORMATION_REVISIT_TW_WEB = named("additional_information_revisit_tw_web")

/** The US (international) market's [AdditionalInformationRevisitWeb]. */
val ADDITIONAL_INFORMATION_REVISIT_US_WEB = named("additional_information_revisit_us_web")

val additionalInformationRevisitServiceModule = module {
    single<AdditionalInformationRevisitService> {
        // A single service is built from the BACKEND2_RETROFIT_V2 Retrofit and used by both
        // markets.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(AdditionalInformationRevisitService::class.java)
    }

    // The lambdas read the TW adapter at call time, so a change in its domain is used by the next
    // request.
    single<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_TW_WEB) {
        AdditionalInformationRevisitWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<AdditionalInformationRevisitService>(),
            gson = get<Gson>(BACKEND2_GSON),
            domainOf = { it.additionInformationRevisitTwSettingAdapter.domain },
            pathNameOf = { it.additionInformationRevisitTwSettingAdapter.pathName }
        )
    }

    // Identical to the TW single except for the adapter that the lambdas read.
    single<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_US_WEB) {
        AdditionalInformationRevisitWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<AdditionalInformationRevisitService>(),
            gson = get<Gson>(BACKEND2_GSON),
            domainOf = { it.additionInformationRevisitUsSettingAdapter.domain },
            pathNameOf = { it.additionInformationRevisitUsSettingAdapter.pathName }
        )
    }
}
