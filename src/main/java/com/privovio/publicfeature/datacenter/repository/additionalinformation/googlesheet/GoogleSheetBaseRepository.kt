package com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet

import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetColumn
import com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data.GoogleSheetDataMap

/**
 * Interface for retrieving data from a Google Sheet.
 */
interface GoogleSheetBaseRepository {

    /**
     * Fetches data from a specified Google Sheet.
     *
     * @param sheetId The ID of the Google Sheet from which data is to be retrieved.
     * @param sheetName The name of the specific sheet within the Google Sheet.
     * @param primaryColumn The main column used to identify rows.
     * @param columns The list of columns to retrieve data from.
     * @return A Result containing a list of GoogleSheetDataMap objects or an error.
     */
    suspend fun getGoogleSheetData(
        sheetId: String,
        sheetName: String,
        primaryColumn: GoogleSheetColumn,
        columns: List<GoogleSheetColumn>,
    ): Result<List<GoogleSheetDataMap>>
}
