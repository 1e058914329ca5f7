/*
 * Routes certificate operations for the current user: each public method first looks up the user's
 * identity card number, then passes it to the matching domain certificate use case. Both steps run
 * inside runCatching, so a failure in either the user lookup or the certificate call comes back as
 * a failed Result instead of being thrown. The class keeps no mutable state, and its methods need
 * no particular call order.
 */
package com.privovio.publicfeature.order.usecase.internal.certification

import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwCreateCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateContentUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwGetCertificateStatusInCaUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwInstallCertificateUseCase
import com.privovio.pocket_domain.tw.usecase.certificate.TwUpdateCertificateUseCase

class CertificationUseCase(
    private val getCertificateStatusUseCase: TwGetCertificateStatusInCaUseCase,
    private val getCertificateContentUseCase: TwGetCertificateContentUseCase,
    private val createCertificateUseCase: TwCreateCertificateUseCase,
    private val installCertificateUseCase: TwInstallCertificateUseCase,
    private val updateCertificateUseCase: TwUpdateCertificateUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) {

    /**
     * getOrThrow unwraps the inner Result, so an inner failure is rethrown and becomes this
     * method's failed Result, while an inner success becomes the returned status; the other four
     * methods follow the same pattern.
     */
    suspend fun getStatus(): Result<PocketCertificateStatusInCa> = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        getCertificateStatusUseCase(identityCard = identityCardNumber).getOrThrow()
    }

    suspend fun getContent(): Result<TwGetCertificateContentUseCase.Response> = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        getCertificateContentUseCase(identityCard = identityCardNumber).getOrThrow()
    }

    suspend fun create(): Result<Unit> = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        createCertificateUseCase(identityCard = identityCardNumber).getOrThrow()
    }

    suspend fun install(): Result<Unit> = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        installCertificateUseCase(identityCard = identityCardNumber).getOrThrow()
    }

    suspend fun update(): Result<Unit> = runCatching {
        val identityCardNumber = getIdentityCardNumber()
        updateCertificateUseCase(identityCard = identityCardNumber).getOrThrow()
    }

    // Throws if the user info lookup failed; callers wrap this in runCatching.
    private suspend fun getIdentityCardNumber(): String {
        // Nothing is cached, so every public call does a fresh user lookup before its certificate
        // call.
        return getUserUseCase().getOrThrow().identityCard
    }
}
