/*
 * Fetches the Sb edit-profile page URL: invoke switches to the dispatcher's compute context,
 * copies the caller's Request into a RepoEditProfileReq with the source type fixed to Sb, calls
 * the repository, and maps a success to a Response carrying only the url.
 */
package com.privovio.pocket_domain.sb.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.editprofile.RepoEditProfileReq
import java.util.Date
import kotlinx.coroutines.withContext

/**
 * 取得Sb編輯個人資料頁面網址
 */
class SbGetEditProfileUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        val req = RepoEditProfileReq(
            identityCard = request.identityCard,
            accessToken = request.accessToken,
            serialNumber = request.serialNumber,
            startDate = request.startDate,
            endDate = request.endDate,
            sourceType = PocketWebUrlSourceType.Sb,
        )
        // map changes only a success; a failed Result from the repository is returned unchanged.
        repository.getEditProfile(req)
            .map { Response(it.url) }
    }

    /**
     * Caller input, copied field for field into the repository request.
     */
    data class Request(
        val identityCard: String,
        val accessToken: String,
        val serialNumber: String,
        val startDate: Date,
        val endDate: Date,
    )

    data class Response(val url: String)
}
