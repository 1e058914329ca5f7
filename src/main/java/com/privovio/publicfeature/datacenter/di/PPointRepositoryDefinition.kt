package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepository
import com.privovio.publicfeature.datacenter.repository.ppoint.PPointRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PPointRepositoryDefinition : Definition<PPointRepository> {
  override fun Scope.invoke(parametersHolder: ParametersHolder): PPointRepository {
    // Needs both the virtual assets service and the profile service; if either is missing,
    // creation fails.
    return PPointRepositoryImpl(
      virtualAssetsService = get(),
      profileService = get()
    )
  }
}
