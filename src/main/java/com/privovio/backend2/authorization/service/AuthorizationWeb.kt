/*
 * Member authorization calls whose default urls are built from
 * manager.authorizationSettingAdapter.domain. Defaults are evaluated on every call, so a changed
 * domain is picked up at once. With appId 42, hasAuth goes to domain +
 * "AuthorizationService/Authorization/<type name>/42". The two hasAuth overloads build the same
 * url shape and differ only in the id's type: a Long argument picks objectId, an Int picks appId.
 * Overriding functions inherit these defaults and cannot change them.
 */
package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.activateproductkey.ActivateProductKeyResponse
import com.privovio.backend2.authorization.service.api.getexpiredtime.GetExpiredTimeResponseBody
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.authorization.service.api.hasauth.HasAuthResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 會員權限: 是否擁有、到期時間、啟用金鑰
 */
interface AuthorizationWeb {

    /**
     * Supplies the settings adapter used in the default domains.
     */
    val manager: GlobalBackend2Manager

    /**
     * 會員是否擁有 [type] 的 [objectId] 權限 (例如付費媒體)
     */
    suspend fun hasAuth(
        type: Type,
        objectId: Long,
        domain: String = manager.authorizationSettingAdapter.domain,
        url: String = domain + "AuthorizationService/Authorization/${type.name}/$objectId"
    ): Result<HasAuthResponseBody>

    /**
     * 會員是否擁有 app [appId] 的 [type] 權限
     */
    suspend fun hasAuth(
        type: Type,
        appId: Int,
        domain: String = manager.authorizationSettingAdapter.domain,
        url: String = domain + "AuthorizationService/Authorization/${type.name}/$appId"
    ): Result<HasAuthResponseBody>

    /**
     * app [appId] 的 [type] 權限到期時間
     */
    suspend fun getExpiredTime(
        type: Type,
        appId: Int,
        domain: String = manager.authorizationSettingAdapter.domain,
        url: String = domain + "AuthorizationService/ExpiredTime/${type.name}/$appId"
    ): Result<GetExpiredTimeResponseBody>

    /**
     * 啟用產品金鑰
     */
    suspend fun activateProductKey(
        keyGenCode: String,
        domain: String = manager.authorizationSettingAdapter.domain,
        url: String = domain + "AuthorizationService/ProductKey/Activate"
    ): Result<ActivateProductKeyResponse>
}
