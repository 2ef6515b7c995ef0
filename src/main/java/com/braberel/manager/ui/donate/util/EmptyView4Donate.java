/*
 * Static helpers that inflate or fill empty-state and loading views: an icon-and-text layout, a
 * text-only layout and a loading layout. Overloads that take string resource ids resolve them
 * through the context and delegate to the CharSequence versions. Inflation passes the parent with
 * attachToRoot false, so the parent supplies layout params but the caller must add the returned
 * view itself.
 */
package com.braberel.manager.ui.donate.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.braberel.manager.R;

public class EmptyView4Donate {

    /**
     * Returns a new, unattached view with the icon and text already set.
     */
    public static View createEmptyView(Context context, ViewGroup parent, @DrawableRes int resId, CharSequence str) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view_4_donate, parent, false);
        ImageView emptyIcon = view.findViewById(com.wishare.butlerforbaju.R.id.empty_icon);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyIcon.setImageResource(resId);
        emptyText.setText(str);
        return view;
    }

    /**
     * Fills an empty view that is already inflated, in place. The view must contain both the
     * empty_icon and empty_text ids.
     */
    public static void setupEmptyView(View view, @DrawableRes int resId, CharSequence str) {
        ImageView emptyIcon = view.findViewById(com.wishare.butlerforbaju.R.id.empty_icon);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyIcon.setImageResource(resId);
        emptyText.setText(str);
    }

    public static View createEmptyView(Context context, ViewGroup parent, @DrawableRes int resId, @StringRes int strId) {
        return createEmptyView(context, parent, resId, context.getString(strId));
    }

    public static void setupEmptyView(View view, @DrawableRes int resId, @StringRes int strId) {
        // The string is resolved through the view's own context, so no separate Context argument
        // is needed.
        setupEmptyView(view, resId, view.getContext().getString(strId));
    }

    /**
     * Uses the text-only layout, so no icon is set.
     */
    public static View createEmptyView(Context context, ViewGroup parent, CharSequence str) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_empty_view, parent, false);
        TextView emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText(str);
        return view;
    }

    public static View createEmptyView(Context context, ViewGroup parent, @StringRes int strId) {
        return createEmptyView(context, parent, context.getString(strId));
    }

    /**
     * Returns the loading layout unattached and without any further setup.
     */
    public static View createLoadView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load_view_new, parent, false);
        return view;
    }

    public static View createDefaultEmptyView(Context context, ViewGroup parent) {
        // Default empty state: the generic no-content icon with the no_content_for_now text.
        return createEmptyView(context, parent, R.drawable.universal_no_content_icon, R.string.no_content_for_now);
    }

}
