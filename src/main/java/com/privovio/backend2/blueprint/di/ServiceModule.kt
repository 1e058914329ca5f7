/*
 * Registers two Koin singletons: the Retrofit-made BlueprintService, and a BlueprintWebImpl built
 * from the global manager, that service and the qualified Gson.
 */
package com.privovio.backend2.blueprint.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.blueprint.service.BlueprintService
import com.privovio.backend2.blueprint.service.BlueprintWeb
import com.privovio.backend2.blueprint.service.BlueprintWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * blueprint api DI
 */
val blueprintServiceModule = module {

  single<BlueprintService> {
    // Koin fails at first resolution unless a Retrofit is bound under BACKEND2_RETROFIT_V2.
    get<Retrofit>(qualifier = BACKEND2_RETROFIT_V2).create(BlueprintService::class.java)
  }

  // No dispatcher is passed here, so the default provider applies.
  single<BlueprintWeb> {
    BlueprintWebImpl(
      manager = get<GlobalBackend2Manager>(),
      service = get<BlueprintService>(),
      gson = get<Gson>(qualifier = BACKEND2_GSON)
    )
  }
}
