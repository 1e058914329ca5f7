package com.privovio.backend2.cmreach.service.api.tracking

import com.google.gson.annotations.SerializedName

/**
 * CMReach tracking events 批次上報 Request Body
 *
 * @property events 事件列表
 */
data class TrackingEventBatchRequestBody(
    @SerializedName("events")
    val events: List<TrackingEventRequestBody>
)
