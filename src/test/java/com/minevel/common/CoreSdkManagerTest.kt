/*
 * Tests that the shared manager queues events logged while it has no core, then replays them in
 * order once a core is set, and afterwards passes calls straight through. RecordingCore records
 * each call as a string, so the whole sequence is checked with one list comparison.
 */
package com.minevel.common

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreSdkManagerTest {

    private class RecordingCore : ICoreSdk {
        val calls = mutableListOf<String>()
        override fun logEvent(eventName: String, parameters: String?) { calls += "$eventName $parameters" }
        override fun logEventWithValueToSum(eventName: String, parameters: String?, valueToSum: Double, valueToSumCurrency: String?) {
            calls += "$eventName $parameters $valueToSum $valueToSumCurrency"
        }
        override fun flush() { calls += "flush" }
        override fun getGeofenceConfig(): String? = """{"radius":100}"""
    }

    @Test
    fun eventsLoggedBeforeTheCoreAreReplayedOnceItIsSet() {
        val manager = CoreSdkManager.get()
        manager.updateCoreSdk(null)
        manager.logEvent("opened", JSONObject().put("page", "home"))
        manager.logEvent("paid", null, 30.0, "TWD")
        // Idling the main looper runs any work the manager posted there, so the queued events are
        // settled before the core arrives.
        shadowOf(Looper.getMainLooper()).idle()

        val core = RecordingCore()
        manager.updateCoreSdk(core)
        manager.logEvent("closed")
        manager.flush()
        shadowOf(Looper.getMainLooper()).idle()

        // The one-argument logEvent passes null parameters, which the recorder prints as null.
        assertEquals(listOf("""opened {"page":"home"}""", "paid null 30.0 TWD", "closed null", "flush"), core.calls)
        assertEquals(100, manager.getGeofenceConfig().values.getInt("radius"))
        // Clears the core again, because the manager is a shared instance that other tests would
        // otherwise see.
        manager.updateCoreSdk(null)
    }
}
