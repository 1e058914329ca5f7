/*
 * Drives the notification job end to end. Before each test, a remote-config default holding one
 * notification is set. The use case from Koin then queues its job, and the test reads the queued
 * work spec back from WorkManager's database. It builds worker parameters by hand and asks the
 * configured worker factory for the worker, so the job runs with the class and input WorkManager
 * stored. One test grants the notification permission and checks the posted notification's text,
 * channel, icon and deep link. The other leaves the permission ungranted and checks that the job
 * still succeeds while posting nothing.
 */
package com.privovio.publicfeature.domain.usecase.localnotification.work

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.publicfeature.domain.usecase.localnotification.SetLocalNotificationsUseCase
import com.privovio.testing.TestWork
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The local-notification job as the program runs it: the start's use case queues one job for the
 * notification of the remote config, and the job that WorkManager builds from that queued request
 * posts the notification, which opens the notification's deep link.
 */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationWorkTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val workManager = TestWork.workManager(context)
    /**
     * One thread for the database read and the worker's work, kept off the test thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * A getter, so the shadow is taken of whatever manager the context returns at each use.
     */
    private val notificationManager get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun remoteNotification() {
        val json = """[{"id":"morning","title":"Market opens","body":"Your watch list moved","schedule":"0 9 * * 1","deeplink":"https://example.org/watch"}]"""
        // Awaited, so the config holds the notification before any test body runs.
        runBlocking { FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("localNotifications" to json)).await() }
    }

    /** Queues the job as the start does, then runs the job WorkManager's factory makes of it. */
    private fun scheduleAndRun(): ListenableWorker.Result {
        runBlocking { GlobalContext.get().get<SetLocalNotificationsUseCase>()(context) }.getOrThrow()
        // Exactly one enqueued job must exist under the notification's id, or single throws.
        val info = workManager.getWorkInfosForUniqueWork("morning").get().single { it.state == WorkInfo.State.ENQUEUED }
        val manager = WorkManagerImpl.getInstance(context)
        // The spec is read on the executor rather than the test thread, and the call blocks until
        // it is back.
        val spec = executor.submit<WorkSpec> { manager.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()
        // Run attempt 1 and generation 0 are passed positionally. The progress and foreground
        // updaters return futures that are never set.
        val parameters = WorkerParameters(
            info.id, spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.IO, WorkManagerTaskExecutor(executor), manager.configuration.workerFactory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() }
        )
        // The cast requires the factory to build a Worker; any other worker type fails here with a
        // class cast exception.
        val worker = manager.configuration.workerFactory
            .createWorkerWithDefaultFallback(context, spec.workerClassName, parameters) as Worker
        // doWork is called directly, so no WorkManager retry or state handling takes part; the
        // returned Result is compared as is.
        return executor.submit<ListenableWorker.Result> { worker.doWork() }.get()
    }

    @Test
    fun theQueuedJobPostsTheNotificationThatOpensItsDeepLink() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        assertEquals(ListenableWorker.Result.success(), scheduleAndRun())

        // The notification id is the hash code of the job's id string, so a lookup by any other id
        // finds nothing.
        val notification = notificationManager.getNotification("morning".hashCode())
        assertEquals("Market opens", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your watch list moved", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("morning", notification.channelId)
        assertNotNull(notification.smallIcon)
        // The deep link travels as the data of the intent saved in the content PendingIntent.
        assertEquals("https://example.org/watch", shadowOf(notification.contentIntent).savedIntent.dataString)
    }

    @Test
    fun withoutThePermissionTheJobPostsNothingAndIsNotRetried() {
        // Success rather than retry or failure, so a missing permission does not make WorkManager
        // run the job again.
        assertEquals(ListenableWorker.Result.success(), scheduleAndRun())

        assertTrue(notificationManager.allNotifications.isEmpty())
    }
}
