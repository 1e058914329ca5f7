package com.google.firebase.messaging

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up of Firebase in Robolectric, with no network: registers the messaging and
 * installations components the way a merged manifest would, starts the default FirebaseApp and
 * stores an FCM token as if it had been fetched, so FirebaseMessaging.getToken() answers it.
 */
object TestFirebaseToken {

    private const val SENDER_ID = "1234567890"

    fun install(context: Context, token: String) {
        // A FirebaseApp and token store left by a previous test belong to its Application.
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging.clearStoreForTest()
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                putString("com.google.firebase.components:" + FirebaseMessagingRegistrar::class.java.name, "com.google.firebase.components.ComponentRegistrar")
                putString("com.google.firebase.components:com.google.firebase.installations.FirebaseInstallationsRegistrar", "com.google.firebase.components.ComponentRegistrar")
            }
        })
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder()
                .setApplicationId("1:$SENDER_ID:android:0000000000000000")
                .setProjectId("test-project")
                .setApiKey("AIzaTestKey")
                .setGcmSenderId(SENDER_ID)
                .build()
        )
        Store(context).saveToken("", SENDER_ID, token, Metadata(context).appVersionCode)
    }
}
