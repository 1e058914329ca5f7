/*
 * Repository profile data; signupDate is a String, where MyProfile keeps a Long timestamp.
 */
package com.privovio.forum.core.repositories.users.dto

interface MyProfileDTO {
    fun user(): UserDTO
    fun email(): String
    fun pCoin(): Int
    fun signupDate(): String
    fun exp(): Float
    fun level(): Int
    fun levelExp(): Int
    fun levelExpToNext(): Int
}
