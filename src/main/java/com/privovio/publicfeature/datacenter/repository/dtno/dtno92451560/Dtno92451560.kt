/*
 * Holds one row of quarterly share and cash dividend dates, each nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560

data class Dtno92451560(
    val quarter: String?,
    val shareDividendDate: String?,
    val shareDividendLastPatchDate: String?,
    val cashDividendDate: String?,
    val cashDividendLastPatchDate: String?
)
