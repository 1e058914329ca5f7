package com.privovio.loginlibrary.module.exception

/**
 * 信箱格式錯誤
 * @param message 自己指定錯誤訊息
 */
class EmailFormatException(
    override val message: String = "信箱格式錯誤"
) : Exception()
