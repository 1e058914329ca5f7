package com.privovio.publicfeature.domain.usecase.vibingsetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import kotlinx.coroutines.withContext

/**
 * 取得 vibing 需求的相關資訊
 */
class GetCMoneyVibingSettingUseCase(
    private val cMoneyTokenRepository: CMoneyTokenRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得 vibing webclient 所需資訊
     *
     * @property jwtToken 會員的 jwt token
     */
    data class Response(
        val jwtToken: String
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The token's originContent is passed through unchanged as the JWT. No token and
                // repository errors become a failed Result through runCatching rather than being
                // thrown.
                val originContent = cMoneyTokenRepository.accessToken!!.originContent
                Response(
                    jwtToken = originContent
                )
            }
        }
    }
}
