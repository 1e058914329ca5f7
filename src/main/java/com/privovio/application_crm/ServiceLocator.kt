package com.privovio.application_crm

import com.privovio.domain_crm.usecase.CreateCRMLiveChatUrlUseCase
import com.privovio.remoteconfig_library.model.config.ApiDomain

/**
 * The CRM module's objects, built on first use.
 */
internal object ServiceLocator {

    val createLiveChatUrlUseCase: CreateCRMLiveChatUrlUseCase by lazy {
        CreateCRMLiveChatUrlUseCase("${ApiDomain.DEFAULT.default}crm/livechat")
    }
}
