/*
 * Carries a nullable flag for whether a member's profit data is private.
 */
package com.privovio.forum.core.repositories.profits.dto

interface ProfitStatusMemberDTO {
    fun isPrivate(): Boolean?
}
