/*
 * Places a new entrust order. It reads the current user's identity and account, checks price,
 * volume and condition order with the rule checker, then sends a repository request with the
 * numbers written as plain strings. Everything runs on the compute dispatcher, and exceptions
 * inside the block come back as a failed Result instead of being thrown.
 */
package com.privovio.pocket_domain.sb.usecase.entrust.create

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleChecker
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.create.data.SbRepoCreateEntrustReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import java.math.BigDecimal
import kotlinx.coroutines.withContext

class SbCreateEntrustUseCase(
    private val userRepository: SbPocketUserRepository,
    private val entrustRepository: SbEntrustRepository,
    private val entrustRuleChecker: SbEntrustRuleChecker,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val marketType: SbMarketType,
        val entrustPrice: BigDecimal,
        val entrustVolume: BigDecimal,
        val conditionOrder: SbConditionOrder,
        val marketPrice: BigDecimal?
    )

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcher.compute()) {
        runCatching {
            val userId = userRepository.identityCardNumber
            val account = userRepository.currentAccount

            val accountName = account?.accountName
            val branchId = account?.branchId
            // An empty identity number or a null account, name or branch fails here, before any
            // rule check or repository call, with this message carried in the failed Result.
            require(userId.isNotEmpty() && accountName != null && branchId != null) {
                "取得使用者資料錯誤"
            }

            val entrustPrice = request.entrustPrice
            val entrustVolume = request.entrustVolume
            // A null market price is sent as an empty string. Trailing zeros are dropped without
            // exponent notation, so 12.500 becomes "12.5" and 100 stays "100" rather than "1E+2".
            val makertPrice = request.marketPrice?.stripTrailingZeros()?.toPlainString() ?: ""

            // If this check throws, runCatching turns it into a failure and no order is sent.
            entrustRuleChecker.checkCreateRule(
                entrustPrice = entrustPrice,
                entrustVolume = entrustVolume,
                conditionOrder = request.conditionOrder
            )

            // A failed repository Result is rethrown by getOrThrow so the outer runCatching
            // reports it.
            entrustRepository.createEntrust(
                SbRepoCreateEntrustReq(
                    identityCard = userId,
                    branchId = branchId,
                    account = accountName,
                    commodityId = request.commodityId,
                    marketType = request.marketType,
                    entrustPrice = entrustPrice.stripTrailingZeros().toPlainString(),
                    entrustVolume = entrustVolume.stripTrailingZeros().toPlainString(),
                    conditionOrder = request.conditionOrder,
                    marketPrice = makertPrice
                )
            ).getOrThrow()
        }
    }
}
