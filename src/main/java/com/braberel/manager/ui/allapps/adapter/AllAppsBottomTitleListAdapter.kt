/*
 * Serves as the side tab list of the all-apps page, with one row per string in titleList. Only the
 * row whose position equals the stored index is drawn selected, with a transparent background,
 * white text and a visible indicator bar. The others get the unselected colours. changeIndex moves
 * the selection and calls notifyDataSetChanged, so every visible row is rebuilt with the new
 * styling.
 */
package com.braberel.manager.ui.allapps.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.braberel.manager.R

class AllAppsBottomTitleListAdapter(
    private val titleList: List<String>,
    private val context: Context
) : BaseAdapter() {

    /**
     * Starts at 0, so the first title is selected until changeIndex is called, and an index
     * outside the list selects no row.
     */
    private var index = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a fresh row with no parent.
        val view = LayoutInflater.from(context).inflate(R.layout.activity_all_apps_title_listitem,null)

        // Any failure while binding, such as an out-of-range position or a missing view, is
        // printed and the inflated row is still returned without text or styling.
        try {
            val textView = view.findViewById<TextView>(R.id.all_apps_title_list_item_text)
            val indicator: View = view.findViewById(R.id.indicator_bar)

            textView.text = titleList[position]
            if(index == position){
                view.setBackgroundColor(Color.TRANSPARENT)
                textView.setTextColor(Color.WHITE)
                indicator.visibility = View.VISIBLE
            }else{
                view.setBackgroundColor(ContextCompat.getColor(context,R.color.color_white_transparent))
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_all_apps_tab_unselect))
                indicator.visibility = View.GONE
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        return view
    }

    override fun getItem(position: Int): String {
        return titleList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return titleList.size
    }

    fun changeIndex(changeIndex: Int){
        this.index = changeIndex
        this.notifyDataSetChanged()
    }


}
