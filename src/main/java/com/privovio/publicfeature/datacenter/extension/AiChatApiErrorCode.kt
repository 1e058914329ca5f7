package com.privovio.publicfeature.datacenter.extension

/**
 * AI Chat API 錯誤碼
 */
object AiChatApiErrorCode {
    // 1xxx: 請求錯誤

    /** 1001: 必填字段缺失 */
    const val REQUIRED_FIELD_MISSING = 1001

    /** 1002: 參數超出範圍 */
    const val PARAMETER_OUT_OF_RANGE = 1002

    // 2xxx: 業務邏輯錯誤

    /** 2001: 對話記錄不存在 */
    const val CHAT_NOT_FOUND = 2001

    /** 2002: 前一個任務尚未完成 */
    const val PREVIOUS_TASK_NOT_COMPLETED = 2002

    /** 2003: 用戶沒有權限操作該對話記錄 */
    const val INSUFFICIENT_PERMISSION = 2003

    /** 2004: 當前不支持追問功能 */
    const val QUESTION_NOT_SUPPORTED = 2004

    /** 2005: 沒有進行中的任務 */
    const val NO_ACTIVE_TASK = 2005

    /** 2006: 當前不支持取消功能 */
    const val CANCEL_NOT_SUPPORTED = 2006

    /** 2007: 任務不存在 */
    const val TASK_NOT_FOUND = 2007

    // 3xxx: Server 端限制

    /** 3001: Server 端已達到 SSE 最大連線數限制 */
    const val SSE_CONNECTION_LIMIT_EXCEEDED = 3001
}
