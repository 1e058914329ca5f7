package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.purchase.PurchaseRepository
import com.privovio.publicfeature.datacenter.repository.purchase.PurchaseRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Purchase repository definition for DI container.
 *
 * This object defines how the PurchaseRepository should be constructed
 * when requested from the DI container.
 */
internal object PurchaseRepositoryDefinition : (Scope, ParametersHolder) -> PurchaseRepository {
  /**
   * Called by the container to build the repository; remoteConfigManager must be resolvable from
   * this scope or creation throws.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurchaseRepository = scope.create(parametersHolder)

  private fun Scope.create(parametersHolder: ParametersHolder): PurchaseRepository {
    return PurchaseRepositoryImpl(
      remoteConfigManager = get()
    )
  }
}
