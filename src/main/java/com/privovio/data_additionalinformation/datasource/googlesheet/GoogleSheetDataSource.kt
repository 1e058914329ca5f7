/*
 * Declares two suspend reads of a sheet for chosen columns, wrapped in Result; the second also
 * takes a list of keys.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

import kotlin.Result

interface GoogleSheetDataSource {
    suspend fun getGoogleSheet(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>
    ): Result<GoogleSheetDTO>


    suspend fun getGoogleSheetWithKey(
        requestPojo: GoogleSheetRequestPojo,
        columns: List<String>,
        keys: List<String>
    ): Result<GoogleSheetDTO>
}
