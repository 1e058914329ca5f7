/*
 * Asks the repository, on the IO dispatcher, to bind a cellphone number. On success it returns
 * fixed verification-code timing values, and on failure it returns the repository's exception.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.datasource.BindPhoneRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

internal class BindCellphoneUseCaseImpl(
    private val bindPhoneRepository: BindPhoneRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BindCellphoneUseCase {
    companion object {
        /**
         * These values come from here and not from the repository; the code does not state their
         * units.
         */
        private const val DEFAULT_VERIFY_CODE_DURATION = 180
        private const val DEFAULT_VERIFY_CODE_RESEND_INTERVAL = 100
    }

    override suspend fun invoke(cellphoneNumber: String): Result<VerifyInfo> =
        withContext(dispatcherProvider.io()) {
            // Stays null unless the bind succeeds, so the branch below follows the repository's
            // outcome.
            var verifyInfo: VerifyInfo? = null
            val bindCellphoneResult = bindPhoneRepository.bindCellphone(cellphoneNumber)
            if (bindCellphoneResult.isSuccess) {
                verifyInfo = VerifyInfo(
                    verifyCodeDuration = DEFAULT_VERIFY_CODE_DURATION,
                    verifyCodeResendInterval = DEFAULT_VERIFY_CODE_RESEND_INTERVAL
                )
            }
            // A failed Result always holds an exception, so the !! below only runs in that case
            // and does not throw.
            if (verifyInfo != null) {
                Result.success(verifyInfo)
            } else {
                // Pass the repository's failure through unchanged
                Result.failure(bindCellphoneResult.exceptionOrNull()!!)
            }
        }
}
