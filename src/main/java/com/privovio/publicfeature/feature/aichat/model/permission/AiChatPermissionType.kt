/*
 * Maps the domain use case's permission type onto a two-case UI type, Civilian or Vip, and maps
 * that UI type onto a log code. Both whens are exhaustive expressions, so a new case in either
 * type will not compile until it is handled here.
 */
package com.privovio.publicfeature.feature.aichat.model.permission

import com.privovio.publicfeature.domain.usecase.aichat.room.GetTargetAiChatMemberAuthorizationInfoUseCase

sealed class AiChatPermissionType {

    data object Civilian : AiChatPermissionType()

    data object Vip : AiChatPermissionType()

    companion object {

        internal fun GetTargetAiChatMemberAuthorizationInfoUseCase.Response.PermissionType.toUiType(): AiChatPermissionType {
            return when (this) {
                GetTargetAiChatMemberAuthorizationInfoUseCase.Response.PermissionType.Civilian ->
                    Civilian

                GetTargetAiChatMemberAuthorizationInfoUseCase.Response.PermissionType.Vip ->
                    Vip
            }
        }

        /**
         * 轉換成對應 inventory log 類型代稱
         */
        internal fun AiChatPermissionType.toInventoryLogType(): String {
            return when (this) {
                Vip -> "VIP"
                // Civilian is logged as "Free", not as its own name.
                Civilian -> "Free"
            }
        }
    }
}
