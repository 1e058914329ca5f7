/*
 * Builds a CRM live chat URL by fetching the app authorization, then passing a flag that is true
 * for any authorization other than Civilian.
 */
package com.privovio.publicfeature.domain.usecase.crm

import com.privovio.application_crm.CRMManager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import kotlinx.coroutines.withContext

class GetCrmUrlUseCase(
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase,
    private val crmManager: CRMManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Runs on the compute dispatcher; getOrThrow rethrows a failed authorization lookup or URL
     * creation, and runCatching turns it into a failed Result.
     */
    suspend operator fun invoke(): Result<String> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val authorization = getAppAuthorizationUseCase().getOrThrow().authorization
            val isCivilian = authorization is AppAuthorization.Civilian
            crmManager.createLiveChatUrl(!isCivilian).getOrThrow()
        }
    }
}
