/*
 * Adapts the keyed base repository to requests without a parameter by fixing the parameter to Unit
 * and forwarding each Unit-taking override to a parameterless abstract method, while caching,
 * shared in-flight requests and Result wrapping still come from the base getData.
 */
package com.privovio.publicfeature.datacenter.repository.template

abstract class CoroutineNoArgumentBaseRepository<Response : Any> :
    CoroutineBaseRepository<Unit, Response>() {

    suspend fun getData(): Result<Response> {
        return getData(Unit)
    }

    /**
     * The Unit parameter is ignored, so the key comes only from the subclass's getCacheKey().
     */
    override fun getCacheKey(param: Unit): String {
        return getCacheKey()
    }

    /**
     * 取得請求的cache key
     */
    abstract fun getCacheKey(): String

    override suspend fun getDataFromService(param: Unit): Response {
        return getDataFromService()
    }

    /**
     * 取得遠端資料
     *
     * @return [Response]
     */
    abstract suspend fun getDataFromService(): Response

}
