/*
 * Builds the warning messages shown for a trade by checking the account's delivery method, the
 * account type, the commodity's currency, market, exchange and buy limit, and whether the trade is
 * a buy or a sell. The checks run on the compute dispatcher inside runCatching, so an exception
 * thrown while reading the request comes back as a failed Result. Messages are added in a fixed
 * order, and an empty list means no rule matched.
 */
package com.privovio.pocket_domain.sb.usecase.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbBuyLimit
import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbCommodity
import com.privovio.pocket_domain.sb.model.data.SbDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and a different provider can be passed to
 * change where the checks run.
 */
class SbGetWarningDescriptionUseCase(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            val account = request.account
            val accountType = request.accountType
            val commodity = request.commodity
            val buySellType = request.buySellType

            val deliveryMethodType = account.deliveryMethodType
            val exchangeCode = commodity.exchangeCode
            val marketType = commodity.marketType
            val buyLimit = commodity.buyLimit

            val warningDescriptions = mutableListOf<String>()
            if (deliveryMethodType == SbDeliveryMethodType.Branch || deliveryMethodType == SbDeliveryMethodType.Ntd) {
                // The currency is read with a safe call, so a null currency never equals "CNY" and
                // adds no message.
                if (commodity.currency?.currencyCode == "CNY") {
                    warningDescriptions += "人民幣計價商品無法以台幣交割"
                }
            }
            if (accountType == SbAccountType.HighNetWorthInvestmentLegalPerson ||
                accountType == SbAccountType.ProfessionalInvestor ||
                accountType == SbAccountType.HighNetWorthClient ||
                accountType == SbAccountType.NonProfessionalInvestor
            ) {
                // For example, a NonProfessionalInvestor buying a Us commodity listed on "PINK"
                // gets this message, while a sell, or an account type outside the four above, gets
                // none.
                if (marketType == SbMarketType.Us && buySellType == SbBuySellType.Buy) {
                    if (exchangeCode == "OTCBB" || exchangeCode == "PINK") {
                        warningDescriptions += "美股OTC股票僅限賣出"
                    }
                }
            }
            // A NonProfessionalInvestor buy can collect both the OTC message and one of the two
            // buy-limit messages below, because buyLimit can match at most one of them.
            if (accountType == SbAccountType.NonProfessionalInvestor) {
                if (buySellType == SbBuySellType.Buy) {
                    if (buyLimit == SbBuyLimit.NonProfessionalInvestor) {
                        warningDescriptions += "買進此商品須簽署【外國商品風險預告書】"
                    }
                    if (buyLimit == SbBuyLimit.ProfessionalInvestor) {
                        warningDescriptions += "限【專業投資人】買進"
                    }
                }
            }
            Response(
                warningDescriptions = warningDescriptions
            )
        }
    }


    data class Request(
        val account: SbAccount,
        val accountType: SbAccountType,
        val commodity: SbCommodity,
        val buySellType: SbBuySellType
    )

    data class Response(
        val warningDescriptions: List<String>
    )
}
