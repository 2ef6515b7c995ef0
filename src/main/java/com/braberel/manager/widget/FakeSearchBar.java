/*
 * A frame that inflates a search-bar layout into itself and shows hint text taken from the
 * fakeSearchHint attribute. setHint and getHint then write and read that same text view.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braberel.manager.R;

public class FakeSearchBar extends FrameLayout {
    private TextView searchHintView;

    public FakeSearchBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FakeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    public FakeSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.fake_search_bar_layout, this);
        searchHintView = findViewById(R.id.search_hint);
        // With null attrs, as from the one-argument constructor, no hint is found and the text
        // view is set to null.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.FakeSearchBar, defStyle, 0
        );
        final String hint = a.getString(R.styleable.FakeSearchBar_fakeSearchHint);
        searchHintView.setText(hint);
        a.recycle();
    }

    public void setHint(String hint) {
        searchHintView.setText(hint);
    }

    public String getHint() {
        // Returns the text currently shown, which is empty after a null hint.
        return searchHintView.getText().toString();
    }
}
