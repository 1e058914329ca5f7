package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppAuthorizationRepositoryDefinition : Definition<AppAuthorizationRepository> {
  override fun Scope.invoke(parametersHolder: ParametersHolder): AppAuthorizationRepository {
    // Both arguments are resolved by type with no qualifier, so each needs an unqualified
    // definition in the container.
    return AppAuthorizationRepositoryImpl(
      authorizationWeb = get(),
      backend2Manager = get()
    )
  }
}
