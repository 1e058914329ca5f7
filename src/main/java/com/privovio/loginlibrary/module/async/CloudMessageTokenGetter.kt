package com.privovio.loginlibrary.module.async

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

/**
 * Asks Firebase Cloud Messaging for this device's push token. Fails when Firebase is not set up.
 */
internal class CloudMessageTokenGetter(private val context: Context) : IGetCloudMessageToken {

    override suspend fun getToken(): Result<String> = runCatching {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
        FirebaseMessaging.getInstance().token.await()
    }
}
