package com.privovio.testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Runs the app's WorkManager in Robolectric: a WorkManager of this test's Application (the one a
 * previous test started is dropped), a connected network for the jobs' network constraint, and a
 * wait until the jobs with a tag have run.
 */
object TestWork {

    fun workManager(context: Context): WorkManager {
        // A retry left by a previous test would run beside this test's jobs.
        WorkManagerImpl.getInstance()?.cancelAllWork()?.result?.get()
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // The network is up before a job is queued, so no job starts on a network not yet validated and is stopped.
        connect(context.getSystemService(ConnectivityManager::class.java)!!)
        return WorkManager.getInstance(context)
    }

    private fun connect(connectivity: ConnectivityManager): NetworkCapabilities {
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        return capabilities
    }

    /** Waits until every job tagged [tag] has finished or was sent back to wait for a retry. */
    fun awaitRun(context: Context, tag: String): List<WorkInfo> {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = connect(connectivity)
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            val infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) }) return infos
            check(System.currentTimeMillis() < end) { "work $tag did not run: $infos" }
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
