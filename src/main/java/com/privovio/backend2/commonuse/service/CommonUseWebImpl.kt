/*
 * Runs the commonuse GraphQL calls. Each public method builds a QueryParam and hands it to the one
 * private query helper, along with the reply field to read and a TypeToken for its type. The
 * helper switches to the IO dispatcher and sends the request through CommonUseService with the
 * member's bearer token. It then takes data.<field> out of the JSON reply and parses it with Gson.
 * The domain parameters are never read here; only url decides the endpoint.
 */
package com.privovio.backend2.commonuse.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.commonuse.service.api.historyevent.HistoryEvents
import com.privovio.backend2.commonuse.service.api.investmentpreference.InvestmentPreference
import com.privovio.backend2.commonuse.service.api.investmentpreference.InvestmentPreferenceType
import com.privovio.backend2.commonuse.service.api.query.QueryParam
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * Each call is one GraphQL query with the member's bearer token; the field it asks for is read
 * out of the reply's "data". Any failure comes back as a failed Result.
 */
internal class CommonUseWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CommonUseService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CommonUseWeb {

    /**
     * field must equal the top-level name inside the query text (for example historyEvents for the
     * history query); otherwise the lookup below finds nothing and the call fails.
     */
    private suspend fun <T> query(url: String, param: QueryParam, field: String, type: TypeToken<T>): Result<T> =
        withContext(dispatcher.io()) {
            runCatching {
                // If the reply has no data object, or data lacks field, the call throws
                // IllegalStateException naming the field, and runCatching turns that into the
                // failed Result.
                val data = service.query(url, manager.accessToken.createAuthorizationBearer(), param)
                    .checkResponseBody(gson)
                    .getAsJsonObject("data")
                    ?.get(field)
                    ?: throw IllegalStateException("No $field in the reply")
                // The TypeToken keeps the generic type, so a List<InvestmentPreference> comes back
                // with typed elements rather than untyped maps.
                gson.fromJson(data, type)
            }
        }

    /**
     * endCursor is sent as the after variable. Pass null for the first page, then the endCursor of
     * each reply while hasNextPage is true. commodityIds goes as a list of strings.
     */
    override suspend fun getCommodityHistoryEvent(
        commodityIds: List<String>,
        endCursor: String?,
        domain: String,
        url: String
    ): Result<HistoryEvents> = query(
        url,
        QueryParam(
            query = "query(\$commodityIds: [String!]!, \$after: String) { historyEvents(commodityIds: \$commodityIds, after: \$after) " +
                "{ events { commodityId date title } endCursor hasNextPage } }",
            variables = mapOf("commodityIds" to commodityIds, "after" to endCursor)
        ),
        "historyEvents",
        object : TypeToken<HistoryEvents>() {}
    )

    /**
     * Takes no variables; each returned entry carries its type, name and isSelected flag.
     */
    override suspend fun getInvestmentPreferences(
        domain: String,
        url: String
    ): Result<List<InvestmentPreference>> = query(
        url,
        QueryParam(query = "{ investmentPreferences { type name isSelected } }"),
        "investmentPreferences",
        object : TypeToken<List<InvestmentPreference>>() {}
    )

    /**
     * The enum goes out by its name, so Moderate is sent as the string Moderate. The value the
     * server echoes is parsed back into InvestmentPreferenceType by Gson.
     */
    override suspend fun updateInvestmentPreference(
        investmentPreferenceType: InvestmentPreferenceType,
        domain: String,
        url: String
    ): Result<InvestmentPreferenceType> = query(
        url,
        QueryParam(
            query = "mutation(\$type: InvestmentPreferenceType!) { updateInvestmentPreference(type: \$type) }",
            variables = mapOf("type" to investmentPreferenceType.name)
        ),
        "updateInvestmentPreference",
        object : TypeToken<InvestmentPreferenceType>() {}
    )

    /**
     * The label is read as a plain String straight from data.remoteConfigLabel.
     */
    override suspend fun getRemoteConfigLabel(
        domain: String,
        url: String
    ): Result<String> = query(
        url,
        QueryParam(query = "{ remoteConfigLabel }"),
        "remoteConfigLabel",
        object : TypeToken<String>() {}
    )
}
