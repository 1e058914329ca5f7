/*
 * Builds a GetRealtimeUpdateFlowUseCasePocketImpl from two Pocket report use cases, one for
 * updated delegate reports and one for updated success-deal reports, both taken from the scope
 * passed to invoke.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedDelegateReportUseCase
import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedSuccessDealReportUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRealtimeUpdateFlowUseCasePocketImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getUpdatedDelegateReportUseCase: TwGetUpdatedDelegateReportUseCase = scope.get()
        val getUpdatedSuccessDealReportUseCase: TwGetUpdatedSuccessDealReportUseCase = scope.get()

        // Both dependencies are resolved before construction, so a missing definition for either
        // one stops the build with a Koin exception.
        return GetRealtimeUpdateFlowUseCasePocketImpl(
            getUpdatedDelegateReportUseCase,
            getUpdatedSuccessDealReportUseCase
        )
    }
}
