/*
 * Holds one shared instance, built on the first getInstance call, that passes live-chat URL
 * requests to a use case taken from ServiceLocator.
 */
package com.privovio.application_crm

import com.privovio.domain_crm.usecase.CreateCRMLiveChatUrlUseCase

class CRMManager private constructor() {

    private val createLiveChatUrlUseCase: CreateCRMLiveChatUrlUseCase = ServiceLocator.createLiveChatUrlUseCase

    suspend fun createLiveChatUrl(
        vip: Boolean
    ) = createLiveChatUrlUseCase(vip)

    companion object {
        @Volatile
        private var INSTANCE: CRMManager? = null

        fun getInstance(): CRMManager {
            return INSTANCE ?: synchronized(this) {
                // Rechecked under the lock so callers racing past the first check build only one
                // instance.
                INSTANCE ?: CRMManager().also {
                    INSTANCE = it
                }
            }
        }
    }
}
