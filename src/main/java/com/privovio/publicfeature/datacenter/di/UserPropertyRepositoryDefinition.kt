/*
 * Koin definition for UserPropertyRepository: invoke passes the scope to a private extension that
 * resolves a FirebaseManagementWeb and a CacheSource with explicit type arguments, then builds
 * UserPropertyRepositoryImpl from them.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.firebasemanagement.service.FirebaseManagementWeb
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepository
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserPropertyRepositoryDefinition : (Scope, ParametersHolder) -> UserPropertyRepository {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserPropertyRepository = scope.create(parametersHolder)

  private fun Scope.create(parametersHolder: ParametersHolder): UserPropertyRepository {
    // The explicit type argument matches the declared local type, so this lookup does not depend
    // on inference from the constructor.
    val firebaseManagementWeb: FirebaseManagementWeb =
      this.get<FirebaseManagementWeb>()
    val cacheSource: CacheSource = this.get<CacheSource>()
    // FirebaseManagementWeb is resolved before CacheSource, the reverse of the argument order
    // below; named arguments keep each value on its intended parameter.
    return UserPropertyRepositoryImpl(
      cacheSource = cacheSource,
      firebaseManagementWeb = firebaseManagementWeb
    )
  }
}
