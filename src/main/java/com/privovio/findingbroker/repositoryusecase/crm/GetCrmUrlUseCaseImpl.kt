/*
 * Builds the live-chat URL on the IO dispatcher. It reads the app authorization, derives VIP
 * status from it, and asks CRMManager for the URL. Any thrown error becomes a failed Result.
 */
package com.privovio.findingbroker.repositoryusecase.crm

import com.privovio.application_crm.CRMManager
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得 Crm url use case impl
 *
 * @property getAppAuthorizationUseCase app权益
 * @property crmManager
 */
class GetCrmUrlUseCaseImpl(
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase,
    private val crmManager: CRMManager
) : GetCrmUrlUseCase {

    override suspend fun invoke(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val appAuthorizationResponse = getAppAuthorizationUseCase()
                .getOrNull()

            // A failed or null authorization also gives true, so only a confirmed Civilian gets
            // vip = false.
            val notCivilian = appAuthorizationResponse?.authorization !is AppAuthorization.Civilian
            crmManager.createLiveChatUrl(vip = notCivilian).getOrThrow()
        }
    }
}
