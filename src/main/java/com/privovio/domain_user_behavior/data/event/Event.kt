package com.privovio.domain_user_behavior.data.event

/**
 * 使用者行為事件
 *
 * @param name 事件名稱
 * @param descriptions 事件描述
 * @param time 紀錄事件時間 (ms)
 * @param duration 事件持續時間 (ms)
 */
data class Event(
    val name: String,
    val descriptions: Map<String, Any>? = null,
    val time: Long,
    val duration: Long? = null
)
