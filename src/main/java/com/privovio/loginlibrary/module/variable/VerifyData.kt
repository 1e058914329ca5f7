package com.privovio.loginlibrary.module.variable

/**
 * 已寄出綁定驗證碼的手機資料，帶到下一步輸入驗證碼與密碼
 *
 * @param countryCode 國碼，例如 886
 * @param cellphone 手機號碼
 */
data class VerifyData(
    val countryCode: String,
    val cellphone: String
)
