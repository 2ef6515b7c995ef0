// Stand-in for SpannableTextView (com.mpt.android.stv): one styled piece of text.
package com.mpt.android.stv;

import android.graphics.Typeface;

/**
 * Holds one piece of text and its style. The builder turns null text into an empty string and
 * records whether a text or background colour was set.
 */
public class Slice {
    final String text;
    final int textColor;
    final int backgroundColor;
    final int textSize;
    final int style;
    final int cornerRadius;
    final boolean hasTextColor;
    final boolean hasBackground;

    private Slice(Builder b) {
        text = b.text;
        textColor = b.textColor;
        backgroundColor = b.backgroundColor;
        textSize = b.textSize;
        style = b.style;
        cornerRadius = b.cornerRadius;
        hasTextColor = b.hasTextColor;
        hasBackground = b.hasBackground;
    }

    public static class Builder {
        private final String text;
        private int textColor, backgroundColor, textSize, cornerRadius;
        private int style = Typeface.NORMAL;
        private boolean hasTextColor, hasBackground;

        public Builder(String text) {
            this.text = text == null ? "" : text;
        }

        public Builder textColor(int color) {
            textColor = color;
            hasTextColor = true;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            hasBackground = true;
            return this;
        }

        public Builder textSize(int px) {
            textSize = px;
            return this;
        }

        public Builder style(int typefaceStyle) {
            style = typefaceStyle;
            return this;
        }

        public Builder setCornerRadius(int px) {
            cornerRadius = px;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
