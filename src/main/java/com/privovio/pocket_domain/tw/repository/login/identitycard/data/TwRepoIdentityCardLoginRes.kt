package com.privovio.pocket_domain.tw.repository.login.identitycard.data

/**
 * 身分證登入 repository res
 *
 * @property name 姓名
 * @property identityCardNumber 身分證字號
 * @property birthday 生日
 * @property cMoneyToken cMoney Web Token
 * @property accessToken 投資平台token
 * @property accounts 開戶資訊
 * @property canOrder 是否可以交易
 */
data class TwRepoIdentityCardLoginRes(
    val name: String,
    val identityCardNumber: String,
    val birthday: String,
    val cMoneyToken: String,
    val accessToken: String,
    val accounts: List<Account>,
    val canOrder: Boolean
) {

    /**
     * @property branchId 券商代號
     * @property name 姓名
     * @property type 開戶類型，0:歷史資料 / 1:目前開戶
     * 2:歷史資料，新合作券商
     * 3:現在資料，新合作券商
     * 4:已過期資料，新合作券商
     * @property sellerNo 集保帳號 / 營業員代號(新合作券商)
     * @property stockDayTrade 現股當沖開通狀態
     * @property creditDayTrade 資券當沖開通狀態
     * @property isVerify 是否有海外開戶
     * @property multipleLogin 是否允許多重登入
     */
    data class Account(
        val branchId: String,
        val name: String,
        val type: Int,
        val sellerNo: String,
        val stockDayTrade: String,
        val creditDayTrade: String,
        val isVerify: String,
        val multipleLogin: String
    )
}
