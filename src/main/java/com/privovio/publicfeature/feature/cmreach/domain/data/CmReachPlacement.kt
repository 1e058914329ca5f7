/*
 * Lists the card placements, each with its string form, and converts the repository's placement
 * enum to the matching domain constant.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachPlacement

/**
 * 卡片顯示位置。
 *
 * @property rawValue 字串表示。
 */
enum class CmReachPlacement(val rawValue: String) {
    /**
     * 浮動文字。
     */
    FloatingText("floating_text"),

    /**
     * 小尺寸卡片。
     */
    Small("small"),

    /**
     * 中尺寸卡片。
     */
    Medium("medium"),

    /**
     * 全螢幕內容。
     */
    FullScreen("full_screen"),

    /**
     * 跑馬燈橫幅。
     */
    Marquee("marquee");

    companion object {
        /**
         * Repository Model (DataCenter) → Domain Model
         */
        internal fun RepoCmReachPlacement.toDomain() = when (this) {
            // Branches are matched by name one to one; because the when is exhaustive over the
            // repository enum, adding a repository constant stops compilation until a branch is
            // added here.
            RepoCmReachPlacement.FloatingText -> FloatingText
            RepoCmReachPlacement.Small -> Small
            RepoCmReachPlacement.Medium -> Medium
            RepoCmReachPlacement.FullScreen -> FullScreen
            RepoCmReachPlacement.Marquee -> Marquee
        }
    }
}
