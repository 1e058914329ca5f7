/*
 * Builds a SubmitOrderUseCasePocketImpl from the Pocket user-info use case and three
 * delegate-creation use cases: in-market board lot, after-market board lot and odd lot. All four
 * are resolved from the given scope before the constructor runs, and each invoke returns a new
 * instance typed as Any.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateAfterMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateInMarketBoardLotDelegateUseCase
import com.privovio.pocket_domain.tw.usecase.delegate.TwCreateOddLotDelegateUseCase
import com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.SubmitOrderUseCasePocketImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitOrderUseCasePocketImplFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        val getPocketUserInfoUseCase: TwGetPocketUserInfoUseCase = scope.get()
        // The three delegate use cases have distinct types, so each scope.get performs its own
        // lookup, and a missing definition for any one of them throws before construction.
        val createInMarketBoardLotDelegateUseCase: TwCreateInMarketBoardLotDelegateUseCase = scope.get()
        val createAfterMarketBoardLotDelegateUseCase: TwCreateAfterMarketBoardLotDelegateUseCase = scope.get()
        val createOddLotDelegateUseCase: TwCreateOddLotDelegateUseCase = scope.get()

        // The arguments are passed positionally, in the order the constructor declares them.
        return SubmitOrderUseCasePocketImpl(
            getPocketUserInfoUseCase,
            createInMarketBoardLotDelegateUseCase,
            createAfterMarketBoardLotDelegateUseCase,
            createOddLotDelegateUseCase,
        )
    }
}
