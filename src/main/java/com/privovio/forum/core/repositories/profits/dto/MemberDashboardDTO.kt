/*
 * Holds a member's own ranking position and return rate, either possibly null.
 */
package com.privovio.forum.core.repositories.profits.dto

interface MemberDashboardDTO {
    /**
     * 排名
     */
    fun rank(): Int?

    /**
     * 報酬率
     */
    fun profit(): Double?
}
