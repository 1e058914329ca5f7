package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

/**
 * 判斷是否應該重試初始化聊天室
 *
 * @param throwable 錯誤
 * @param attempt 當前嘗試次數，從 0 開始
 * @return 是否應該重試
 */
internal fun shouldRetryInitializeChatRoom(
    throwable: Throwable,
    attempt: Long
): Boolean = attempt < 3
