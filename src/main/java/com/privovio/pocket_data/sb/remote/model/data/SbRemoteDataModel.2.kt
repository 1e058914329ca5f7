/*
 * Defines fixed sets of coded values for order requests and account responses, each as a sealed
 * class whose objects carry a string code. Request groups quote conditions, order status filters,
 * order actions, and a pagination holder with sort direction and sort columns. Response holds the
 * account bank type, which can be looked up from a code and converted to the domain's
 * SbAccountBankType.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbAccountBankType

// Nested request and response types for order actions, order status, pagination and sorting,
// and account bank types.
class SbRemoteDataModel {
    /**
     * The private constructor means Request is never instantiated; only its nested types are used.
     */
    class Request private constructor() {
        /**
         * 報價條件
         */
        sealed class SubsistingType(val code: String) {
            /**
             * 全部
             */
            object All : SubsistingType("*")


            /**
             * ROD
             */
            object Rod : SubsistingType("0")

            /**
             * GTD
             */
            object Gtd : SubsistingType("6")
        }

        sealed class OrderStatusType(val code: String) {
            /**
             * 全部
             */
            object All : OrderStatusType("A")

            /**
             * 預約
             */
            object Reserve : OrderStatusType("P")

            /**
             * 正常
             */
            object Normal : OrderStatusType("O")

            /**
             * 部分成交
             */
            object PartDeal : OrderStatusType("N")

            /**
             * 全部成交
             */
            object AllDeal : OrderStatusType("D")

            /**
             * 錯誤
             */
            object Error : OrderStatusType("E")
        }

        /**
         * 取消/改單 code
         */
        sealed class OrderAction(val code: String) {
            /**
             * 刪單
             */
            object Delete : OrderAction("D")

            /**
             * 改單
             */
            object Change : OrderAction("C")
        }

        /**
         * Nothing here checks page or count, so any Int, including zero or negative, is accepted,
         * and sortColumns may be empty or hold duplicates.
         */
        data class Pagination(
            val page: Int,
            val count: Int,
            val sortType: SortType,
            val sortColumns: List<SortColumn>
        ) {
            sealed class SortType(val code: String) {
                object Asc : SortType("ASC")
                object Desc : SortType("DESC")
            }

            sealed class SortColumn(val code: String) {
                /**
                 * 買賣條件
                 */
                object EntrustCondition : SortColumn("ordcnd")

                /**
                 * 處理狀態
                 */
                object HandlingStatus : SortColumn("pstatus")

                /**
                 * 委託日期
                 */
                object OrderDate : SortColumn("idate")

                /**
                 * 交易日
                 */
                object TradingDate : SortColumn("tdate")

                /**
                 * 委託時間
                 */
                object TradingTime : SortColumn("itime")
            }
        }
    }

    /**
     * The private constructor means Response is never instantiated; it only groups its nested
     * types.
     */
    class Response private constructor() {
        /**
         * 帳戶內部銀行類型
         */
        sealed class AccountBankType(val code: String) {
            /**
             * 國內
             */
            object Domestic : AccountBankType("D")

            companion object {
                /**
                 * Scans all and returns the first entry whose code matches exactly and
                 * case-sensitively, so "D" gives Domestic while "d" or "X" gives null.
                 */
                fun valueOf(code: String): AccountBankType? {
                    return all
                        .firstOrNull {
                            it.code == code
                        }
                }

                /**
                 * A new list is built on each read, and a new subtype must be listed here or
                 * valueOf never returns it.
                 */
                val all: List<AccountBankType>
                    get() {
                        return listOf(Domestic)
                    }
            }

            fun mapToDomainType(): SbAccountBankType {
                // The when has no else branch and covers every subtype of the sealed class, so
                // adding a subtype stops compilation until a branch is added.
                return when (this) {
                    Domestic -> SbAccountBankType.Domestic
                }
            }
        }
    }
}
