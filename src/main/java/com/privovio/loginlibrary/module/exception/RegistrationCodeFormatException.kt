package com.privovio.loginlibrary.module.exception

/**
 * 註冊碼格式錯誤
 * @param message 自己指定錯誤訊息
 */
class RegistrationCodeFormatException(
    override val message: String = "註冊碼格式錯誤"
) : Exception()
