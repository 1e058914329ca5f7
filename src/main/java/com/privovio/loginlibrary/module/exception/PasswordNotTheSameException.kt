package com.privovio.loginlibrary.module.exception

/**
 * 密碼兩次不相同
 * @param message 自己指定錯誤訊息
 */
class PasswordNotTheSameException(
    override val message: String = "輸入兩次的密碼不一致"
) : Exception()
