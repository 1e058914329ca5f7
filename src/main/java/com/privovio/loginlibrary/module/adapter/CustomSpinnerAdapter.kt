/*
 * Array adapter for a spinner that shows one string per row and, in the open drop-down list, puts
 * an icon to the left of each row's text. The five-argument constructor sets both the strings and
 * the icon list. The drop-down view looks up each icon by the row's position, so the list needs a
 * drawable at every index that has a string.
 */
package com.privovio.loginlibrary.module.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomSpinnerAdapter: ArrayAdapter<String> {
    /**
     * Icons for the drop-down rows, matched to the string items by index, so icon 0 goes with
     * string 0.
     */
    private lateinit var imageDrawableList:List<Drawable>

    constructor(context: Context, resource: Int) : super(context, resource)
    constructor(context: Context, resource: Int, textViewResourceId: Int) : super(
        context,
        resource,
        textViewResourceId
    )
    constructor(context: Context, resource: Int, objects: Array<out String>) : super(
        context,
        resource,
        objects
    )
    constructor(
        context: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: Array<out String>
    ) : super(
        context,
        resource,
        textViewResourceId,
        objects
    )

    constructor(context: Context, resource: Int, objects: MutableList<String>) : super(
        context,
        resource,
        objects
    )
    constructor(
        context: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: MutableList<String>
    ) : super(
        context,
        resource,
        textViewResourceId,
        objects
    )

    /**
     * Only this constructor takes drawables, and it stores them after the superclass has stored
     * the strings.
     */
    constructor(
        context: Context, resource: Int,
        textViewResourceId: Int,
        objects: Array<out String>,
        drawables: List<Drawable>
    ): super(
        context,
        resource,
        textViewResourceId,
        objects
    ){
        imageDrawableList = drawables
    }

    /**
     * set icon
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The superclass builds or reuses the row view and sets its text, and the icon is added
        // afterwards.
        val dropDownView = super.getDropDownView(position, convertView, parent)
        // If the row layout is not a TextView, no icon is set and the row is returned as the
        // superclass built it.
        val view = dropDownView as? TextView
        view?.setCompoundDrawablesWithIntrinsicBounds(
            if (::imageDrawableList.isInitialized) imageDrawableList[position] else null,
            null,null,null)
        return dropDownView!!
    }
}
