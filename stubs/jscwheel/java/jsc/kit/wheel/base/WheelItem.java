// Stand-in for jsc WheelView (jsc.kit.wheel.base): a wheel item holding its text.
package jsc.kit.wheel.base;

public class WheelItem implements IWheel {
    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    @Override
    public String getShowText() {
        return showText;
    }

    @Override
    public String toString() {
        return showText;
    }
}
