package com.privovio.hodor.internal

/**
 * One user's lock settings, as kept by a [SettingStorage].
 */
class UserSettings
