/*
 * Gives static entry points, usable from Java and Kotlin, to register a log-event listener and to
 * log the user out. Logout first clears cached member data and resets both login types to DEFAULT.
 * Then, on a background coroutine, it wipes the access, identity and refresh tokens and, if a
 * refresh token existed, asks the identity provider to revoke it.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

object LoginHelper {
    /**
     * register your listener to collect event logs.
     * @param listener [LoginEventListener]
     */
    @JvmStatic
    fun registerEventListener(listener: LoginEventListener) {
        LoggerAdapter.registerListener(listener)
    }

    /**
     * remove listener from these listeners that callback your event of logs by [registerEventListener] if needed.
     */
    @JvmStatic
    fun removeEventListener() {
        LoggerAdapter.removeListener()
    }

    /**
     * logout from logged user.
     * @param context [Context]
     */
    @JvmStatic
    fun logOut(context: Context) {
        // Resolved from the Koin root scope; the lazy delegate does the lookup when the next line
        // first reads it.
        val memberProfileCache by KoinJavaComponent.getKoin().scopeRegistry.rootScope.inject<MemberProfileCache>()
        memberProfileCache.clearCache()
        LoginLibrarySharedPreferenceManager.getInstance(context = context).apply {
            this.nowLoginType = LoginType.DEFAULT
            this.latestLoginType = LoginType.DEFAULT
        }
        // The scope is created for this call and not kept, so logOut returns before the tokens are
        // cleared or revoked.
        CoroutineScope(Job() + Dispatchers.Default).launch {
            val globalBackend2Manager by KoinJavaComponent.getKoin().scopeRegistry.rootScope.inject<GlobalBackend2Manager>()
            // Captured before the reset below, because revocation still needs the old value after
            // the stored one is blanked.
            val refreshToken = globalBackend2Manager.refreshToken
            globalBackend2Manager.apply {
                this.accessToken = AccessToken()
                this.identityToken = IdentityToken()
                this.refreshToken = ""
            }

            // Skips the revoke request when no refresh token was stored.
            if (refreshToken.isNotBlank()) {
                val service by KoinJavaComponent.getKoin().scopeRegistry.rootScope.inject<IdentityProviderWeb>()
                service.revokeToken(refreshToken)
            }
        }
    }
}
