/*
 * Holds a user's avatar image, name and account as immutable strings.
 */
package com.privovio.findingbroker.view.main.other.user

/**
 * As a data class, two instances are equal when all three fields match.
 */
data class UserData(
    val avatarImage:String,
    val name:String,
    val account:String
)
