/*
 * Builds the centralized image repository for Koin around the CentralizedImageWeb service, which
 * is the only dependency pulled from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.publicfeature.datacenter.repository.centralizedimage.CentralizedImageRepository
import com.privovio.publicfeature.datacenter.repository.centralizedimage.CentralizedImageRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CentralizedImageRepositoryDefinition : Function2<Scope, ParametersHolder, CentralizedImageRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CentralizedImageRepository {
        // It gets neither a CacheSource nor a Gson. Injection parameters are not read, and Koin
        // throws if CentralizedImageWeb has no definition.
        return CentralizedImageRepositoryImpl(
            scope.get<CentralizedImageWeb>()
        )
    }
}
