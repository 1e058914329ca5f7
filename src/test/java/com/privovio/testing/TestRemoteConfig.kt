package com.privovio.testing

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up of Firebase Remote Config in Robolectric, with no network: registers the remote
 * config, installations and A/B testing components the way a merged manifest would and starts the
 * default FirebaseApp, so the data center's RemoteConfigManager answers the keys' static defaults.
 */
object TestRemoteConfig {

    fun install(context: Context) {
        // A FirebaseApp left by a previous test belongs to its Application.
        FirebaseApp.clearInstancesForTest()
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                listOf(
                    "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.abt.component.AbtRegistrar"
                ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0000000000000000")
                .setProjectId("test-project")
                .setApiKey("AIzaTestKey")
                .build()
        )
    }
}
