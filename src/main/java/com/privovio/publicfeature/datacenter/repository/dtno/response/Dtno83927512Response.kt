/*
 * Gson fills each nullable String from its annotated Chinese key. The year-month, dividend amount
 * and both dates arrive as unparsed text, or null when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno83927512Response(
        /** 年月 */
        @SerializedName("年月")
        val yearMonth: String?,
        /** 現金股利 */
        @SerializedName("現金股利")
        val cashDividend: String?,
        /** 除息日 */
        @SerializedName("除息日")
        val exDividendDate: String?,
        /** 領息日 */
        @SerializedName("領息日")
        val paymentDate: String?
)
