/*
 * Lists the two RTC roles, each with an integer code and a title equal to its JSON name.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * Broadcaster carries 1 and Audience carries 2.
 */
enum class RtcRole(val title: String, val value: Int) {

    /**
     * 作為發布者
     */
    @SerializedName("RolePublisher")
    Broadcaster("RolePublisher", 1),

    /**
     * 作為觀眾
     */
    @SerializedName("RoleSubscriber")
    Audience("RoleSubscriber", 2)
}
