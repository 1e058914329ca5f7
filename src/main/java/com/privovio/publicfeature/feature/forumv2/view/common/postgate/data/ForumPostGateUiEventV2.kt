/*
 * Sealed set of post-gate outcomes: either show the phone-binding hint or proceed with posting.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.postgate.data

sealed class ForumPostGateUiEventV2 {
    /** 顯示手機綁定提示 */
    data object ShowPhoneBindingHint : ForumPostGateUiEventV2()

    /** 可繼續發文 */
    data object ProceedToPost : ForumPostGateUiEventV2()
}
