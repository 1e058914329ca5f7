/*
 * Carries the member id that a block confirmation is about.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.block.data

data class ForumBlockConfirmStateV2(
    val memberId: Long,
)
