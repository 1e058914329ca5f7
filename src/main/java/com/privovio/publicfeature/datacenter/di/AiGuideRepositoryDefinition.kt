/*
 * Builds the AI guide repository for Koin by pulling DataWeb, the DATA_CENTER_GSON-qualified Gson,
 * CacheSource and InsecuritySharedPreferences from the scope and passing them to
 * AiGuideRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.data.service.DataWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepositoryImpl
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AiGuideRepositoryDefinition : Function2<Scope, ParametersHolder, AiGuideRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AiGuideRepository {
        // Arguments are positional, so their order must match the constructor. The Gson is fetched
        // by qualifier, so an unqualified Gson is never used here.
        return AiGuideRepositoryImpl(
            scope.get<DataWeb>(),
            scope.get<Gson>(DATA_CENTER_GSON),
            scope.get<CacheSource>(),
            scope.get<InsecuritySharedPreferences>()
        )
    }
}
