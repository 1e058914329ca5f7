/*
 * Records a named event: it rejects description maps with more than ten entries, adds the client
 * uuid to the descriptions when one can be fetched, and writes the event through the repository.
 * Only a successful write sends a count notification to the upload manager, and the repository
 * result is returned unchanged.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.exception.EventNotValidException
import com.privovio.domain_user_behavior.repository.EventRepository
import com.privovio.domain_user_behavior.uploadtrigger.UploadAnalyticsManager
import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent
import com.privovio.domain_user_behavior.usecase.clientinformation.GetClientInformationUseCase

class CreateEventUseCase(
    private val getClientInformationUseCase: GetClientInformationUseCase,
    private val eventRepository: EventRepository,
    private val uploadAnalyticsManager: UploadAnalyticsManager
) {

    /**
     * 建立事件
     *
     * @param name 事件名稱
     * @param descriptions 事件描述
     * @param time 紀錄事件時間
     * @param duration 事件持續時間, 統計使用, 結束的事件時間減去開始的事件時間, 毫秒單位
     *
     * @return [Result.success] 可以取得事件上傳結果[Event] 或 [Result.failure] 取得錯誤
     */
    suspend operator fun invoke(
        name: String,
        descriptions: Map<String, Any>? = null,
        time: Long,
        duration: Long? = null
    ): Result<Event> {
        // Null descriptions count as zero entries. The limit is checked before the uuid is added,
        // so ten caller entries pass and are stored as eleven.
        if (isParameterValid(descriptions).not()) {
            return Result.failure(EventNotValidException())
        }

        val newDescriptions = appendUuidDescription(descriptions)
        val result = eventRepository.createEvent(
            name = name,
            descriptions = newDescriptions,
            time = time,
            duration = duration,
        )
        if (result.isSuccess) {
            // A failed write returns its failure without notifying the upload manager.
            uploadAnalyticsManager.sendEvent(UploadEvent.Count)
        }
        return result
    }

    private fun isParameterValid(descriptions: Map<String, Any>? = null): Boolean {
        val descriptionSize = descriptions?.size ?: 0
        return descriptionSize <= PARAMETER_MAX
    }

    /**
     * 額外附上 uuid 到描述上
     */
    private suspend fun appendUuidDescription(
        origin: Map<String, Any>?
    ): Map<String, Any>? {
        // If the client lookup fails or has no uuid, the original map is returned, possibly null.
        // Otherwise a new map gets the uuid and replaces any caller value under that key, so a
        // null input becomes a one-entry map.
        return getClientInformationUseCase().getOrNull()?.uuid?.let { uuid ->
            origin.orEmpty().toMutableMap().apply {
                put(EVENT_PARAMS_UUID, uuid)
            }
        } ?: origin
    }

    companion object {
        private const val PARAMETER_MAX = 10
        private const val EVENT_PARAMS_UUID = "uuid"
    }
}
