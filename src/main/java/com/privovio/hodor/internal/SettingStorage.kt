/*
 * Reads and writes one UserSettings record per user, keyed by the user string.
 */
package com.privovio.hodor.internal

interface SettingStorage {

    fun getSetting(user: String) : UserSettings

    fun setSetting(user: String, settings: UserSettings)

}
