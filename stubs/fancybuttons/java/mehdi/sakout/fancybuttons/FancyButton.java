// Stand-in for FancyButtons (com.github.medyo:fancybuttons): a plain button; text comes from android:text.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FancyButton extends AppCompatButton {
    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Halves alpha; the library uses its disabled colours instead.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
