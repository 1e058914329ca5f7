/*
 * Builds a SearchCommodityUseCaseImpl from a CustomGroup2Web service and a
 * CommodityPropertyUseCase, both resolved from the Koin scope passed to invoke.
 */
package com.privovio.publicfeature.order.di

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.usecase.internal.searchcommodity.SearchCommodityUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SearchCommodityUseCaseImplFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // The local name web is only a label, and the lookup uses the CustomGroup2Web type
        // annotation.
        val web: CustomGroup2Web = scope.get()
        val commodityPropertyUseCase: CommodityPropertyUseCase = scope.get()

        return SearchCommodityUseCaseImpl(
            web,
            commodityPropertyUseCase
        )
    }
}
