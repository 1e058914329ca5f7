/*
 * Holds one stock's row of a custom table as text, spread over ten generic columns.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.customdtno.data

/**
 * Only stockId is non-null; any other column may be missing.
 */
data class CustomDtno(
    val stockId: String,
    val stockName: String?,
    val column1: String?,
    val column2: String?,
    val column3: String?,
    val column4: String?,
    val column5: String?,
    val column6: String?,
    val column7: String?,
    val column8: String?,
    val column9: String?,
    val column10: String?
)
