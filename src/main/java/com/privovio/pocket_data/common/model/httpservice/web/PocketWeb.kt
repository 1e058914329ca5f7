/*
 * Declares suspending calls to three account endpoints, each returning a Result that wraps its
 * typed response. Defaults chain: domain comes from the manager's domainUrl, and url is built from
 * domain, so a custom domain keeps the path while an explicit url replaces both.
 */
package com.privovio.pocket_data.common.model.httpservice.web

import com.privovio.pocket_data.common.model.httpservice.web.getbankbalance.GetBankBalanceRes
import com.privovio.pocket_data.common.model.httpservice.web.getcustfee.GetCustFeeRes
import com.privovio.pocket_data.common.model.httpservice.web.mgm.GetMgmRes
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager

interface PocketWeb {
    /**
     * Read by every default domain argument, so it must be ready before any call that omits domain
     * or url. No slash is added: a domainUrl of "d/" yields "d/account/mgm/", but "d" yields
     * "daccount/mgm/".
     */
    val manager: PocketModuleManager

    /**
     * url : {domain}account/balance/
     *
     * **/
    suspend fun getBankBalance(
        domain: String = manager.httpSettingAdapter.domainUrl,
        url: String = "${domain}account/balance/",
        accessToken: String,
        account: String
    ): Result<GetBankBalanceRes>

    /**
     * url : {domain}account/get_cust_fee/
     *
     * **/
    suspend fun getCustFee(
        domain: String = manager.httpSettingAdapter.domainUrl,
        url: String = "${domain}account/get_cust_fee/",
        accessToken: String,
        sourceInfo: String,
        ticketKind: String
    ): Result<GetCustFeeRes>

    /**
     * url : {domain}account/mgm/
     *
     * **/
    suspend fun getMgm(
        domain: String = manager.httpSettingAdapter.domainUrl,
        url: String = "${domain}account/mgm/",
        accessToken: String
    ): Result<GetMgmRes>
}
