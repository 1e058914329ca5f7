package com.privovio.backend2.aidialog.model

/**
 * AI 對話功能配置適配介面
 */
interface AiDialogSettingAdapter {

    /**
     * AI 對話服務網域
     */
    val domain: String

    /**
     * 路徑名稱。
     * 使用方式為：當組裝目錄時會接在網域後方。
     * 如：網域.com/你的對應目錄名稱/...
     */
    val pathName: String
}
