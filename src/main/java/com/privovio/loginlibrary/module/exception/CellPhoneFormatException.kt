package com.privovio.loginlibrary.module.exception

/**
 * 手機號碼格式錯誤
 * @param message 自己指定錯誤訊息
 */
class CellPhoneFormatException(
    override val message: String = "電話號碼格式錯誤"
) : Exception()
