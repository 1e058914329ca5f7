@file:OptIn(KoinInternalApi::class)

package com.privovio.findingbroker

import android.graphics.Bitmap
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.publicfeature.order.di.OrderAllModules
import com.privovio.testing.FakeAndroidKeyStore
import java.nio.ByteBuffer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.flatten

/**
 * Robolectric runs the tests under this application (its name is "Test" + the manifest's application). The JVM has
 * no AndroidKeyStore, which a start with the order part's hooks reaches before any test's setUp (the Pocket inventory
 * update resolves the Pocket user's encrypted preferences), so the test keystore goes in first.
 */
class TestFindingBrokerApplication : FindingBrokerApplication() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        restartComposeDispatch()
        prepareNativeBuffers()
        super.onCreate()
    }

    /**
     * Under native graphics, the first buffer handed to native code makes Robolectric look up java.nio's buffer classes;
     * on one of Coil's decoder threads that lookup can fail and abort the JVM, so the start hands one over first.
     */
    private fun prepareNativeBuffers() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))

    /**
     * Compose's main dispatcher lives as long as the JVM. A test that ends while it has a dispatch posted (a screen
     * still drawing, or one closed without idling) leaves it marked as scheduled once Robolectric drops the main
     * looper's queue, and no later test's Compose work would run: it is marked free again and dispatches anew.
     */
    private fun restartComposeDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { name ->
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Every test starts the program again with the same module objects, which hold their singletons. Koin's stop drops
     * only those of the definitions still registered: a definition that a test (or the order modules) overrode would
     * hand the next test's start its old instance (as the Pocket inventory update, resolved at start, would get it).
     * The additional information's device cache and the custom group library's group cache are one per process too:
     * the next start opens its own, as a new process would, so rows or groups that one test's server answered are not
     * the next test's.
     */
    override fun onTerminate() {
        super.onTerminate()
        flatten(appModules + OrderAllModules()).forEach { module -> module.mappings.values.forEach { it.dropAll() } }
        CacheDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        CustomGroupCacheInMemoryImpl::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
