package com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import kotlinx.coroutines.flow.Flow

/**
 * 取得SB連線狀態
 */
interface SbConnectStatusRemoteDataSource{

    /**
     * 取得更新連線狀態事件
     */
    fun getUpdatedConnectStatus(): Flow<PocketConnectStatus>

    /**
     * 取得更新登入狀態事件
     */
    fun getUpdatedLoginStatus(): Flow<PocketLoginStatus>
}
