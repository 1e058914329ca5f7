/*
 * Reads the stored Pocket login settings and combines them into one Response snapshot. invoke
 * switches to the compute dispatcher, reads each PocketLoginSettingRepository property in turn,
 * and returns the values as a Result instead of throwing.
 */
package com.privovio.publicfeature.order.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.login.PocketLoginSettingRepository
import kotlinx.coroutines.withContext

/**
 * 獲取登入者相關的資訊
 */
class GetPocketLoginInformationUseCase(
    private val pocketLoginSettingRepository: PocketLoginSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 獲取登入者資訊
     * @see Response
     */
    suspend fun invoke(): Result<Response> {
        // The repository reads run on dispatcherProvider.compute(). DefaultDispatcherProvider
        // supplies that dispatcher unless the caller injects another provider, such as a test
        // dispatcher.
        return withContext(dispatcherProvider.compute()) {
            // If any property read throws, the exception becomes Result.failure, and no partial
            // Response is built.
            runCatching {
                Response(
                    idNumber = pocketLoginSettingRepository.idNumber,
                    password = pocketLoginSettingRepository.password,
                    isRememberIdNumber = pocketLoginSettingRepository.isRememberPocketIdNumber,
                    isBioLockEnabled = pocketLoginSettingRepository.isBioLockEnabled,
                    lastActiveLoginTimeInMillis = pocketLoginSettingRepository.lastActiveLoginTime
                )
            }
        }
    }

    /**
     * 獲取登入者基本資訊
     * @see GetPocketLoginInformationUseCase.invoke
     */
    data class Response(
        val idNumber: String,
        val password: String,
        val isRememberIdNumber: Boolean,
        val isBioLockEnabled: Boolean,
        val lastActiveLoginTimeInMillis: Long
    )
}
