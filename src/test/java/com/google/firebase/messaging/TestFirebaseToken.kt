package com.google.firebase.messaging

import android.content.Context

/**
 * Test set-up of Firebase messaging in Robolectric, with no network: stores an FCM token for the app's
 * sender (res/values/google_services.xml) as if it had been fetched, so FirebaseMessaging.getToken() answers it.
 */
object TestFirebaseToken {

    private const val SENDER_ID = "1234567890"

    fun install(context: Context, token: String) {
        // The token store left by a previous test belongs to its Application.
        FirebaseMessaging.clearStoreForTest()
        Store(context).saveToken("", SENDER_ID, token, Metadata(context).appVersionCode)
    }
}
