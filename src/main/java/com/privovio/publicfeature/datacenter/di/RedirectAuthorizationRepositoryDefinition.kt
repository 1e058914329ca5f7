/*
 * Supplies Koin with a RedirectAuthorizationRepositoryImpl: invoke routes through a private Scope
 * extension that resolves backend2Manager, the common web service and the remote config manager.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RedirectAuthorizationRepositoryDefinition :
    (Scope, ParametersHolder) -> RedirectAuthorizationRepository {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RedirectAuthorizationRepository = scope.create(parametersHolder)

  private fun Scope.create(parametersHolder: ParametersHolder): RedirectAuthorizationRepository {
    // All three lookups happen on every invoke call, so the new repository receives whatever
    // instances the scope provides at that moment.
    return RedirectAuthorizationRepositoryImpl(
      backend2Manager = get(),
      commonWeb = get(),
      remoteConfigManager = get()
    )
  }
}
