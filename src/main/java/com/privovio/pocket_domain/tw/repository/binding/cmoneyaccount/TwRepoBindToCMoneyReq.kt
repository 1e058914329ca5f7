/*
 * Carries the list of accounts that one binding request submits.
 */
package com.privovio.pocket_domain.tw.repository.binding.cmoneyaccount

import com.privovio.pocket_domain.tw.model.data.TwAccount

data class TwRepoBindToCMoneyReq(
    val accounts: List<TwAccount>
)
