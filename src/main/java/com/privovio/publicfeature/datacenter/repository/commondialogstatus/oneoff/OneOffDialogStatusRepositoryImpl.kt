/*
 * Stores and reads each one-off dialog type's display status through the DAO, converting between
 * database entities and repository data. Both public methods switch to the IO dispatcher, take the
 * same mutex, and wrap any exception in a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogDao
import com.privovio.publicfeature.datacenter.db.commondialog.oneoff.OneOffDialogEntity
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogData
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogStatus
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.oneoff.data.RepoOneOffDialogType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class OneOffDialogStatusRepositoryImpl(
    private val oneOffDialogDao: OneOffDialogDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OneOffDialogStatusRepository {

    /**
     * Shared by the get and update paths, so reads and writes through this instance never
     * interleave.
     */
    private val mutex = Mutex()

    override suspend fun getTargetCommonDialogData(dialogType: RepoOneOffDialogType): Result<RepoOneOffDialogData> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    // getByTag may return null when no row exists for the tag; the conversion
                    // below turns that into a default value.
                    oneOffDialogDao.getByTag(tag = dialogType.dialogTag).toRepoCommonDialog()
                }
            }
        }

    override suspend fun updateTargetCommonDialogData(dialogData: RepoOneOffDialogData): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching<Unit> {
                mutex.withLock {
                    // Unknown types convert to null, so nothing is inserted and the call still
                    // returns success.
                    dialogData.toCommonDialogEntity()?.let {
                        oneOffDialogDao.insert(entity = it)
                    }
                }
            }
        }

    /**
     * Entity to Repo Object
     */
    private fun OneOffDialogEntity?.toRepoCommonDialog(): RepoOneOffDialogData {
        // valueOf throws when a stored string is not a constant name, and runCatching turns that
        // into a failed Result.
        this?.let { entity ->
            return RepoOneOffDialogData(
                dialogType = RepoOneOffDialogType.valueOf(entity.dialogTag),
                status = RepoOneOffDialogStatus.valueOf(entity.status)
            )
        } ?: run {
            // With no stored row, the dialog counts as never shown.
            return RepoOneOffDialogData(
                dialogType = RepoOneOffDialogType.Unknown,
                status = RepoOneOffDialogStatus.HasNotDisplayed
            )
        }
    }

    /**
     * Repo Object to Entity
     */
    private fun RepoOneOffDialogData.toCommonDialogEntity(): OneOffDialogEntity? {
        return when (dialogType) {
            // Unknown has no entity form, so it is never written.
            RepoOneOffDialogType.Unknown -> null
            else -> OneOffDialogEntity(
                dialogTag = dialogType.dialogTag,
                status = status.statusName
            )
        }
    }
}
