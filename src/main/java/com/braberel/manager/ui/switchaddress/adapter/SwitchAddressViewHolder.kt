/*
 * Row holders with no fields of their own; each one only wraps the row view it is given.
 */
package com.braberel.manager.ui.switchaddress.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwitchAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class SwitchAddressHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
