/*
 * Builds GetRealtimeUpdateFlowUseCasePocketImpl for Koin from two use cases the scope resolves,
 * TwGetUpdatedDelegateReportUseCase and TwGetUpdatedSuccessDealReportUseCase.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedDelegateReportUseCase
import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedSuccessDealReportUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderUseCaseModuleFactory2 : Function2<Scope, ParametersHolder, GetRealtimeUpdateFlowUseCasePocketImpl> {
  /**
   * Dependencies are resolved left to right in constructor order, and a missing definition for
   * either one stops creation with a Koin exception.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetRealtimeUpdateFlowUseCasePocketImpl = GetRealtimeUpdateFlowUseCasePocketImpl(
    scope.get<TwGetUpdatedDelegateReportUseCase>(),
    scope.get<TwGetUpdatedSuccessDealReportUseCase>())
}
