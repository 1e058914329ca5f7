/*
 * Koin factory for OneTimePasswordUseCase. It resolves use cases that get an OTP, fetch the user's
 * cellphone, verify an OTP and read pocket user info, then passes them in that order.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwGetOtpUserCellphoneUseCase
import com.privovio.pocket_domain.tw.usecase.otp.TwVerifyOtpUseCase
import com.privovio.publicfeature.order.feature.certification.usecase.OneTimePasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OneTimePasswordUseCaseFactory : Function2<Scope, ParametersHolder, OneTimePasswordUseCase> {
    /**
     * Every call makes a new instance. A missing definition for any of the four types makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OneTimePasswordUseCase = OneTimePasswordUseCase(
        scope.get(TwGetOtpUseCase::class),
        scope.get(TwGetOtpUserCellphoneUseCase::class),
        scope.get(TwVerifyOtpUseCase::class),
        scope.get(TwGetPocketUserInfoUseCase::class)
    )
}
