/*
 * Supplies Koin with an AppAuthorizationRepositoryImpl: invoke hands the scope to a private
 * extension that resolves both constructor dependencies from it.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppAuthorizationRepositoryDefinition : (Scope, ParametersHolder) -> AppAuthorizationRepository {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppAuthorizationRepository = scope.create(parametersHolder)

  private fun Scope.create(parametersHolder: ParametersHolder): AppAuthorizationRepository {
    // Each get() infers its type from the named constructor parameter, so Koin throws here if
    // either dependency has no definition in the scope.
    return AppAuthorizationRepositoryImpl(
      authorizationWeb = get(),
      backend2Manager = get()
    )
  }
}
