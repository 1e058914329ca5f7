/*
 * Profile entity; signup time is a Long timestamp, where MyProfileDTO holds a String.
 */
package com.privovio.forum.core.users.entities

/**
 * 個人檔案
 */
interface MyProfile {
    fun user(): User
    fun email(): String
    fun pCoin(): Int
    fun signupTimestamp(): Long
    fun exp(): Float
    fun levelExp(): Int
    fun levelExpToNext(): Int
}
