/*
 * Carries one UI event type and whether it is enabled.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.event

data class CustomNotificationUiEventItem(
    val eventType: CustomNotificationUiEventType,
    val isEnable: Boolean
)
