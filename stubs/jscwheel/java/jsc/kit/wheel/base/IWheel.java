// Stand-in for jsc WheelView (jsc.kit.wheel.base): an item a wheel column can show.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
