package com.privovio.publicfeature.feature.common.view.keyfeature.data

/**
 * 重點功能詳細資訊。
 */
interface KeyFeatureInfo {

    /**
     * 名字。
     */
    val name: String

    /**
     * 圖示。
     */
    val image: Int
}
