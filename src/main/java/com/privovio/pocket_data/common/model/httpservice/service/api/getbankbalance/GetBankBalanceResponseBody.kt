/*
 * Describes the JSON shape of a bank balance reply for Gson, mapping short wire keys such as msg,
 * bankn and accn onto readable Kotlin property names, with the account details nested in one
 * object under data.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.getbankbalance

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson fills fields by reflection and leaves any key absent
 * from the JSON as null, so callers must null-check even code and message. All amounts, dates and
 * the exchange rate stay as String, so any arithmetic or date handling means parsing by the
 * caller. BankBalance declares bankCode before bankName, unlike its doc list, which does no harm
 * since Gson matches by key, not position.
 */
data class GetBankBalanceResponseBody(
    @SerializedName("code")
    val code: String?,
    @SerializedName("msg")
    val message: String?,
    @SerializedName("data")
    val data: BankBalance?
) {

    /**
     * [bankName] 帳戶名稱
     *
     * [bankCode] 銀行代碼
     *
     * [bankAccount] 銀行帳號
     *
     * [bankBalance] 帳戶餘額
     *
     * [availableBalanceTw] 現省可用餘額
     *
     * [transitAmountInT1Tw] T+1待入帳金額
     *
     * [deliveryDateInT1Tw] T+1可取出日期
     *
     * [lackAmountTw] 短缺金額
     *
     * [blockAmountTw] 現省股款
     *
     * [blockAmountSb] 海外客戶款
     *
     * [transitUsd] 外幣流通(USD)
     *
     * [transitTwd] 外幣流通(TWD)
     *
     * [buyingPowerUsd] 外幣餘額(USD)
     *
     * [buyingPowerTwd] 外幣餘額(TWD)
     *
     * [blockAmountSbUsd] 海外客戶股款(USD)
     *
     * [blockAmountSbTwd] 海外客戶股款(TWD)
     *
     * [exchangeRate] 匯率
     * */
    data class BankBalance(
        @SerializedName("code")
        val bankCode: String?,
        @SerializedName("bankn")
        val bankName: String?,
        @SerializedName("accn")
        val bankAccount: String?,
        @SerializedName("balance")
        val bankBalance: String?,
        @SerializedName("availablebalance")
        val availableBalanceTw: String?,
        @SerializedName("transit_amt1")
        val transitAmountInT1Tw: String?,
        @SerializedName("delivery_date_t1")
        val deliveryDateInT1Tw: String?,
        @SerializedName("lack_amt")
        val lackAmountTw: String?,
        @SerializedName("block_amt")
        val blockAmountTw: String?,
        @SerializedName("block_amt_sb")
        val blockAmountSb: String?,
        @SerializedName("avl_intrs")
        val transitUsd: String?,
        @SerializedName("avl_intrs_twd")
        val transitTwd: String?,
        @SerializedName("sb_orderable_amount")
        val buyingPowerUsd: String?,
        @SerializedName("sb_orderable_amount_twd")
        val buyingPowerTwd: String?,
        @SerializedName("tblock")
        val blockAmountSbUsd: String?,
        @SerializedName("tblock_twd")
        val blockAmountSbTwd: String?,
        @SerializedName("exrate")
        val exchangeRate: String?
    )

}
