/*
 * Sealed set of post-gate requests, with RequestPost as its only case.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.postgate.data

sealed class ForumPostGateUiRequestV2 {
    /** 請求發文 */
    data object RequestPost : ForumPostGateUiRequestV2()
}
