package com.privovio.publicfeature.order.repository.pocket.tw.login

import com.privovio.publicfeature.order.local.PocketSecuritySharedPreferences
import com.privovio.publicfeature.order.local.PocketSharedPreferences

internal class PocketLoginSettingRepositoryImpl constructor(
    private val pocketSharedPreferences: PocketSharedPreferences,
    private val securitySharedPreferences: PocketSecuritySharedPreferences
) : PocketLoginSettingRepository {

    /**
     * Volatile so a flag set on one thread is seen on others; each new instance starts false.
     */
    @Volatile
    override var hasLoggedInThisSession: Boolean = false

    /**
     * Each getter reads preferences again, so no cached copy can go stale.
     */
    override var isBioLockEnabled: Boolean
        get() = pocketSharedPreferences.isBioLockEnabled()
        set(value) {
            pocketSharedPreferences.setBioLockEnabled(value)
        }

    override var isRememberPocketIdNumber: Boolean
        get() = pocketSharedPreferences.isRememberPocketIdNumber()
        set(value) {
            pocketSharedPreferences.setRememberPocketIdNumber(value)
        }

    /**
     * Credentials go to the security preferences, while flags and times stay in the ordinary ones.
     */
    override var idNumber: String
        get() = securitySharedPreferences.getIdNumber()
        set(value) {
            securitySharedPreferences.setIdNumber(value)
        }

    override var password: String
        get() = securitySharedPreferences.getPassword()
        set(value) {
            securitySharedPreferences.setPassword(value)
        }

    override var lastActiveLoginTime: Long
        get() = pocketSharedPreferences.getLastActiveLoginTime()
        set(value) {
            pocketSharedPreferences.setLastActiveLoginTime(value)
        }
}
