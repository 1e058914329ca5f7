/*
 * Returns a sheet's update time, first from a map inside this instance that is keyed by the
 * request's JSON text, and otherwise by a web query. A cached entry is used only until its own
 * expiry, which is set expiredTime milliseconds (one minute by default) after it is stored. On a
 * miss the fetch runs through ConcurrencyManager with the request and validInterval. The first
 * cell of the first returned row is then parsed as a Long, and only successful parses are written
 * back. The mutex guards only the map reads and writes, not the fetch itself.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.ConcurrencyManager
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GoogleSheetUpdatedSourceImpl(
    private val additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    private val timeProvider: TimeProvider,
    private val expiredTime: Int = DEFAULT_EXPIRED_TIME,
    validInterval: Long = 30000,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : GoogleSheetUpdatedSource {

    companion object {
        private const val DEFAULT_EXPIRED_TIME = 60 * 1000
        private const val REQUEST_TYPE = "TransferExcelSheetParam"
        private const val RESPONSE_TYPE = "SheetUpdateTime"
        private val COLUMNS = listOf("時間戳記")
    }


    /**
     * Entries are never removed here, only overwritten by a later successful fetch.
     */
    private val cache = mutableMapOf<String, UpdateTimeDTO>()
    private val mutex = Mutex()
    private val manager = ConcurrencyManager<Long>(
        timeProvider = timeProvider,
        validInterval = validInterval,
        dispatcherProvider = dispatcherProvider
    )

    override suspend fun getUpdatedTime(googleSheetRequestPojo: GoogleSheetRequestPojo): Result<Long> {
        val sheetUrl = googleSheetRequestPojo.toJsonValue()
        val item = mutex.withLock { cache[sheetUrl] }
        return if (isValidate(item)) {
            // The !! holds because isValidate returns false for null.
            Result.success(item!!.updateTime)
        } else {
            manager.get(googleSheetRequestPojo) {
                val result = additionalInformationRevisitWeb.getOtherQuery(
                    requestType = REQUEST_TYPE,
                    responseType = RESPONSE_TYPE,
                    columns = COLUMNS,
                    parameter = sheetUrl,
                    steps = emptyList()
                )
                // An empty result, an empty first row or a non-numeric cell throws inside
                // mapCatching. That becomes a failed Result for the caller, and the cache stays
                // unchanged.
                result
                    .mapCatching { rows ->
                        rows.first()
                            .first()
                            .toLong()
                    }
                    .onSuccess {
                        mutex.withLock {
                            // Expiry counts from when the fetch finishes. With the default 60000
                            // ms, a value stored at 1000000 is served through 1059999, because
                            // isValidate compares with a strict less-than.
                            cache[sheetUrl] = UpdateTimeDTO(
                                updateTime = it,
                                expiredTime = timeProvider.utcTime().timeInMillis + expiredTime
                            )
                        }
                    }
            }
        }
    }

    private fun isValidate(updateTimeDTO: UpdateTimeDTO?): Boolean {
        return if (updateTimeDTO == null) {
            false
        } else {
            timeProvider.utcTime().timeInMillis < updateTimeDTO.expiredTime
        }
    }
}
