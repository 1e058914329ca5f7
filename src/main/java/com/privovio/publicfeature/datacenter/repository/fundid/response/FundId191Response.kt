package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

/**
 * 配股資訊
 */
data class FundId191Response(
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("股票名稱")
    val stockName: String? = null,
    @SerializedName("事件日期")
    val eventDate: String? = null,
    @SerializedName("事件名稱")
    val eventName: String? = null,
    @SerializedName("最後過戶日")
    val finalShareTransferDate: String? = null,
    @SerializedName("停止過戶起始日")
    val suspendShareTransferStartDate: String? = null,
    @SerializedName("停止過戶終迄日")
    val suspendShareTransferEndDate: String? = null,
    @SerializedName("最後回補日")
    val finalShortCoveringDate: String? = null,
    @SerializedName("停止融券起始日")
    val suspendShortSaleStartDate: String? = null,
    @SerializedName("停止融券終迄日")
    val suspendShortSaleEndDate: String? = null,
    @SerializedName("股票股利")
    val shareDividend: String? = null,
    @SerializedName("現金股利")
    val cashDividend: String? = null,
    @SerializedName("領股日期")
    val shareDividendPaymentDate: String? = null,
    @SerializedName("領息日期")
    val cashDividendPaymentDate: String? = null
)
