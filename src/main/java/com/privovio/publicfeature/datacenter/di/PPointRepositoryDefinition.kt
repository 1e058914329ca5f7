/*
 * Koin definition that constructs PPointRepositoryImpl from a virtual assets web service and a
 * profile web service, both resolved by type from the requesting scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PPointRepositoryDefinition : (Scope, ParametersHolder) -> PPointRepository {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PPointRepository = scope.create(parametersHolder)

  private fun Scope.create(parametersHolder: ParametersHolder): PPointRepository {
    // Each get() is evaluated before the constructor runs, in the order the arguments are written.
    return PPointRepositoryImpl(
      virtualAssetsWeb = get(),
      profileWeb = get()
    )
  }
}
