/*
 * Defines the analytics events for the pocket order screens as a sealed hierarchy of UserEvent
 * subtypes, each reporting a fixed event name and, for some, one parameter handed to setParameters
 * during construction. Dialog events are grouped under nested sealed classes, so a when over one
 * dialog group can be exhaustive. The parameters are Param singletons that supply a key and a
 * value; objects in the same group share that group's key, so the value alone tells them apart.
 * Each Param is also Parcelable, writing one placeholder int and restoring itself as the same
 * singleton instance.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent

/**
 * Root of the event hierarchy. Because it is sealed, every subtype is declared in this file, which
 * lets callers match on PocketDelegate exhaustively. Events without a caller-chosen parameter are
 * objects, while events that take a parameter are classes built per use.
 */
sealed class PocketDelegate : UserEvent() {
    /**
     * Parameterless events such as this one only override name; nothing is passed to
     * setParameters.
     */
    object ModifyClicked : PocketDelegate() {
        override val name: String
            get() = "POC_OrderModify_clicked"
    }

    object DetailClicked : PocketDelegate() {
        override val name: String
            get() = "POC_OrderDetails_clicked"
    }

    /**
     * Because this is an object, its init block runs once, on first access, so GoToOrderFrom is
     * attached to the single shared instance rather than on each logging call.
     */
    object GoToOrderViewed : PocketDelegate() {
        init {
            setParameters(Param.GoToOrderFrom)
        }

        override val name: String
            get() = "POC_GoToOrder_viewed"
    }

    /**
     * Takes the same from=TodayOrder parameter as GoToOrderViewed; the two differ only in name,
     * which separates the viewed and clicked moments.
     */
    object GoToOrderClicked : PocketDelegate() {
        init {
            setParameters(Param.GoToOrderFrom)
        }

        override val name: String
            get() = "POC_GoToOrder_clicked"
    }

    /**
     * Unlike the object events, a new instance is built each time, so init passes the chosen tab
     * on every construction; for example, SortClicked(Param.SortTab.Stock) carries key tab with
     * value Stock.
     */
    class SortClicked(val sortTab: Param.SortTab) : PocketDelegate() {
        init {
            setParameters(sortTab)
        }

        override val name: String
            get() = "POC_TodayOrderSort_clicked"
    }

    /**
     * Has no parameter, unlike FilterChanged, which reports which FilterTab was chosen.
     */
    object FilterClicked : PocketDelegate() {
        override val name: String
            get() = "POC_TodayOrderList_clicked"
    }

    /**
     * Accepts only FilterTab subtypes, so the shared key tab cannot be paired with a sort or edit
     * value here; FilterChanged(Param.FilterTab.PartDeal) yields tab=PartClinch.
     */
    class FilterChanged(val filterTab: Param.FilterTab) : PocketDelegate() {
        init {
            setParameters(filterTab)
        }

        override val name: String
            get() = "POC_TodayOrderList_changed"
    }

    /**
     * Sealed wrapper with no members of its own; it only nests the edit dialog event under one
     * type.
     */
    sealed class EditDialog : PocketDelegate() {
        /**
         * For example, EditTabChanged(Param.EditTab.ReduceVolume) yields
         * POC_OrderModifyTab_changed with tab=ModifyVolume.
         */
        class EditTabChanged(val editTab: Param.EditTab) : EditDialog() {
            init {
                setParameters(editTab)
            }

            override val name: String
                get() = "POC_OrderModifyTab_changed"
        }
    }

    /**
     * Groups the volume dialog events; its two subclasses split the ModifyTab choice from the
     * EditDialogStatus result, each under its own event name.
     */
    sealed class ReduceVolumeDialog : PocketDelegate() {
        /**
         * For example, ModifyTabClicked(Param.ModifyTab.Plus) yields POC_ModifyVolNumber_clicked
         * with tab=Plus.
         */
        class ModifyTabClicked(val modifyTab: Param.ModifyTab) : ReduceVolumeDialog() {
            init {
                setParameters(modifyTab)
            }

            override val name: String
                get() = "POC_ModifyVolNumber_clicked"
        }

        /**
         * Shares its simple name with DeleteDialog.DialogTabClicked and
         * EditPriceDialog.DialogTabClicked, so it must be referenced through its enclosing class;
         * only the event name separates them in reports. For example, Cancel here gives
         * POC_ModifyVolume_clicked with status=Cancel.
         */
        class DialogTabClicked(val editDialogStatus: Param.EditDialogStatus) : ReduceVolumeDialog() {
            init {
                setParameters(editDialogStatus)
            }

            override val name: String
                get() = "POC_ModifyVolume_clicked"
        }
    }

    sealed class DeleteDialog : PocketDelegate() {
        /**
         * Uses key status like the other dialog results; Confirm yields status=OK under
         * POC_DeleteOrder_clicked.
         */
        class DialogTabClicked(val editDialogStatus: Param.EditDialogStatus) : DeleteDialog() {
            init {
                setParameters(editDialogStatus)
            }

            override val name: String
                get() = "POC_DeleteOrder_clicked"
        }
    }

    /**
     * Mirrors ReduceVolumeDialog with the price event names, taking the same ModifyTab and
     * EditDialogStatus parameters.
     */
    sealed class EditPriceDialog : PocketDelegate() {
        /**
         * For example, Minus here yields POC_ModifyPriceNumber_clicked with tab=Minus.
         */
        class ModifyTabClicked(val modifyTab: Param.ModifyTab) : EditPriceDialog() {
            init {
                setParameters(modifyTab)
            }

            override val name: String
                get() = "POC_ModifyPriceNumber_clicked"
        }

        /**
         * For example, Confirm here yields POC_ModifyPrice_clicked with status=OK.
         */
        class DialogTabClicked(val editDialogStatus: Param.EditDialogStatus) : EditPriceDialog() {
            init {
                setParameters(editDialogStatus)
            }

            override val name: String
                get() = "POC_ModifyPrice_clicked"
        }
    }

    /**
     * Holds a single parameterless event for closing the detail dialog.
     */
    sealed class DetailDialog : PocketDelegate() {
        object CloseClicked : DetailDialog() {
            override val name: String
                get() = "POC_OrderDetails_closed"
        }
    }

    /**
     * Implements UserEvent.Parameter for the key/value pair and Parcelable so the values can be
     * written into a Parcel. Each group subclass fixes key once for all of its objects, and each
     * object fixes its own value.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {
        /**
         * This is the only Param not inside a group, so it supplies its own key as well as its
         * value.
         */
        object GoToOrderFrom : Param() {
            override val value: String
                get() = "TodayOrder"

            override val key: String
                get() = "from"

            /**
             * Returns 0 because the written data holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes a single placeholder int instead of fields, since the object has no state.
             * The matching Creator must read exactly one int so the parcel position stays aligned
             * for anything written after it.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<GoToOrderFrom> = object : Parcelable.Creator<GoToOrderFrom> {
                // Discards the placeholder int and returns the existing singleton, so identity
                // checks and when matches on the restored value still hold.
                override fun createFromParcel(parcel: Parcel): GoToOrderFrom {
                    parcel.readInt()
                    return GoToOrderFrom
                }

                // Returns an array of the requested size filled with null; a size of 0 gives an
                // empty array.
                override fun newArray(size: Int): Array<GoToOrderFrom?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Sort choices passed to SortClicked; both objects take key tab from the group declaration
         * below.
         */
        sealed class SortTab : Param() {
            /**
             * Reports value Status rather than its own name, so the logged string differs from the
             * Kotlin identifier.
             */
            object State : SortTab() {
                override val value: String
                    get() = "Status"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                    override fun createFromParcel(parcel: Parcel): State {
                        parcel.readInt()
                        return State
                    }

                    override fun newArray(size: Int): Array<State?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Follows the same parcel pattern as State: one placeholder int is written and read
             * back, and the singleton is returned.
             */
            object Stock : SortTab() {
                override val value: String
                    get() = "Stock"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Stock> = object : Parcelable.Creator<Stock> {
                    override fun createFromParcel(parcel: Parcel): Stock {
                        parcel.readInt()
                        return Stock
                    }

                    override fun newArray(size: Int): Array<Stock?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Declared on the group rather than per object, so every SortTab reports under tab.
             * FilterTab, EditTab and ModifyTab use the same key, so the event name is what shows
             * which tab set a value came from.
             */
            override val key: String
                get() = "tab"
        }

        /**
         * Six filter choices passed to FilterChanged. Several reported values differ from the
         * object names: Editable reports CanModify, PartDeal reports PartClinch and DelegateFail
         * reports OrderFail.
         */
        sealed class FilterTab : Param() {
            object All : FilterTab() {
                override val value: String
                    get() = "AllOrder"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<All> = object : Parcelable.Creator<All> {
                    override fun createFromParcel(parcel: Parcel): All {
                        parcel.readInt()
                        return All
                    }

                    override fun newArray(size: Int): Array<All?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object Editable : FilterTab() {
                override val value: String
                    get() = "CanModify"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Editable> = object : Parcelable.Creator<Editable> {
                    override fun createFromParcel(parcel: Parcel): Editable {
                        parcel.readInt()
                        return Editable
                    }

                    override fun newArray(size: Int): Array<Editable?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object PartDeal : FilterTab() {
                override val value: String
                    get() = "PartClinch"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<PartDeal> = object : Parcelable.Creator<PartDeal> {
                    override fun createFromParcel(parcel: Parcel): PartDeal {
                        parcel.readInt()
                        return PartDeal
                    }

                    override fun newArray(size: Int): Array<PartDeal?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * AllDeal reports AllClinch, while All reports AllOrder; the two must not be swapped
             * when mapping UI filters.
             */
            object AllDeal : FilterTab() {
                override val value: String
                    get() = "AllClinch"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<AllDeal> = object : Parcelable.Creator<AllDeal> {
                    override fun createFromParcel(parcel: Parcel): AllDeal {
                        parcel.readInt()
                        return AllDeal
                    }

                    override fun newArray(size: Int): Array<AllDeal?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Not to be confused with EditDialogStatus.Cancel: this one reports Canceled under key
             * tab, and the other reports Cancel under key status.
             */
            object Canceled : FilterTab() {
                override val value: String
                    get() = "Canceled"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Canceled> = object : Parcelable.Creator<Canceled> {
                    override fun createFromParcel(parcel: Parcel): Canceled {
                        parcel.readInt()
                        return Canceled
                    }

                    override fun newArray(size: Int): Array<Canceled?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object DelegateFail : FilterTab() {
                override val value: String
                    get() = "OrderFail"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<DelegateFail> = object : Parcelable.Creator<DelegateFail> {
                    override fun createFromParcel(parcel: Parcel): DelegateFail {
                        parcel.readInt()
                        return DelegateFail
                    }

                    override fun newArray(size: Int): Array<DelegateFail?> {
                        return arrayOfNulls(size)
                    }
                }
            }
            /**
             * Same key tab as SortTab, so a FilterChanged parameter and a SortClicked parameter
             * differ only in value and event name.
             */
            override val key: String
                get() = "tab"
        }

        /**
         * Tabs passed to EditDialog.EditTabChanged. ReduceVolume reports ModifyVolume, while
         * ModifyPrice and Delete report their own names.
         */
        sealed class EditTab : Param() {
            object ReduceVolume : EditTab() {
                override val value: String
                    get() = "ModifyVolume"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<ReduceVolume> = object : Parcelable.Creator<ReduceVolume> {
                    override fun createFromParcel(parcel: Parcel): ReduceVolume {
                        parcel.readInt()
                        return ReduceVolume
                    }

                    override fun newArray(size: Int): Array<ReduceVolume?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object ModifyPrice : EditTab() {
                override val value: String
                    get() = "ModifyPrice"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<ModifyPrice> = object : Parcelable.Creator<ModifyPrice> {
                    override fun createFromParcel(parcel: Parcel): ModifyPrice {
                        parcel.readInt()
                        return ModifyPrice
                    }

                    override fun newArray(size: Int): Array<ModifyPrice?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object Delete : EditTab() {
                override val value: String
                    get() = "Delete"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Delete> = object : Parcelable.Creator<Delete> {
                    override fun createFromParcel(parcel: Parcel): Delete {
                        parcel.readInt()
                        return Delete
                    }

                    override fun newArray(size: Int): Array<Delete?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Shared by all three EditTab objects, matching the tab key used by the sort, filter
             * and modify groups.
             */
            override val key: String
                get() = "tab"
        }

        /**
         * Outcome of the volume, price and delete dialogs. It is the only group keyed status, and
         * Confirm reports OK rather than Confirm.
         */
        sealed class EditDialogStatus : Param() {
            object Confirm : EditDialogStatus() {
                override val value: String
                    get() = "OK"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Confirm> = object : Parcelable.Creator<Confirm> {
                    override fun createFromParcel(parcel: Parcel): Confirm {
                        parcel.readInt()
                        return Confirm
                    }

                    override fun newArray(size: Int): Array<Confirm?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            /**
             * Its Creator, like the others, returns this same singleton, so a Cancel read back
             * from a Parcel is identical to Param.EditDialogStatus.Cancel.
             */
            object Cancel : EditDialogStatus() {
                override val value: String
                    get() = "Cancel"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Cancel> = object : Parcelable.Creator<Cancel> {
                    override fun createFromParcel(parcel: Parcel): Cancel {
                        parcel.readInt()
                        return Cancel
                    }

                    override fun newArray(size: Int): Array<Cancel?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override val key: String
                get() = "status"
        }

        /**
         * Input methods in the volume and price dialogs, passed to both ModifyTabClicked classes.
         */
        sealed class ModifyTab : Param() {
            object Minus : ModifyTab() {
                override val value: String
                    get() = "Minus"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Minus> = object : Parcelable.Creator<Minus> {
                    override fun createFromParcel(parcel: Parcel): Minus {
                        parcel.readInt()
                        return Minus
                    }

                    override fun newArray(size: Int): Array<Minus?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object Plus : ModifyTab() {
                override val value: String
                    get() = "Plus"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Plus> = object : Parcelable.Creator<Plus> {
                    override fun createFromParcel(parcel: Parcel): Plus {
                        parcel.readInt()
                        return Plus
                    }

                    override fun newArray(size: Int): Array<Plus?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * textEdit is the only value here that starts in lower case, so anything matching on
             * it must use that exact casing.
             */
            object EditText : ModifyTab() {
                override val value: String
                    get() = "textEdit"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<EditText> = object : Parcelable.Creator<EditText> {
                    override fun createFromParcel(parcel: Parcel): EditText {
                        parcel.readInt()
                        return EditText
                    }

                    override fun newArray(size: Int): Array<EditText?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Reuses key tab, so a ModifyTabClicked parameter is told apart from an EditTabChanged
             * one only by event name and value.
             */
            override val key: String
                get() = "tab"
        }
    }
}
