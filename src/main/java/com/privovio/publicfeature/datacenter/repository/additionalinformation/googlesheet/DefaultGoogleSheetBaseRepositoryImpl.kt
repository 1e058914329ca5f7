package com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationValueMapDataParserImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationValueMapTargetFinderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformationValueMap
import com.privovio.domain_additionalinformation.data.StringInformationKey
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetDataMap
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetRequestBody
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Default implementation of the GoogleSheetBaseRepository interface.
 *
 * @property configHelper The helper class responsible for managing additional information configurations.
 * @property repository The repository handling the actual data retrieval and storage.
 * @property gson The JSON parser used to serialize request bodies.
 * @property dispatcher The dispatcher provider for coroutines, defaults to DefaultDispatcherProvider.
 */
class DefaultGoogleSheetBaseRepositoryImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val repository: AdditionalInformationRepository,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : GoogleSheetBaseRepository {

    companion object {
        /**
         * These type names are passed to the query as plain strings. The response type is named as
         * an enumerable of rows of the request type.
         */
        private const val EXCEL_SHEET_REQUEST_TYPE = "TransferExcelSheetParam"
        private const val EXCEL_SHEET_RESPONSE_TYPE = "IEnumerable<TransferRow<TransferExcelSheetParam>>"
    }

    /**
     * Retrieves data from a Google Sheet with the specified parameters.
     *
     * @param sheetId The ID of the Google Sheet from which data is to be retrieved.
     * @param sheetName The name of the specific sheet within the Google Sheet.
     * @param primaryColumn The primary column to use for identifying rows.
     * @param columns The list of columns to retrieve data from.
     * @return A Result containing a list of GoogleSheetDataMap objects or an error.
     */
    override suspend fun getGoogleSheetData(
        sheetId: String,
        sheetName: String,
        primaryColumn: GoogleSheetColumn,
        columns: List<GoogleSheetColumn>,
    ): Result<List<GoogleSheetDataMap>> = withContext(dispatcher.compute()) {
        // The order of columns matters because it shapes both the key and the parser's column
        // list.
        val columnNames = columns.map { it.columnName }
        val additionalInformationKey = getSheetKey(sheetId, sheetName, columnNames)
        // Only the sheet id and name are sent. Columns are applied through the registered config,
        // not the request.
        val request = GoogleSheetRequestBody(sheetId, sheetName)
        val requestBody = gson.toJson(request)

        // Runs on every call, before the query, under the same key the query is given.
        registerConfig(
            sheetKey = additionalInformationKey,
            primaryKey = primaryColumn.columnName,
            columnNames = columnNames
        )

        // Results are cached for ten minutes. An exception thrown while mapping becomes a failed
        // Result through mapCatching instead of propagating. Each GoogleSheetDataMap holds every
        // requested column, in the order of columns.
        GetOtherQueryUseCase(repository).invoke(
            additionalInformationKey,
            EXCEL_SHEET_REQUEST_TYPE,
            EXCEL_SHEET_RESPONSE_TYPE,
            requestBody,
            emptyList(),
            CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).mapCatching { informationList ->
            // The element type is erased on the JVM, so keep only the value maps.
            informationList.filterIsInstance<AdditionalInformationValueMap>()
                .map { valueMap ->
                    GoogleSheetDataMap(
                        dataMap = columns.associateWith { column ->
                            valueMap[column.columnName]
                        }
                    )
                }
        }
    }

    /**
     * Registers the configuration for the specified sheet.
     *
     * @param sheetKey The key for the sheet configuration.
     * @param primaryKey The name of the primary column used for identifying rows.
     * @param columnNames The list of column names to retrieve data from.
     */
    private fun registerConfig(
        sheetKey: StringInformationKey,
        primaryKey: String,
        columnNames: List<String>
    ) {
        // The parser gets the same column names that went into the key. Rows are targeted by the
        // primary column's name.
        configHelper.registerConfig(
            key = sheetKey,
            config = AdditionalInformationConfig(
                AdditionalInformationValueMap::class,
                "GoogleSheet",
                1,
                null,
                AdditionalInformationValueMapDataParserImpl(columnNames),
                AdditionalInformationValueMapTargetFinderImpl(primaryKey),
                null,
                columnNames,
                emptyList()
            )
        )
    }

    /**
     * Constructs a unique key for the sheet configuration based on the sheet ID, name, and columns.
     *
     * @param sheetId The ID of the Google Sheet.
     * @param sheetName The name of the specific sheet within the Google Sheet.
     * @param columnNames The list of column names to include in the key.
     * @return A StringInformationKey representing the unique key for the sheet configuration.
     */
    private fun getSheetKey(sheetId: String, sheetName: String, columnNames: List<String>): StringInformationKey {
        // Example: sheetId "abc", sheetName "S1" and columns ["Name", "Price"] give
        // "abc_S1_Name_Price". Each column list, in its order, gets its own key.
        return StringInformationKey("${sheetId}_${sheetName}_${columnNames.joinToString("_")}")
    }
}
