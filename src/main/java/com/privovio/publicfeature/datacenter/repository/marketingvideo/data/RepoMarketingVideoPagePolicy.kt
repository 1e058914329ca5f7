/*
 * Holds page-level policy for marketing videos: whether user interaction suppresses the video, and
 * a content version string.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

/**
 * 行銷影片頁面層級政策。
 *
 * @property suppressOnInteract 使用者互動後是否抑制影片
 * @property contentVersion 內容版本
 */
data class RepoMarketingVideoPagePolicy(
    val suppressOnInteract: Boolean,
    val contentVersion: String,
) {
    /**
     * Shared fallback instance with suppressOnInteract enabled.
     */
    companion object {
        /** 預設值：允許互動抑制 */
        val DEFAULT = RepoMarketingVideoPagePolicy(suppressOnInteract = true, contentVersion = "")
    }
}
