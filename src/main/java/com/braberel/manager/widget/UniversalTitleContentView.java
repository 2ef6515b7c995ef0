/*
 * Builds a row view with a title on the left, content text on the right and an optional arrow,
 * from a layout inflated into this FrameLayout. All three constructors go through init, which
 * binds the child views and applies the XML attributes. After that, the setters change the text or
 * the arrow's visibility at run time.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;

/**
 * 左侧标题，右侧内容，可选择是否显示箭头
 */
public class UniversalTitleContentView extends FrameLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;

    public UniversalTitleContentView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UniversalTitleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UniversalTitleContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below find them inside this view.
        inflate(context, R.layout.universal_title_content_view, this);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        arrowView = findViewById(R.id.arrow);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.UniversalTitleContentView, defStyle, 0);
        // Load attributes
        final String title = typedArray.getString(R.styleable.UniversalTitleContentView_title_content);
        // A missing title or content attribute gives null, which shows as empty text. has_arrow
        // defaults to false, which hides the arrow.
        titleView.setText(title);
        final String content = typedArray.getString(R.styleable.UniversalTitleContentView_content_content);
        contentView.setText(content);
        final boolean hasArrow = typedArray.getBoolean(R.styleable.UniversalTitleContentView_has_arrow, false);
        setHasArrow(hasArrow);

        // Recycling hands the TypedArray back to the system, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setHasArrow(boolean hasArrow) {
        if (hasArrow) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }
}
