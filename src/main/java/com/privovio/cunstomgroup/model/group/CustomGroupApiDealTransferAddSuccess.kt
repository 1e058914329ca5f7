/*
 * Finishes a stock transfer after the add to the target group by saving the source group, with the
 * stock list it now holds, through web.updateCustomGroup. If the add failed, it returns a success
 * Result flagged false without calling the server. An update failure is turned into a Result by
 * dealTransferError.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

internal suspend fun CustomGroupApi.dealTransferAddSuccessAction(
    addTaskSuccess: Boolean,
    fromGroup: CustomGroupData,
    toGroup: CustomGroupData,
    docMarketType: DocMarketType
): Result<TransferStockToAnotherCustomGroup> {
    // A failed add is reported in the returned value, not as a Result failure.
    if (addTaskSuccess.not())
        return Result.success(
            TransferStockToAnotherCustomGroup(addTaskSuccess, fromGroup, toGroup)
        )

    val deleteTaskSuccess = CustomGroup(
        id = fromGroup.docNo,
        docName = fromGroup.docName,
        type = docMarketType,
        docStockContractPairs = fromGroup.stockList
    )
        .let { group ->
            web.updateCustomGroup(group)
        }.fold(
            onSuccess = {
                Result.success(TransferStockToAnotherCustomGroup(true, fromGroup, toGroup))
            },
            onFailure = { e ->
                dealTransferError(e)
            }
        )
    return deleteTaskSuccess
}
