package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

/**
 * Layout variants for the member upper limit page, one per entry.
 */
enum class MemberUpperLimitLayout {
    /**
     * 預設單純圖片版面 layout
     */
    LayoutA,

    /**
     * 依照編輯者設計內容
     * 包含圖片 文字 顏色
     * 以美編公式縮放版面
     */
    LayoutB,

    /**
     * WebView 版面
     */
    WebViewV5
}
