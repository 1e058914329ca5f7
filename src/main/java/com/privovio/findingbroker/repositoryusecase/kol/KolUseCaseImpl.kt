/*
 * Checks channel membership against the ID list that the repository returns.
 */
package com.privovio.findingbroker.repositoryusecase.kol

class KolUseCaseImpl(
    private val kolRepository: KolRepository
) : KolUseCase {
    override suspend fun isKol(channelId: Long): Result<Boolean> {
        // Calls getList on every check, and a failed fetch stays a failure.
        return getList().mapCatching {
            it.contains(channelId)
        }
    }

    override suspend fun getList(): Result<List<Long>> {
        return kolRepository.getData()
    }

}
