/*
 * Declares the caller-facing member activity calls, returning Result; default arguments build each
 * URL from the domain held by the manager's setting adapter.
 */
package com.privovio.backend2.memberactivity.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.memberactivity.service.api.logintag.get.GetMemberLoginTagResponseBody
import com.privovio.backend2.memberactivity.service.api.logintags.get.GetMemberLoginTagsResponseBody

interface MemberActivityWeb {

    /**
     * Read each time a defaulted domain is needed.
     */
    val manager: GlobalBackend2Manager

    /**
     * Defaults are evaluated in order: overriding domain reshapes url, while passing url directly
     * ignores domain.
     */
    suspend fun getMemberLoginTag(
        domain: String = manager.memberActivitySettingAdapter.domain,
        url: String = domain + "MemberActivityService/member/logintag"
    ) : Result<GetMemberLoginTagResponseBody>

    /**
     * appIds has no default and is sent as repeated query parameters.
     */
    suspend fun getMemberLoginTags(
        appIds: List<Int>,
        domain: String = manager.memberActivitySettingAdapter.domain,
        url: String = domain + "MemberActivityService/member/logintags"
    ) : Result<List<GetMemberLoginTagsResponseBody>>

    /**
     * 增加商品瀏覽次數
     * @param productType 要瀏覽商品類型
     * @param productId 要瀏覽商品Id
     * @return Result<Unit>
     */
    suspend fun addProductView(
        productType: Long,
        productId: Long,
        domain: String = manager.memberActivitySettingAdapter.domain,
        url: String = domain + "MemberActivityService/productview/$productType/$productId/views"
    ) : Result<Unit>
}
