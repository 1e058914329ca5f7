/*
 * Wraps the custom group web service in suspend calls that return Result values, so callers get
 * failures as values instead of thrown exceptions. Each public method switches to the dispatcher
 * from dispatcher.compute() and takes the shared actionMutex, so only one server request runs at a
 * time per instance. It then builds the SDK CustomGroup payload from CustomGroupData and calls the
 * web layer. A failed web Result becomes a CustomGroupApiErrorException tagged with an API
 * constant and an error code: NETWORK for HttpException, SERVER otherwise. On success the method
 * echoes back the data it sent in a small value object, and fetch also orders the groups by a
 * per-user configuration.
 */
package com.privovio.cunstomgroup.model.group

import androidx.annotation.StringRes
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup
import com.privovio.integration.R
import kotlin.comparisons.nullsLast
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

/**
 * 自選股群組 api 接口
 */
class CustomGroupApi(
    internal val web: CustomGroup2Web,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ICustomGroupApi {

    /**
     * Each constant names one operation and supplies the string resource id that
     * CustomGroupApiErrorException carries as its action, so a failed call can be reported with a
     * message for the step that failed.
     */
    enum class API : IGetAction {
        FetchCustomGroupRefreshCache {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_fetch_custom_group_from_cache
        },
        FetchCustomGroupFromServer {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_fetch_custom_group_from_server
        },
        AddCustomGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_add_group
        },
        DeleteCustomGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_delete_group
        },
        SortCustomGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_sort_group
        },
        RenameCustomGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_change_group_name
        },
        AddStockInGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_add_stock
        },
        DeleteStockInGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_delete_stock
        },
        SortStockInGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_sort_stock
        },
        TransferStockToAnotherGroup {
            @StringRes
            override fun getActionName(): Int = R.string.custom_group_kit_error_transfer_stock
        },
    }

    /**
     * Contract for the API constants; getActionName must return a string resource id, as the
     * annotation marks.
     */
    interface IGetAction {
        @StringRes
        fun getActionName(): Int
    }

    /**
     * Guards every web call in this class, because each public method sends its request inside
     * actionMutex.withLock, so a rename cannot be sent while a sort is in flight. The kotlinx
     * Mutex is not reentrant, so code run while it is held must not take it again, or the
     * coroutine suspends forever.
     */
    @Suppress("PropertyName")
    private val actionMutex = Mutex()

    /**
     * Holds no lock itself and delegates straight to fetchCustomGroupFromServer, which takes the
     * mutex; errors from this call are therefore tagged FetchCustomGroupFromServer.
     */
    override suspend fun fetchCustomGroupRefreshCache(groupType: CustomGroupType): Result<List<CustomGroupData>> {
        return withContext(dispatcher.compute()) {
            fetchCustomGroupFromServer(groupType)
        }
    }

    /**
     * Loads the groups of one market type, then the user configuration, and orders the groups by
     * that configuration. Both requests run under one lock, so no write from this instance lands
     * between them.
     */
    override suspend fun fetchCustomGroupFromServer(groupType: CustomGroupType): Result<List<CustomGroupData>> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val groupResult = web.getCustomGroup(groupType.asDocMarketType())
                // An early return from the withLock lambda still releases the mutex, since
                // withLock unlocks in a finally block.
                groupResult.exceptionOrNull()?.also {
                    return@withLock dealFetchCustomGroupFromServerError(throwable = it)
                }

                // Cannot throw here, because the failure case already returned above.
                val groupList = groupResult.getOrThrow()

                // Requested only after the group list succeeded; a failure here discards the list
                // already fetched.
                val userConfigurationResult = web.getUserConfiguration()
                userConfigurationResult.exceptionOrNull()?.also {
                    return@withLock dealFetchCustomGroupFromServerError(throwable = it)
                }

                val usersConfiguration = userConfigurationResult.getOrThrow()

                val customGroupList = mutableListOf<CustomGroupData>()
                // When migrate returns null that group is dropped, so the result can be shorter
                // than the server list, down to empty.
                groupList.forEach { customGroup ->
                    CustomGroupData.migrate(customGroup)?.also {
                        customGroupList.add(it)
                    }
                }
                // Groups with an order entry come first, sorted by that entry. Groups without one
                // go last and, because sortedWith is stable, keep server order. Example: order {A:
                // 2, B: 1} on server list [C, A, B] gives [B, A, C].
                usersConfiguration.customGroupOrders?.let { order ->
                    val orderedCustomGroupList = customGroupList.sortedWith(compareBy<CustomGroupData>({
                        // false sorts before true, so this first key puts groups missing from the
                        // order map behind the rest.
                        order[it.docNo] == null
                    }, {
                        order[it.docNo]
                    }))

                    Result.success(orderedCustomGroupList)
                } ?: kotlin.run {
                    Result.success(customGroupList)
                }
            }
        }
    }

    /**
     * Maps any failure from the two fetch requests into a failed Result. Only HttpException counts
     * as NETWORK; every other throwable, listed or not, becomes SERVER.
     */
    private fun dealFetchCustomGroupFromServerError(throwable: Throwable): Result<List<CustomGroupData>> {
        val error = when (throwable) {
            is HttpException -> {
                CustomGroupApiErrorException(
                    action = API.FetchCustomGroupFromServer,
                    code = CustomGroupProvider.ErrorCode.NETWORK,
                    exception = throwable
                )
            }
            is ServerException, is EmptyBodyException -> {
                CustomGroupApiErrorException(
                    action = API.FetchCustomGroupFromServer,
                    code = CustomGroupProvider.ErrorCode.SERVER,
                    exception = throwable
                )
            }
            else -> {
                CustomGroupApiErrorException(
                    action = API.FetchCustomGroupFromServer,
                    code = CustomGroupProvider.ErrorCode.SERVER,
                    exception = throwable
                )
            }
        }
        // Always a failure, so callers check the Result instead of catching an exception.
        return Result.failure(error)
    }

    /**
     * Creates a group with the given name. The returned AddCustomGroup takes its docNo from the id
     * the server assigned and its name from the argument, not from the response.
     */
    override suspend fun addCustomGroup(groupType: CustomGroupType, docName: String): Result<AddCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val result = web.createCustomGroup(docName, groupType.asDocMarketType())
                result.exceptionOrNull()?.also {
                    // Same mapping used by every write below: HttpException gives NETWORK and
                    // anything else gives SERVER, each tagged with this method's API constant.
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.AddCustomGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.AddCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.AddCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                val customGroup = result.getOrThrow()
                Result.success(AddCustomGroup(docNo = customGroup.id, docName = docName))
            }
        }
    }

    /**
     * Success carries the docNo passed in; the request's value is not read, only whether it
     * failed.
     */
    override suspend fun deleteCustomGroup(docNo: String): Result<DeleteCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val result = web.deleteCustomGroup(docNo)
                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteCustomGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                Result.success(DeleteCustomGroup(isTaskSuccess = true, docNo = docNo))
            }
        }
    }

    /**
     * Sends the whole list in its new order through updateConfiguration, so the list order is the
     * order being stored. Each group keeps the name and stock list it was given.
     */
    override suspend fun sortCustomGroup(groupType: CustomGroupType, newDataList: List<CustomGroupData>): Result<SortCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                // Every group is tagged with the same market type, the one mapped from groupType.
                val customGroupList = newDataList.map { customGroupData ->
                    CustomGroup(
                        id = customGroupData.docNo,
                        docName = customGroupData.docName,
                        type = docMarketType,
                        docStockContractPairs = customGroupData.stockList
                    )
                }
                // The payload holds exactly the groups in newDataList, so a group left out of the
                // list is not sent.
                val result = web.updateConfiguration(customGroupList)
                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.SortCustomGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.SortCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.SortCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                // The docNos are returned in the order sent; for example, input [B, A] yields
                // docNos [B, A].
                val ids = customGroupList.map {
                    it.id
                }
                Result.success(SortCustomGroup(isTaskSuccess = true, docNos = ids))
            }
        }
    }

    /**
     * Renames by rewriting the full group: the stock list comes from data unchanged, and only
     * docName is replaced.
     */
    override suspend fun renameCustomGroup(groupType: CustomGroupType, data: CustomGroupData, newDocName: String): Result<RenameCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                // The id ties the payload to data's group, and the type comes from groupType
                // rather than from data.
                val customGroup = CustomGroup(
                    id = data.docNo,
                    docName = newDocName,
                    type = docMarketType,
                    docStockContractPairs = data.stockList
                )
                val result = web.updateCustomGroup(customGroup)

                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.RenameCustomGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.RenameCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.RenameCustomGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                // Reports data.docNo and newDocName, the values sent; the server response is not
                // read.
                Result.success(RenameCustomGroup(isTaskSuccess = true, docNo = data.docNo, newName = newDocName))
            }
        }
    }

    /**
     * The caller must pass the group with the stock already added. This method only uploads
     * newGroupData whole via updateCustomGroup and returns it unchanged on success.
     */
    override suspend fun addStockInGroup(groupType: CustomGroupType, newGroupData: CustomGroupData): Result<AddStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                val customGroup = CustomGroup(
                    id = newGroupData.docNo,
                    docName = newGroupData.docName,
                    type = docMarketType,
                    docStockContractPairs = newGroupData.stockList
                )
                val result = web.updateCustomGroup(customGroup)

                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.AddStockInGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.AddStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.AddStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                Result.success(AddStockInCustomGroup(isTaskSuccess = true, customGroupData = newGroupData))
            }
        }
    }

    /**
     * Same upload as addStockInGroup: newGroupData must already lack the removed stock, and the
     * whole group is sent as the new state.
     */
    override suspend fun deleteStockInGroup(groupType: CustomGroupType, newGroupData: CustomGroupData): Result<DeleteStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                val customGroup = CustomGroup(
                    id = newGroupData.docNo,
                    docName = newGroupData.docName,
                    type = docMarketType,
                    docStockContractPairs = newGroupData.stockList
                )
                val result = web.updateCustomGroup(customGroup)
                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteStockInGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.DeleteStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                Result.success(DeleteStockInCustomGroup(isTaskSuccess = true, customGroupData = newGroupData))
            }
        }
    }

    /**
     * newGroupData.stockList must already be in the new order, because the list is sent as is and
     * its order is what the server receives.
     */
    override suspend fun sortStockInGroup(groupType: CustomGroupType, newGroupData: CustomGroupData): Result<SortStockInCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                val customGroup = CustomGroup(
                    id = newGroupData.docNo,
                    docName = newGroupData.docName,
                    type = docMarketType,
                    docStockContractPairs = newGroupData.stockList
                )
                val result = web.updateCustomGroup(customGroup)
                result.exceptionOrNull()?.also {
                    val error = when (it) {
                        is HttpException -> {
                            CustomGroupApiErrorException(
                                action = API.SortStockInGroup,
                                code = CustomGroupProvider.ErrorCode.NETWORK,
                                exception = it
                            )
                        }
                        is ServerException, is EmptyBodyException -> {
                            CustomGroupApiErrorException(
                                action = API.SortStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                        else -> {
                            CustomGroupApiErrorException(
                                action = API.SortStockInGroup,
                                code = CustomGroupProvider.ErrorCode.SERVER,
                                exception = it
                            )
                        }
                    }
                    return@withLock Result.failure(error)
                }
                Result.success(SortStockInCustomGroup(isTaskSuccess = true, customGroupData = newGroupData))
            }
        }
    }

    /**
     * Only toGroup is uploaded here. fromGroup is not sent by this method; it is passed on
     * unchanged, together with toGroup, to dealTransferAddSuccess.
     */
    override suspend fun transferStockToAnotherGroup(
        groupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup> {
        return withContext(dispatcher.compute()) {
            actionMutex.withLock {
                val docMarketType = groupType.asDocMarketType()
                val updateCustomGroup = CustomGroup(
                    id = toGroup.docNo,
                    docName = toGroup.docName,
                    type = docMarketType,
                    docStockContractPairs = toGroup.stockList
                )
                // The payload holds toGroup's full stock list, which must already include the
                // moved stocks, since nothing here adds them.
                val updateCustomGroupResult = web.updateCustomGroup(updateCustomGroup)
                updateCustomGroupResult.exceptionOrNull()?.also {
                    // A failed upload stops the transfer before dealTransferAddSuccess runs.
                    return@withLock dealTransferError(it)
                }
                // Runs while actionMutex is still held, so the work it starts happens under the
                // same lock as the upload.
                dealTransferAddSuccess(
                    marketType = docMarketType,
                    addTaskSuccess = true,
                    fromGroup = fromGroup,
                    toGroup = toGroup
                )
            }
        }
    }

    /**
     * Switches to the compute dispatcher again, which is already current when called from
     * transferStockToAnotherGroup. It forwards its arguments to dealTransferAddSuccessAction,
     * passing marketType as docMarketType.
     */
    private suspend fun dealTransferAddSuccess(
        marketType: DocMarketType,
        addTaskSuccess: Boolean,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ) : Result<TransferStockToAnotherCustomGroup> = withContext(dispatcher.compute()) {
        dealTransferAddSuccessAction(
            addTaskSuccess = addTaskSuccess,
            fromGroup = fromGroup,
            toGroup = toGroup,
            docMarketType = marketType
        )
    }

    /**
     * Same error mapping as the other writes, tagged TransferStockToAnotherGroup. It is internal,
     * so code elsewhere in the module can reuse it.
     */
    internal fun dealTransferError(throwable: Throwable) : Result<TransferStockToAnotherCustomGroup> {
        val error = when (throwable) {
            is HttpException -> {
                CustomGroupApiErrorException(
                    action = API.TransferStockToAnotherGroup,
                    code = CustomGroupProvider.ErrorCode.NETWORK,
                    exception = throwable
                )
            }
            is ServerException, is EmptyBodyException -> {
                CustomGroupApiErrorException(
                    action = API.TransferStockToAnotherGroup,
                    code = CustomGroupProvider.ErrorCode.SERVER,
                    exception = throwable
                )
            }
            else -> {
                CustomGroupApiErrorException(
                    action = API.TransferStockToAnotherGroup,
                    code = CustomGroupProvider.ErrorCode.SERVER,
                    exception = throwable
                )
            }
        }
        return Result.failure(error)
    }

    /**
     * 轉換群組類型從 CustomGroupType 轉成 sdk 的 DocMarketType
     */
    private fun CustomGroupType.asDocMarketType(): DocMarketType {
        // The when is exhaustive with no else, so the compiler rejects a new CustomGroupType value
        // until it is mapped here. Names match one to one except UsStock, which maps to UsaStock.
        return when (this) {
            CustomGroupType.All -> {
                DocMarketType.All
            }
            CustomGroupType.Stock -> {
                DocMarketType.Stock
            }
            CustomGroupType.Broker -> {
                DocMarketType.Broker
            }
            CustomGroupType.Warrant -> {
                DocMarketType.Warrant
            }
            CustomGroupType.UsStock -> {
                DocMarketType.UsaStock
            }
            CustomGroupType.Bond -> {
                DocMarketType.Bond
            }
            CustomGroupType.ETFTw -> {
                DocMarketType.ETFTw
            }
            CustomGroupType.Fund -> {
                DocMarketType.Fund
            }
        }
    }
}
