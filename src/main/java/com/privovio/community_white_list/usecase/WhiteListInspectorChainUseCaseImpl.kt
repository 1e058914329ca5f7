/*
 * Builds a chain of inspectors on the compute dispatcher and runs it over a snapshot of the user's
 * whitelist parameters, returning the chain's result. The order is guest, cellphone login, email
 * domain, bind cellphone, then vip when enabled, then whitelist. The private next extension links
 * each inspector by setting its nextInspector and returns the one just attached, so chained calls
 * append in order. Execution starts at guestInspector.
 */
package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.inspector.BindCellphoneInspector
import com.privovio.community_white_list.inspector.CellphoneLoginInspector
import com.privovio.community_white_list.inspector.EmailDomainInspector
import com.privovio.community_white_list.inspector.GuestInspector
import com.privovio.community_white_list.inspector.Inspector
import com.privovio.community_white_list.inspector.VipInspector
import com.privovio.community_white_list.inspector.WhiteListInspector
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * white list inspector chain use case impl
 */
class WhiteListInspectorChainUseCaseImpl(
    private val isNeedCheckVip: Boolean = true,
    private val articleWhiteListRepository: ArticleWhiteListRepository,
    private val whiteListParameter: WhiteListParameter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : WhiteListInspectorChainUseCase {

    override suspend fun invoke(): WhiteListInspectorResult {
        // Both building the chain and running it happen on the compute dispatcher, and invoke
        // suspends until the result is ready.
        return withContext(dispatcherProvider.compute()) {
            // 建立檢查鍊
            val guestInspector = GuestInspector()
            val cellphoneLoginInspector = CellphoneLoginInspector()
            val emailDomainInspector = EmailDomainInspector(whiteListParameter.emailDomainList)
            val bindCellphoneInspector = BindCellphoneInspector()
            // 1. vip
            // 2. white list
            val vipInspector = VipInspector()
            val whiteListInspector = WhiteListInspector(articleWhiteListRepository)

            // 依序接上要檢查的項目
            guestInspector.next(cellphoneLoginInspector)
                .next(emailDomainInspector)
                .next(bindCellphoneInspector)
                .apply {
                    // 有開的話才進vip+whitelist兩個檢查,沒開就跳過vip
                    if (isNeedCheckVip) {
                        // With isNeedCheckVip true the tail is bind cellphone, vip, whitelist;
                        // with false, bind cellphone links straight to whitelist and vipInspector
                        // is built but never linked.
                        next(vipInspector).next(whiteListInspector)
                    } else {
                        next(whiteListInspector)
                    }
                }
            // Only these five fields go into the data; the email domain list reaches the chain
            // through EmailDomainInspector's constructor instead.
            val data = WhitListData(
                userEmail = whiteListParameter.userEmail,
                isBindSellPhone = whiteListParameter.isBindCellPhone,
                isVip = whiteListParameter.isVip,
                isGuest = whiteListParameter.isGuest,
                isCellphoneLogin = whiteListParameter.isCellphoneLogin
            )
            // 執行檢查
            guestInspector.exec(
                data = data
            )
        }

    }

    /**
     * 接上下一個檢查項目,並回傳下一個檢查項目
     */
    private fun Inspector.next(inspector: Inspector): Inspector {
        // Overwrites any earlier link, so calling next twice on one inspector keeps only the last
        // one.
        nextInspector = inspector
        // Returning the argument rather than the receiver is what makes a.next(b).next(c) form a
        // line instead of making b and c compete for a's slot.
        return inspector
    }
}
