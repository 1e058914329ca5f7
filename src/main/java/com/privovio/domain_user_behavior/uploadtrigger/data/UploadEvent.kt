/*
 * Sealed with two objects, so a when over it needs exactly these two branches.
 */
package com.privovio.domain_user_behavior.uploadtrigger.data

/**
 * 上傳觸發事件: 累計一筆事件, 或立即上傳
 */
sealed interface UploadEvent {
    object Count : UploadEvent
    object Immediate : UploadEvent
}
