/*
 * Gson reads data.accountRatios into a list of AccountRatio rows. content, the list and every row
 * field are nullable, so a missing key gives null rather than an error.
 */
package com.privovio.backend2.virtualtrading2.service.api.getaccountratio

import com.google.gson.annotations.SerializedName

data class GetAccountRatioResponseBody(
    @SerializedName("data")
    val content: Data?
) {
    /**
     * In AccountRatio, ratio is parsed as a Double, while totalROI, funds and inventoryValues stay
     * Strings for callers to parse.
     */
    data class Data(
        @SerializedName("accountRatios")
        val accountRatios: List<AccountRatio>?
    )

    /**
     * 帳戶某日的報酬率
     */
    data class AccountRatio(
        @SerializedName("account")
        val accountId: Long?,
        @SerializedName("dataDe")
        val time: Long?,
        @SerializedName("funds")
        val funds: String?,
        @SerializedName("inventoryValues")
        val inventoryValues: String?,
        @SerializedName("isWeekend")
        val isWeekend: Boolean?,
        @SerializedName("ratio")
        val roi: Double?,
        @SerializedName("totalROI")
        val totalRoi: String?
    )
}
