/*
 * Checks that two separately created KeepAliveService instances return one and the same non-null
 * binder from onBind, so every binding gets a shared binder.
 */
package com.privovio.browser

import android.content.Intent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeepAliveServiceTest {

    @Test
    fun everyBindingGetsTheSharedBinder() {
        val first = Robolectric.buildService(KeepAliveService::class.java).create().get().onBind(Intent())
        val second = Robolectric.buildService(KeepAliveService::class.java).create().get().onBind(Intent())
        assertNotNull(first)
        // assertSame checks identity, not equality: the binder outlives a single service instance.
        assertSame(first, second)
    }
}
