package com.privovio.domain_user_behavior.usecase.clientinformation

import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.usecase.event.CreateEventUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新關聯使用者 id (associated id)，並記錄綁定事件
 *
 * @property getClientInformationUseCase Get client information use case.
 * @property updateClientInformationUseCase Update client info use case.
 * @property createEventUseCase Create event use case.
 * @property dispatcher Coroutine dispatcher.
 * @constructor
 */
internal class UpdateAssociatedIdUseCase(
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val updateClientInformationUseCase: UpdateClientInformationUseCase,
    private val createEventUseCase: CreateEventUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 更新 associated id 到設備中
     *
     * 若 [id] 已經存在了，則不會觸發任何動作
     *
     * @return 判斷是否更新成功
     */
    suspend operator fun invoke(
        id: String
    ): Result<Unit> = withContext(dispatcher) {
        // Any getOrThrow failure below stops the remaining steps and comes back as a failed Result
        // instead of being thrown.
        return@withContext runCatching {
            val currentClientInformation = getClientInformationUseCase().getOrThrow()
            // Same id means no write and no event, so repeated calls with one id record the bind
            // event only once.
            if (currentClientInformation.associatedId != id) {
                val newClientInformation = currentClientInformation.copy(associatedId = id)
                updateClientInformationUseCase(newClientInformation).getOrThrow()

                // Runs only after the write succeeded; if recording fails, the new id stays stored
                // but the call still returns a failure.
                createEventUseCase(
                    name = EVENT_NAME,
                    descriptions = mapOf(PARAM_ASSOCIATED_ID to id),
                    time = System.currentTimeMillis()
                ).getOrThrow()
            }
        }
    }

    companion object {
        /**
         * 綁定使用者事件名稱
         */
        private const val EVENT_NAME = "bind_associated_id"
        /**
         * 關聯使用者 id 參數
         */
        private const val PARAM_ASSOCIATED_ID = "associated_id"
    }
}
