/*
 * Changes the volume of an existing order. It reads the identity card number and current account
 * from the user repository and rejects missing values. It then runs the rule checker's volume
 * check and sends a change request through the entrust repository. All of this runs on the compute
 * dispatcher inside runCatching, so a thrown exception comes back as a failed Result.
 */
package com.privovio.pocket_domain.sb.usecase.entrust.changevolume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.entrustrule.SbEntrustRuleChecker
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and callers can supply another provider.
 */
class SbChangeEntrustVolumeUseCase(
    private val userRepository: SbPocketUserRepository,
    private val entrustRepository: SbEntrustRepository,
    private val entrustRuleChecker: SbEntrustRuleChecker,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 改量下單
     */
    data class Request(
        val entrust: SbEntrust, //現在要改的委託單
        val changeVolume: BigDecimal, //要改成的量
        val marketPrice: BigDecimal? //現在市場價
    )

    /**
     * Numbers are sent as plain strings without trailing zeros: a volume of 1000.00 becomes 1E+3
     * after stripTrailingZeros and then "1000" after toPlainString. A null market price is sent as
     * an empty string.
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcher.compute()) {
            runCatching {
                //使用者資料
                val identityCardNumber: String = userRepository.identityCardNumber
                // When there is no current account, the account name and broker id are both null,
                // and the missing-data check below throws.
                val currentAccount = userRepository.currentAccount
                val accountName: String? = currentAccount?.accountName
                // The branch id is sent as the branchId field of the change request.
                val brokerId: String? = currentAccount?.branchId

                //請求
                val entrust = request.entrust

                //現在市場價
                val marketPrice = request.marketPrice

                //使用者資料有缺失
                if (identityCardNumber.isEmpty() || accountName.isNullOrEmpty() || brokerId.isNullOrEmpty()) {
                    // Throwing here, before the rule check, means no change request is sent with
                    // incomplete user data.
                    throw IllegalArgumentException("取得使用者資料錯誤")
                }

                //改量規則檢查
                entrustRuleChecker.checkChangeVolumeRule(
                    entrustVolume = request.changeVolume,
                    entrust = entrust
                )

                //改量下單
                entrustRepository.changeEntrust(
                    request = SbRepoChangeEntrustReq(
                        identityCard = identityCardNumber,
                        branchId = brokerId,
                        account = accountName,
                        commodityId = entrust.commodityId,
                        marketType = entrust.marketType!!,
                        entrustVolume = request.changeVolume.stripTrailingZeros().toPlainString(),
                        entrustPrice = entrust.entrustPrice!!.stripTrailingZeros().toPlainString(),
                        networkSequenceNo = entrust.networkSequenceNo,
                        orderAction = SbOrderAction.Change,
                        conditionOrder = entrust.conditionOrder!!,
                        dealDate = entrust.dealDate,
                        marketPrice = marketPrice?.stripTrailingZeros()?.toPlainString() ?: ""
                    )
                ).getOrThrow()
                // The explicit Unit makes the block return Unit, matching Result<Unit>, instead of
                // the repository call's value.
                Unit
            }
        }
}
