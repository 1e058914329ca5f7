/*
 * Holds sheet data as rows, each a string-to-string map.
 */
package com.privovio.data_additionalinformation.datasource.googlesheet

data class GoogleSheetDTO(
    val data: List<Map<String, String>>
)
