/*
 * Checks a verification code for a cellphone number through the repository on the IO dispatcher. A
 * repository success becomes Result.success(true), and a failure passes back the repository's
 * exception.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

internal class SendVerifyCodeUseCaseImpl(
    private val bindPhoneRepository: BindPhoneRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SendVerifyCodeUseCase {
    override suspend fun invoke(
        cellphoneNumber: String,
        verifyCode: String
    ): Result<Boolean> =
        withContext(dispatcherProvider.io()) {
            val checkVerifyCodeResult =
                bindPhoneRepository.checkVerifyCode(verifyCode = verifyCode, cellphoneNumber = cellphoneNumber)
            // Any success value from the repository is dropped, so callers only ever see true or
            // the failure.
            if (checkVerifyCodeResult.isSuccess) {
                Result.success(true)
            } else {
                // Pass the repository's failure through unchanged
                Result.failure(checkVerifyCodeResult.exceptionOrNull()!!)
            }
        }
}
