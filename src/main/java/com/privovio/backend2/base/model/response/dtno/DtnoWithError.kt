/*
 * Parses a response that carries a title row and data rows alongside the shared error fields. It
 * converts that response into DtnoData holding the same two lists.
 */
package com.privovio.backend2.base.model.response.dtno

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 共用類別
 */
data class DtnoWithError(
    @SerializedName("Title")
    val title: List<String>?,
    @SerializedName("Data")
    val data: List<List<String>>?
) : CMoneyError(), IWithError<DtnoData> {
    override fun toRealResponse(): DtnoData = DtnoData(title, data)
}
