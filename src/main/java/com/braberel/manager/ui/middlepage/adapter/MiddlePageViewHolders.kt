/*
 * Two bare RecyclerView.ViewHolder subclasses that hold only their item view, differing by type
 * alone.
 */
package com.braberel.manager.ui.middlepage.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MiddlePageTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class MiddlePageHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
