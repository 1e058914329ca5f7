package com.privovio.domain_user_behavior.usecase.installreferrer

import com.privovio.domain_user_behavior.data.installreferrer.InstallReferrer
import com.privovio.domain_user_behavior.repository.InstallReferrerRepository

/**
 * Use case to get [InstallReferrer].
 * @property installReferrerRepository [InstallReferrerRepository]
 */
class GetInstallReferrerUseCase(private val installReferrerRepository: InstallReferrerRepository) {

    /**
     * Call to get [InstallReferrer]
     * @return [Result] contains [InstallReferrer]
     */
    suspend operator fun invoke(): Result<InstallReferrer> =
        installReferrerRepository.getInstallReferrer()
}
