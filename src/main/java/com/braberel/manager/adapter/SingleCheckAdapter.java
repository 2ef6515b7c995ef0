/*
 * Backs a single-choice list from a String array, drawing a check icon on every row and an "on"
 * icon only where the index equals checkPos. An item may carry a contact and a phone joined by the
 * separator string, and it is shown on two lines when it splits into exactly two parts. The caller
 * sets checkPos and then refreshes the list, because the adapter does not react to taps itself.
 */
package com.braberel.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;

public class SingleCheckAdapter extends BaseAdapter{
    String [] items;
    Context context;
    /**
     * -1 means no row is checked, because no position equals it.
     */
    private int checkPos = -1;

    public SingleCheckAdapter(Context context,  String[] items) {
        this.context = context;
        this.items = items;
    }

    public int getCheckPos() {
        return checkPos;
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter afterwards for the icons to
     * change.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The item id is the array index.
        return position;
    }

    /**
     * Each call inflates a new row, so no state carries over from recycled views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_choise_item,null);
        ImageView check_icon = view.findViewById(R.id.check_icon);
        TextView show_contact = view.findViewById(R.id.show_contact);
        TextView show_phone = view.findViewById(R.id.show_phone);
        String item = items[position];
        String[] split = item.split("OS_KKFDSDS&&_TS");
        // Exactly two parts gives a contact and a phone. No separator, or extra parts, shows the
        // whole item with the phone line hidden. Trailing empty parts are dropped by split, so
        // "name" plus the separator gives one part and is shown whole.
        if (split.length == 2) {
            show_contact.setText(split[0]);
            show_phone.setText(split[1]);
            show_phone.setVisibility(View.VISIBLE);
        } else {
            show_contact.setText(items[position]);
            show_phone.setVisibility(View.GONE);
        }
        if(checkPos == position) {
            check_icon.setImageResource(R.drawable.check_on);
        }else {
            check_icon.setImageResource(R.drawable.check_off);
        }
        return view;
    }

}
