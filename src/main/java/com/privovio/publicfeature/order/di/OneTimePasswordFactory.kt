/*
 * Builds the one-time password use case. It resolves from the scope the use cases that request an
 * OTP, read the user's cellphone for OTP, verify an OTP and fetch Pocket user info. It combines
 * them so a single object handles the OTP flow.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUserCellphoneUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwVerifyOtpUseCase
import com.privovio.publicfeature.order.feature.certification.usecase.OneTimePasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OneTimePasswordFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // All four dependencies must be defined in the scope, or Koin throws here before the use
        // case exists.
        return OneTimePasswordUseCase(
            getOtpUseCase = scope.get<TwGetOtpUseCase>(),
            getUserCellphoneUseCase = scope.get<TwGetOtpUserCellphoneUseCase>(),
            verifyOtpUseCase = scope.get<TwVerifyOtpUseCase>(),
            getUserUseCase = scope.get<TwGetPocketUserInfoUseCase>()
        )
    }

}
