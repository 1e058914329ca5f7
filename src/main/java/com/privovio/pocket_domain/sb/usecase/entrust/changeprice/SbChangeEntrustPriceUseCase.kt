/*
 * Validates a new price for an existing entrust and, if it passes, sends a change request through
 * the entrust repository. Invoke reads the identity card number and current account from the user
 * repository and stops when any of them is missing. It then runs the change-price rule check and
 * builds the repository request from the entrust's fields and the new price. All of this runs on
 * the compute dispatcher inside runCatching, so a thrown exception comes back as a failed Result.
 */
package com.privovio.pocket_domain.sb.usecase.entrust.changeprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.getEntrustVolumeByCondition
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleChecker
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * 證照用修改委託價格之 UseCase
 *
 * 檢驗成功則呼叫中介端修改API
 */
class SbChangeEntrustPriceUseCase(
    private val userRepository: SbPocketUserRepository,
    private val entrustRepository: SbEntrustRepository,
    private val entrustRuleChecker: SbEntrustRuleChecker,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param changePrice 修改後委託價格
     * @param marketPrice 市場「即時現價」
     */
    data class Request(
        val entrust: SbEntrust,
        val changePrice: BigDecimal,
        val marketPrice: BigDecimal?
    )

    /**
     * The caller gets a successful Result only after the repository reports success; the default
     * dispatcher provider applies unless another is injected.
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcher.compute()) {
            runCatching {

                val identityCardNumber = userRepository.identityCardNumber
                val selectedAccount = userRepository.currentAccount
                val brokerId = selectedAccount?.accountName
                val branchId = selectedAccount?.branchId

                val entrust = request.entrust
                val marketPrice = request.marketPrice

                // brokerId comes from the account's accountName; with no current account both ids
                // are null, so the request fails here before any rule check.
                if (identityCardNumber.isEmpty()
                    || brokerId.isNullOrEmpty()
                    || branchId.isNullOrEmpty()
                ) {
                    throw IllegalArgumentException("取得使用者資料錯誤")
                }

                // This check runs before the request is built, so a rejected new price never
                // reaches the repository.
                entrustRuleChecker.checkChangePriceRule(
                    entrustPrice = request.changePrice,
                    entrust = entrust
                )

                // Amounts are sent as plain strings: 1000.00 becomes "1000", 12.50 becomes "12.5".
                // A null market price sends an empty market price.
                val orderAmountInShare = entrust.getEntrustVolumeByCondition()
                // A null marketType, volume or conditionOrder throws a NullPointerException at !!,
                // which also ends as a failed Result; the order action is always Change.
                val repoReq = SbRepoChangeEntrustReq(
                    identityCard = identityCardNumber,
                    account = brokerId,
                    branchId = branchId,
                    commodityId = entrust.commodityId,
                    marketType = entrust.marketType!!,
                    entrustVolume = orderAmountInShare!!.stripTrailingZeros().toPlainString(),
                    entrustPrice = request.changePrice.stripTrailingZeros().toPlainString(),
                    networkSequenceNo = entrust.networkSequenceNo,
                    orderAction = SbOrderAction.Change,
                    conditionOrder = entrust.conditionOrder!!,
                    dealDate = entrust.dealDate,
                    marketPrice = marketPrice?.stripTrailingZeros()?.toPlainString().orEmpty()
                )

                val repository = entrustRepository.changeEntrust(request = repoReq)
                // getOrThrow rethrows a repository failure, so runCatching reports it as this use
                // case's failure.
                repository.getOrThrow()
            }
        }
}
