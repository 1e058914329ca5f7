/*
 * Checks how the main-force use case turns one recommendation text into picked stocks and display
 * lines, with both repositories replaced by in-memory objects. The investor repository records
 * each request and answers with the given text. The expert repository throws if it is asked, and
 * the user repository returns one civilian member. The first test feeds a text with seven
 * candidate lines and checks the stocks, the four text lines and the request sent. The second
 * feeds a text with no stock block and expects empty results.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock

import com.privovio.publicfeature.datacenter.repository.appauthorization.data.AuthorizationStatus
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.RecommendStockGuruResponseRepository
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoExpertRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoInvestorRecommendStockRes
import com.privovio.publicfeature.datacenter.repository.recommendstockguru.response.data.recommendstock.RepoRecommendStockRequest
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.datacenter.repository.user.data.RepoUserInformation
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.mainforce.GetRecommendStockGuruMainForceResponseUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stock guru's main-force picks: the recommendation text of the member's model is cut into a
 * description, the "id name" lines of its stocks and a time title; at most five stocks are picked
 * and told in one line between the description and the time title, followed by the warning.
 */
@RunWith(RobolectricTestRunner::class)
class GetRecommendStockGuruMainForceResponseUseCaseTest {

    /**
     * Filled by the investor repository, so a test can check the member id and model id the use
     * case sent.
     */
    private val requests = mutableListOf<RepoRecommendStockRequest>()

    private fun useCase(content: String) = GetRecommendStockGuruMainForceResponseUseCase(
        recommendStockGuruRepository = object : RecommendStockGuruResponseRepository {
            // error() throws, so any call to the expert endpoint fails the test.
            override suspend fun getExpertsRecommendations(request: RepoRecommendStockRequest): Result<RepoExpertRecommendStockRes> =
                error("not asked")

            override suspend fun getInvestorRecommendations(request: RepoRecommendStockRequest): Result<RepoInvestorRecommendStockRes> {
                requests += request
                return Result.success(RepoInvestorRecommendStockRes(content))
            }
        },
        userRepository = object : UserRepository {
            // Only memberId is checked by these tests; the other fields are filler.
            private val member = RepoUserInformation(
                guid = "g", memberId = "m42", name = "", avatarUrl = "", email = "", cellphone = "",
                authorization = AuthorizationStatus.Civilian, isGuest = false, isBindingCellphone = false,
                pCoin = 0, signupDate = null
            )
            override val userInformationFlow = MutableStateFlow<RepoUserInformation?>(member)
            override suspend fun updateUserInformation(userInformation: RepoUserInformation) = Result.success(Unit)
            override suspend fun getUserInformation(fetchFromServer: Boolean) = Result.success(member)
            override suspend fun clearUserInformation() = Unit
        }
    )

    @Test
    fun fiveOfTheListedStocksAreToldBetweenTheDescriptionAndTheTimeTitle() {
        // Six lines start with a digit and "not a stock" does not, so six candidates remain and
        // five are expected.
        val lines = listOf("2330 台積電", "2317 鴻海", "not a stock", "2454 聯發科", "2303 聯電", "3008 大立光", "1301 台塑")
        // Lines are joined with CRLF, and blank lines split the text into three blocks: the
        // description, the stock lines and the time title.
        val content = "\r\n主力連續買超\r\n\r\n" + lines.joinToString("\r\n") + "\r\n\r\n資料時間 2024/06/03\r\n"

        val response = runBlocking { useCase(content)() }.getOrThrow()

        // Id to name for the digit-led lines, e.g. "2330 台積電" gives 2330 → 台積電. The checks accept
        // any five of the six, so which one is left out is not pinned.
        val listed = lines.filter { it[0].isDigit() }.associate { it.substringBefore(" ") to it.substringAfter(" ") }
        assertEquals(5, response.recommendStocks.map { it.stockId }.toSet().size)
        assertTrue(response.recommendStocks.all { listed[it.stockId] == it.stockName })
        val text = response.recommendTextList
        // Description, stock line, time title and warning, in that order.
        assertEquals(4, text.size)
        assertEquals("主力連續買超", text[0].trim())
        // The picked stocks appear as "id name" joined by "/", in the order of recommendStocks.
        assertEquals(response.recommendStocks.joinToString("/") { "${it.stockId} ${it.stockName}" }, text[1])
        assertEquals("資料時間 2024/06/03", text[2])
        // Only a fragment of the warning text is checked.
        assertTrue(text[3].contains("隔日沖"))
        assertEquals("m42", requests.single().userId)
        // The model id sent for this use case is expected to be 27.
        assertEquals(27, requests.single().modelId)
    }

    @Test
    fun withoutAStockBlockThereIsNothingToTell() {
        // Only two blocks: with no stock block, the text list is empty instead of keeping the
        // description and time title.
        val response = runBlocking { useCase("主力連續買超\r\n\r\n資料時間 2024/06/03")() }.getOrThrow()

        assertEquals(emptyList<String>(), response.recommendTextList)
        assertEquals(0, response.recommendStocks.size)
    }
}
