package com.privovio.findingbroker.repositoryusecase.crm

import kotlin.Result

/**
 * 取得 CRM Url use case
 */
interface GetCrmUrlUseCase {
    /**
     * Resolves the CRM URL and reports failure through the Result instead of throwing.
     */
    suspend operator fun invoke(): Result<String>
}
