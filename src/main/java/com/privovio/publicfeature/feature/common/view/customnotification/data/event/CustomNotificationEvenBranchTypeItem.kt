/*
 * Pairs an event range type with a branch push type as one immutable value.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.event

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

data class CustomNotificationEvenBranchTypeItem(
    val customNotificationRangeType: CustomNotificationEventRangeType,
    val branchPushType: BranchPushType
)
