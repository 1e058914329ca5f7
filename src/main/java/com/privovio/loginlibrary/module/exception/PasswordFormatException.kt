package com.privovio.loginlibrary.module.exception

/**
 * 密碼格式錯誤
 * @param message 自己指定錯誤訊息
 */
class PasswordFormatException(
    override val message: String = "密碼格式錯誤"
) : Exception()
