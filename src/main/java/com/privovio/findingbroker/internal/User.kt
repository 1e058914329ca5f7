package com.privovio.findingbroker.internal

/**
 * The signed-in user: member guid and the app id.
 */
data class User(val guid: String, val appId: Int)
