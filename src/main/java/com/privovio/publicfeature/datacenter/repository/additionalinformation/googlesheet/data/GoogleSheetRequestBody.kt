/*
 * Holds the spreadsheet ID and sheet name, serialized by Gson under capitalized JSON keys.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data

import com.google.gson.annotations.SerializedName

data class GoogleSheetRequestBody(
    @SerializedName("SpreadsheetId")
    val spreadSheetId : String,
    @SerializedName("SheetName")
    val sheetName: String
)
