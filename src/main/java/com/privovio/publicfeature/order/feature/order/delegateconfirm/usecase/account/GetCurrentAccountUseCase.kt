package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account

/**
 * Get current Account ID and account name
 */
interface GetCurrentAccountUseCase {

    /**
     * Return Account ID and account name at Success
     *
     * @return text joining account id and account name with "-"
     */
    suspend fun invoke(): Result<String>

}
