/*
 * Three-state login flag in which None is separate from Logout.
 */
package com.privovio.pocket_domain.common.model.data

sealed class PocketLoginStatus {
    object None : PocketLoginStatus()
    object Logout : PocketLoginStatus()
    object Login : PocketLoginStatus()
}
