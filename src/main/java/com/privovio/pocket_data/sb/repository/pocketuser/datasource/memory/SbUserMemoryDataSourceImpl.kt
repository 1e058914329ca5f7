/*
 * Holds each session field as a plain property with an empty, null or false default, kept only for
 * the life of this object.
 */
package com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory

import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class SbUserMemoryDataSourceImpl : SbUserMemoryDataSource {

    override var nickName: String = ""

    override var loginDate: String = ""

    override var loginTime: String = ""

    override var accounts: List<SbAccount> = emptyList()

    override var accountType: SbAccountType? = null

    override var canOrder: Boolean = false

    /**
     * With replay = 1 and DROP_OLDEST, emit never suspends, and a new collector immediately
     * receives only the latest selected account.
     */
    override val currentAccountFlow: MutableSharedFlow<SbAccount> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override var accessToken: String = ""

    override fun clear() {
        nickName = ""
        loginDate = ""
        loginTime = ""
        accountType = null
        accounts = emptyList()
        // Drops the stored account, so later collectors wait for a fresh emit; collectors already
        // running keep running.
        currentAccountFlow.resetReplayCache()
        accessToken = ""
        canOrder = false
    }
}
