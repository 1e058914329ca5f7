package com.privovio.community_white_list.usecase

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

/**
 * Whether the member may talk, must bind a cellphone, or must log in first.
 */
interface WhiteListInspectorChainUseCase {
    suspend operator fun invoke(): WhiteListInspectorResult
}
