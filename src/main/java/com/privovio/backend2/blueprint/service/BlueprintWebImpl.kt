/*
 * Fetches the blueprint list on the IO dispatcher: it builds a Bearer header from the manager's
 * access token, calls BlueprintService, checks the response with Gson and parses the body as a
 * Blueprint list.
 */
package com.privovio.backend2.blueprint.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.blueprint.service.api.blueprintlist.Blueprint
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * blueprint interface 實作
 */
internal class BlueprintWebImpl(
  override val manager: GlobalBackend2Manager,
  private val service: BlueprintService,
  private val gson: Gson,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BlueprintWeb {

  override suspend fun getBlueprintList(
    domain: String,
    url: String,
    engineVersion: String
  ): Result<List<Blueprint>> {
    return withContext(dispatcherProvider.io()) {
      // Any exception from the token, the request, the check or parsing becomes Result.failure
      // instead of propagating.
      runCatching {
        val authorizationString: String = manager.accessToken.createAuthorizationBearer()

        val responseBody = service.getBlueprintList(
          url = url,
          authorization = authorizationString,
          engineVersion = engineVersion
        ).checkResponseBody(gson)
          .string()
        // TypeToken keeps the List element type, which erasure would drop from a plain class
        // reference.
        val type = object : TypeToken<List<Blueprint>>() {}.type
        gson.fromJson<List<Blueprint>>(responseBody, type)
      }
    }
  }
}
