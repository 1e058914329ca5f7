/*
 * Builds a CertificationUseCase for Koin by resolving six certificate and account use cases from
 * the calling scope and passing them to its constructor. Nothing is cached here, so every call
 * makes a new instance. How often Koin calls it depends on how the definition is registered.
 */
package com.privovio.publicfeature.order.di

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwCreateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateStatusInCaUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwInstallCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwUpdateCertificateUseCase
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CertificationUseCaseFactory: Function2<Scope, ParametersHolder, CertificationUseCase> {
    /**
     * Arguments are positional and follow the constructor's parameter order. A missing definition
     * for any of the six types makes scope.get throw at resolution time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CertificationUseCase = CertificationUseCase(
        scope.get(TwGetCertificateStatusInCaUseCase::class),
        scope.get(TwGetCertificateContentUseCase::class),
        scope.get(TwCreateCertificateUseCase::class),
        scope.get(TwInstallCertificateUseCase::class),
        scope.get(TwUpdateCertificateUseCase::class),
        scope.get(TwGetPocketUserInfoUseCase::class)
    )
}
