/*
 * Loads sheet rows through the web service's generic query, sending fixed request and response
 * type names, and turns each row into a map from column name to cell value. The full-sheet lookup
 * runs through a ConcurrencyManager built from the time provider, interval and dispatcher. The
 * keyed lookup calls the service directly every time.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.ConcurrencyManager
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import kotlin.time.Duration.Companion.seconds

class GoogleSheetRemoteDataSource(
    private val additionalInformationRevisitWeb: AdditionalInformationRevisitWeb,
    timeProvider: TimeProvider,
    validInterval: Long = 30.seconds.inWholeMilliseconds,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : GoogleSheetDataSource {
    private val concurrencyManager = ConcurrencyManager<GoogleSheetDTO>(
        timeProvider, validInterval, dispatcherProvider
    )

    override suspend fun getGoogleSheet(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
    ): Result<GoogleSheetDTO> {
        // The request and columns are passed to the manager together with the fetch lambda.
        return concurrencyManager.get(requestPojo, columns) {
            additionalInformationRevisitWeb.getOtherQuery(
                REQUEST_ALL_TYPE,
                RESPONSE_TYPE,
                columns,
                requestPojo.toJsonValue(),
                emptyList()
            ).mapCatching { value: List<List<String>> ->
                value.map {
                    // zip pairs cells by position and stops at the shorter list, so columns
                    // [A,B,C] with row [x,y] give {A=x, B=y}.
                    columns.zip(it).toMap()
                }.let {
                    GoogleSheetDTO(it)
                }
            }
        }
    }

    /**
     * Unlike getGoogleSheet, this bypasses concurrencyManager.
     */
    override suspend fun getGoogleSheetWithKey(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        keys: List<String>
    ): Result<GoogleSheetDTO> {
        // The keys are placed into the request JSON, and the target type string replaces the
        // all-rows type. An exception thrown while mapping becomes a failed Result through
        // mapCatching.
        return additionalInformationRevisitWeb.getOtherQuery(
            REQUEST_TARGET_TYPE,
            RESPONSE_TYPE,
            columns,
            requestPojo.toJsonValue(keys),
            emptyList()
        ).mapCatching { value ->
            value.map {
                columns.zip(it).toMap()
            }.let {
                GoogleSheetDTO(it)
            }
        }
    }

    /**
     * These strings are sent as the first two query arguments to name the request and response
     * types.
     */
    companion object {
        private const val REQUEST_ALL_TYPE = "TransferExcelSheetParam"
        private const val REQUEST_TARGET_TYPE = "TransferKey<TransferExcelSheetParam>"
        private const val RESPONSE_TYPE =
            "IEnumerable<TransferRow<TransferExcelSheetParam>>"
    }
}
