/*
 * Switches a screen's placeholder area between loading, error, no-data, parking and finished
 * states by changing the visibility of views found by id. Both constructors look up the same child
 * views and attach tap handlers: a tap on the error view calls the ReloadListener, and a tap on
 * the no-data view calls the NoDateClickListener. Each state method shows its own child view,
 * hides the others and, when it exists, shows the shared load_parent container; onloadFinish hides
 * that container. An instance is created once its views exist, and the state methods are then
 * called as a request moves along.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.uitls.AnimUtils;
import com.widget.ProgressWheel;
import com.wishare.butlerforbaju.R;

public class LoadView {
    private RelativeLayout load;
    public LinearLayout error;
    private LinearLayout on_nodate;
    private RelativeLayout load_parent;
    private TextView on_nodate_text;
    private ImageView progress_img, progress_img1;
    private ImageView no_concern;
    private ProgressWheel progress_wheel;
    private RelativeLayout park_illegal_layout;
    private TextView car_text;
    /**
     * Read at each tap, not at construction, so it may be set or replaced at any time; while it is
     * null, a tap on the error view does nothing.
     */
    public ReloadListener listener;
    /**
     * Read at each tap on the no-data view in the same way; null makes the tap do nothing.
     */
    public NoDateClickListener noDateClickListener;

    public NoDateClickListener getNoDateClickListener() {
        return noDateClickListener;
    }

    public void setNoDateClickListener(NoDateClickListener noDateClickListener) {
        this.noDateClickListener = noDateClickListener;
    }

    public ReloadListener getListener() {
        return listener;
    }

    public void setReloadListener(ReloadListener listener) {
        this.listener = listener;
    }


    /**
     * Returns a new instance on each call. The context must be an Activity whose content view
     * already holds the views, or the cast in the constructor throws ClassCastException.
     */
    public static synchronized LoadView create(Context context) {
        return new LoadView(context);
    }

    public static synchronized LoadView create(View view) {
        return new LoadView(view);
    }

    /**
     * Looks up every view under the given root. The root must contain on_error and on_nodate,
     * because click handlers are attached to them without a null check; any other id that is not
     * found leaves its field null.
     */
    public LoadView(View view) {
        error = view.findViewById(R.id.on_error);
        load = view.findViewById(com.braberel.manager.R.id.on_progress);
        on_nodate = view.findViewById(com.braberel.manager.R.id.on_nodate);
        load_parent = view.findViewById(com.braberel.manager.R.id.load_parent);
        on_nodate_text = view.findViewById(com.braberel.manager.R.id.on_nodate_text);
        progress_img = view.findViewById(com.braberel.manager.R.id.progress_img);
        progress_img1 = view.findViewById(com.braberel.manager.R.id.progress_img1);
        no_concern = view.findViewById(com.braberel.manager.R.id.no_concern);
        progress_wheel = view.findViewById(com.braberel.manager.R.id.progress_wheel);
        park_illegal_layout = view.findViewById(com.braberel.manager.R.id.park_illegal_layout);
        car_text = view.findViewById(com.braberel.manager.R.id.car_text);

        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reload();
                }
            }
        });
        on_nodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDateClickListener != null) {
                    noDateClickListener.noDateClick();
                }
            }
        });
    }

    /**
     * Does the same lookups as the View constructor, but against the Activity's whole content view
     * instead of one subtree.
     */
    private LoadView(final Context context) {
        error = ((Activity) context).findViewById(R.id.on_error);
        load = ((Activity) context).findViewById(com.braberel.manager.R.id.on_progress);
        on_nodate = ((Activity) context).findViewById(com.braberel.manager.R.id.on_nodate);
        load_parent = ((Activity) context).findViewById(com.braberel.manager.R.id.load_parent);
        on_nodate_text = ((Activity) context).findViewById(com.braberel.manager.R.id.on_nodate_text);
        progress_img1 = ((Activity) context).findViewById(com.braberel.manager.R.id.progress_img1);
        progress_img = ((Activity) context).findViewById(com.braberel.manager.R.id.progress_img);
        no_concern = ((Activity) context).findViewById(com.braberel.manager.R.id.no_concern);
        park_illegal_layout = ((Activity) context).findViewById(com.braberel.manager.R.id.park_illegal_layout);
        car_text = ((Activity) context).findViewById(com.braberel.manager.R.id.car_text);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reload();
                }
            }
        });
        on_nodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDateClickListener != null) {
                    noDateClickListener.noDateClick();
                }
            }
        });
    }

    /**
     * 出错
     */
    public void onError() {
        // The error, load and on_nodate views must all exist, or the call changes nothing.
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.VISIBLE);
            load.setVisibility(View.GONE);
            park_illegal_layout.setVisibility(View.GONE);
            on_nodate.setVisibility(View.GONE);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the image of the no-data view. The onNoDate overloads that take only text keep the
     * image that was set last, so call this first to change it.
     */
    public void setPic(int resID) {
        no_concern.setImageResource(resID);
    }

    /**
     * 加载
     */
    public void onLoad() {
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
            on_nodate.setVisibility(View.GONE);
            park_illegal_layout.setVisibility(View.GONE);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
            // Each call to onLoad starts both animations again. The other state methods only hide
            // these images and never call AnimUtils.
            AnimUtils.progress(progress_img);
            AnimUtils.progressConverse(progress_img1);
        }
    }

    /**
     * 加载完成
     */
    public void onloadFinish() {
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.GONE);
            on_nodate.setVisibility(View.GONE);
            park_illegal_layout.setVisibility(View.GONE);
        }
        // This is outside the guard, so the container is hidden even when the core views were not
        // found.
        if (load_parent != null)
            load_parent.setVisibility(View.GONE);
    }


    /**
     * 空
     */
    public void onNoDate(String text) {
        // Shows on_nodate with the given message. park_illegal_layout is checked for null here, so
        // this also works on a layout without the parking view.
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.GONE);
            if (park_illegal_layout != null)
                park_illegal_layout.setVisibility(View.GONE);
            on_nodate.setVisibility(View.VISIBLE);
            on_nodate_text.setText(text);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空带小图
     */
    public void onNoDate(String text, int resId) {
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.GONE);
            if (park_illegal_layout != null)
                park_illegal_layout.setVisibility(View.GONE);
            on_nodate.setVisibility(View.VISIBLE);
            // The new image stays in place for later calls to the overloads that take only text.
            no_concern.setImageResource(resId);
            on_nodate_text.setText(text);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空
     */
    public void onNoDate(int text) {
        // The int is a string resource id. TextView.setText(int) resolves it, so a number that is
        // not a resource id throws Resources.NotFoundException.
        if (error != null && load != null && on_nodate != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.GONE);
            if (park_illegal_layout != null)
                park_illegal_layout.setVisibility(View.GONE);
            on_nodate.setVisibility(View.VISIBLE);
            on_nodate_text.setText(text);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
        }
    }


    public void onPark(String string) {
        // The guard checks park_illegal_layout in place of on_nodate. The parking view is shown,
        // and the given string goes into car_text.
        if (error != null && load != null && park_illegal_layout != null) {
            error.setVisibility(View.GONE);
            load.setVisibility(View.GONE);
            on_nodate.setVisibility(View.GONE);
            park_illegal_layout.setVisibility(View.VISIBLE);
            if (load_parent != null)
                load_parent.setVisibility(View.VISIBLE);
            car_text.setText(string);
        }
    }

    /**
     * Called on each tap of the error view, once the listener is set.
     */
    public interface ReloadListener {
        void reload();
    }

    /**
     * Called on each tap of the no-data view, once the listener is set.
     */
    public interface NoDateClickListener {
        void noDateClick();
    }
}
