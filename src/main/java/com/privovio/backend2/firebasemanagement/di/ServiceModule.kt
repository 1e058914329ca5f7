/*
 * Registers a Koin module with two singletons. The first is the FirebaseManagementService that
 * Retrofit generates from the instance qualified BACKEND2_RETROFIT_V2. The second is the
 * FirebaseManagementWeb implementation built from the global manager, that service and the
 * BACKEND2_GSON Gson.
 */
package com.privovio.backend2.firebasemanagement.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.firebasemanagement.service.FirebaseManagementService
import com.privovio.backend2.firebasemanagement.service.FirebaseManagementWeb
import com.privovio.backend2.firebasemanagement.service.FirebaseManagementWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val firebaseManagementServiceModule = module {
    single<FirebaseManagementService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(FirebaseManagementService::class.java)
    }
    single<FirebaseManagementWeb> {
        // Resolving FirebaseManagementWeb also resolves the service singleton declared just above.
        FirebaseManagementWebImpl(
            get<GlobalBackend2Manager>(),
            get<FirebaseManagementService>(),
            get<Gson>(BACKEND2_GSON)
        )
    }
}
