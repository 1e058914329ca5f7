/*
 * Exposes a last login time as a nullable Long, null when absent.
 */
package com.privovio.forum.core.repositories.onboard.dto

interface LoginInfoDTO {
    fun lastLoginTime(): Long?
}
