/*
 * Its one method does not suspend, so non-coroutine code can send an UploadEvent.
 */
package com.privovio.domain_user_behavior.uploadtrigger

import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent

/**
 * 依 [UploadEvent] 觸發上傳
 */
interface UploadAnalyticsManager {
    fun sendEvent(event: UploadEvent)
}
