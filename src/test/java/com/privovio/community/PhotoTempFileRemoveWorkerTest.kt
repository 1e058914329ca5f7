/*
 * Runs the temp-photo worker by hand rather than through WorkManager. runWorker takes the input
 * data from the request the worker's own factory builds, wraps it in hand-built WorkerParameters
 * and calls doWork directly. Every database call and doWork itself go through offMain on one
 * background thread, so the test thread waits for each result in turn. The first test inserts a
 * record and checks it is there before running the worker, so an empty table afterwards shows that
 * the worker removed it.
 */
package com.privovio.community

import androidx.work.ListenableWorker
import android.content.Context
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.utils.futures.SettableFuture
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.utils.camara.PhotoTempFileRemoveWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.Executors

/**
 * The temp-photo worker deletes the photo file and its record in the community database (the one
 * the app's Koin start provides); without a record it reports failure.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoTempFileRemoveWorkerTest {

    /**
     * This one thread serves offMain, the worker's background executor and its task executor, so
     * submitted blocks run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Blocks the caller until the block has run on the executor and returns its value; an
     * exception thrown in the block comes back from Future.get wrapped in ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = executor.submit(block).get()

    private fun runWorker(photoPath: PhotoPath): ListenableWorker.Result {
        // The input is taken from the request built by createPhotoDeleteWork, so it is laid out
        // exactly as that factory lays it out.
        val input = PhotoTempFileRemoveWorker.createPhotoDeleteWork(photoPath).workSpec.input
        // The worker as WorkManager would make it, with only its input data.
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.IO, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // The worker is built directly below, so this factory only fills the parameter,
                // and returning null is allowed by its signature.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() }
        )
        val worker = PhotoTempFileRemoveWorker(RuntimeEnvironment.getApplication(), parameters)
        return offMain { worker.doWork() }
    }

    @Test
    fun workerDeletesTheFileAndItsRecord() {
        val dao = GlobalContext.get().get<CommunityDatabase>().pathDao()
        val file = File.createTempFile("JPEG_", ".jpg", RuntimeEnvironment.getApplication().cacheDir)
        val photoPath = PhotoPath(file.absolutePath, 1_000L)
        // The record is inserted and read back before the worker runs, so the later empty list can
        // only come from the worker.
        offMain { dao.insertPath(photoPath) }
        assertEquals(listOf(photoPath), offMain { dao.queryAll() })

        assertEquals(ListenableWorker.Result.success(), runWorker(photoPath))

        assertFalse(file.exists())
        assertTrue(offMain { dao.queryAll() }.isEmpty())
    }

    @Test
    fun workerWithoutARecordFailsAfterDeletingTheFile() {
        val file = File.createTempFile("JPEG_", ".jpg", RuntimeEnvironment.getApplication().cacheDir)

        // No record is inserted for 2000, yet the file is checked as gone afterwards: the failure
        // result comes after the file is deleted.
        assertEquals(ListenableWorker.Result.failure(), runWorker(PhotoPath(file.absolutePath, 2_000L)))

        assertFalse(file.exists())
    }
}
