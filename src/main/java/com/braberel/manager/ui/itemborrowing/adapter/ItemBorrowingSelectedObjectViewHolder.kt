/*
 * A plain view holder that adds nothing to RecyclerView's own.
 */
package com.braberel.manager.ui.itemborrowing.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemBorrowingSelectedObjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
