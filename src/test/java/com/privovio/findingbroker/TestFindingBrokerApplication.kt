package com.privovio.findingbroker

import com.privovio.testing.FakeAndroidKeyStore

/**
 * Robolectric runs the tests under this application (its name is "Test" + the manifest's application). The JVM has
 * no AndroidKeyStore, which the start reaches before any test's setUp (the Pocket inventory update resolves the
 * Pocket user's encrypted preferences), so the test keystore goes in first.
 */
class TestFindingBrokerApplication : FindingBrokerApplication() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        super.onCreate()
    }
}
