/*
 * Backs the login settings with two preference stores: the id number and password go to
 * PocketSecuritySharedPreferences, and the other flags and the last login time go to
 * PocketSharedPreferences. Every stored property reads or writes its store on each access, with no
 * caching and no dispatcher switch, so the work runs on the caller's thread.
 * hasLoggedInThisSession is the exception and lives only in this instance.
 */
package com.privovio.publicfeature.order.repository.pocket.tw.login

import com.privovio.publicfeature.order.local.PocketSecuritySharedPreferences
import com.privovio.publicfeature.order.local.PocketSharedPreferences

internal class PocketLoginSettingRepositoryImpl constructor(
    private val pocketSharedPreferences: PocketSharedPreferences,
    private val securitySharedPreferences: PocketSecuritySharedPreferences
) : PocketLoginSettingRepository {

    /**
     * Volatile so that a write on one thread is seen by reads on other threads. It starts as false
     * for each new instance and is never written to storage.
     */
    @Volatile
    override var hasLoggedInThisSession: Boolean = false

    override var isBioLockEnabled: Boolean
        get() = pocketSharedPreferences.isBioLockEnabled
        set(value) {
            pocketSharedPreferences.isBioLockEnabled = value
        }

    override var isRememberPocketIdNumber: Boolean
        get() = pocketSharedPreferences.isRememberPocketIdNumber
        set(value) {
            pocketSharedPreferences.isRememberPocketIdNumber = value
        }

    override var idNumber: String
        get() = securitySharedPreferences.idNumber
        set(value) {
            securitySharedPreferences.idNumber = value
        }

    override var password: String
        get() = securitySharedPreferences.password
        set(value) {
            securitySharedPreferences.password = value
        }

    override var lastActiveLoginTime: Long
        get() = pocketSharedPreferences.lastActiveLoginTime
        set(value) {
            pocketSharedPreferences.lastActiveLoginTime = value
        }
}
