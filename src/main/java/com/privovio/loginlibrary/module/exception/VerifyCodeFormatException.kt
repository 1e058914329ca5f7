package com.privovio.loginlibrary.module.exception

/**
 * 簡訊驗證碼格式錯誤
 * @param message 自己指定錯誤訊息
 */
class VerifyCodeFormatException(
    override val message: String = "簡訊驗證碼格式錯誤"
) : Exception()
