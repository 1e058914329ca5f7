@file:OptIn(KoinInternalApi::class)

package com.privovio.findingbroker

import com.privovio.publicfeature.order.di.OrderAllModules
import com.privovio.testing.FakeAndroidKeyStore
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
        super.onCreate()
    }

    /**
     * Every test starts the program again with the same module objects, which hold their singletons. Koin's stop drops
     * only those of the definitions still registered: a definition that a test (or the order modules) overrode would
     * hand the next test's start its old instance (as the Pocket inventory update, resolved at start, would get it).
     */
    override fun onTerminate() {
        super.onTerminate()
        flatten(appModules + OrderAllModules()).forEach { module -> module.mappings.values.forEach { it.dropAll() } }
    }
}
