package com.privovio.publicfeature.feature.common.view.memberpage.data

/**
 * 會員中心的功能選項基本資訊
 *
 * @property title 功能名稱
 * @property icon 功能圖示
 */
data class MemberFunctionItem(
    val title: String,
    val icon: Int? = null
)
