package com.privovio.publicfeature.feature.cmreach.view.marquee

import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachMarqueeContent
import com.privovio.publicfeature.feature.cmreach.domain.data.MarqueeDisplay

/**
 * 顯示型 marquee 狀態。
 *
 * - [display]：當前有效的顯示來源（CmReach 或 RemoteConfig）。null 表示無內容。
 * - [isExposureSent]：CmReach 曝光是否已發出，防止每次重組重復發送。
 * - [dismissedRemoteConfigContent]：使用者手動 dismiss 的 Remote Config 內容。
 *   [CmReachMarqueeStateHolder.wasDismissedByUser] 以此欄位比對，跳過已被 user 解除的內容。
 */
data class CmReachMarqueeHolderState(
    val display: MarqueeDisplay? = null,
    val isExposureSent: Boolean = false,
    val dismissedRemoteConfigContent: CmReachMarqueeContent? = null
)
