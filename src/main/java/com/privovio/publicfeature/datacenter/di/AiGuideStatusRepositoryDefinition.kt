/*
 * Supplies Koin with an AiGuideStatusRepositoryImpl that takes no dependencies, so nothing is
 * looked up in the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus.AiGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus.AiGuideStatusRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AiGuideStatusRepositoryDefinition : Function2<Scope, ParametersHolder, AiGuideStatusRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AiGuideStatusRepository {
        // Parameters are ignored. Each call creates a new instance, and whether it is shared
        // depends on the Koin registration.
        return AiGuideStatusRepositoryImpl()
    }
}
