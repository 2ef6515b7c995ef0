/*
 * Builds placeholder views for screens or lists that have nothing to show: an icon with text, text
 * alone, a loading layout, or a default "no content" view. The resource-id overloads resolve the
 * string first and then delegate to the CharSequence overloads, so the real work lives in two
 * methods. Every view is inflated with attachToRoot false, so the caller must add it to a
 * container itself.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;

public class EmptyViewHelper {

    /**
     * Inflates the icon-and-text layout. Parent is used only for layout params, then the view is
     * returned unattached with its icon and text already set.
     */
    public static View createEmptyView(Context context, ViewGroup parent, int drawableId, CharSequence text) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, parent, false);
        ImageView emptyIconView = emptyView.findViewById(com.wishare.butlerforbaju.R.id.empty_icon);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_text);
        emptyIconView.setImageResource(drawableId);
        emptyTextView.setText(text);
        return emptyView;
    }

    /**
     * Fills a view that has already been inflated and contains the same icon and text ids, so a
     * view declared in XML can be reused without inflating again.
     */
    public static void setupEmptyView(View emptyView,int drawableId,CharSequence text) {
        ImageView emptyIconView = emptyView.findViewById(com.wishare.butlerforbaju.R.id.empty_icon);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_text);
        emptyIconView.setImageResource(drawableId);
        emptyTextView.setText(text);
    }

    /**
     * Resolves stringResId through the given context and hands off to the CharSequence overload.
     */
    public static View createEmptyView(Context context, ViewGroup parent, int drawableId, int stringResId) {
        String text = context.getString(stringResId);
        return createEmptyView(context, parent, drawableId, text);
    }

    /**
     * Initialization of empty view
     */
    public static void setupEmptyView(View emptyView,int drawableId,int stringResId) {
        // Resolves the string through the view's own context, so this overload needs no Context
        // parameter.
        String text = emptyView.getContext().getString(stringResId);
        setupEmptyView(emptyView, drawableId, text);
    }


    /**
     * Text-only variant: it inflates a different layout that holds just the text id.
     */
    public static View createEmptyView(Context context, ViewGroup parent, CharSequence text) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.text_empty_view, parent, false);
        TextView emptyTextView = emptyView.findViewById(R.id.empty_text);
        emptyTextView.setText(text);
        return emptyView;
    }

    public static View createEmptyView(Context context, ViewGroup parent, int stringResId) {
        String text = context.getString(stringResId);
        return createEmptyView(context, parent, text);
    }

    /**
     * Returns the loading layout unattached, with no content set.
     */
    public static View createLoadView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_load_view_new, parent, false);
    }

    /**
     * Uses the icon overload with the app's generic no-content icon and string.
     */
    public static View createDefaultEmptyView(Context context, ViewGroup parent) {
        return EmptyViewHelper.createEmptyView(context, parent, R.drawable.universal_no_content_icon, R.string.no_content_for_now);
    }

}
