/*
 * Holds one sheet row, looking up nullable cell values by column.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.googlesheet.data

/**
 * 以欄位為key的單列資料
 */
class GoogleSheetDataMap(
    private val dataMap: Map<GoogleSheetColumn, String?>
) {
    operator fun get(key: GoogleSheetColumn) = dataMap[key]
}
