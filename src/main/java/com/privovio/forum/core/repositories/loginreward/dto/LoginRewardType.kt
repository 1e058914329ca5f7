/*
 * Maps backend reward type strings to enum entries; from() needs an exact, case-sensitive match
 * and otherwise returns UNKNOWN.
 */
package com.privovio.forum.core.repositories.loginreward.dto

enum class LoginRewardType(val value: String) {
    P_COIN("PCoin"),
    URL("URL"),
    UNKNOWN("Unknown");

    companion object {
        fun from(value: String): LoginRewardType =
            entries.find { it.value == value } ?: UNKNOWN
    }
}
