/*
 * Read-only account record: every field is a required val with no default, and the registration
 * time is a Long.
 */
package com.privovio.loginlibrary.module.variable

class AccountInfo(
    //聯絡E-Mail
    val contactEmail: String,

    //是否有綁定帳號
    val hasBindingAccount: Boolean,

    //是否有未驗證的聯絡E-Mail
    val hasUnverifiedContactEmail: Boolean,

    //綁定FB的Email
    val fbMail: String,

    //綁定FB的圖片url
    val fbUrl: String,

    //綁定手機號碼
    val cellphone: String,

    //註冊日期
    val registerTime: Long

)
