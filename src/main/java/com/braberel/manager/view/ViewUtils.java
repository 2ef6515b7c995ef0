/*
 * Binds views by reflection. The inject overloads differ only in where ids are looked up: an
 * activity or a view. Each hands a Finder to injectFields, which walks the handler's class and
 * superclasses and assigns every @ViewInject field the view found for its id. The Activity
 * overload sets the layout from @ContentView first, so the lookups can find views. tabsBindPager
 * separately connects a SlidingTabLayout to a ViewPager over a fixed fragment list.
 */
package com.braberel.manager.view;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.flyco.tablayout.androidx.SlidingTabLayout;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 注解注入：@ContentView 设置页面布局，@ViewInject 字段按 id 查找视图并赋值（含父类字段）
 */
public class ViewUtils {

    /** 页面：先按 @ContentView 设置布局（有注解时），再注入字段 */
    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        // Without the annotation, the activity must already have set its layout. Otherwise every
        // lookup returns null and the fields stay unset.
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectFields(activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** 视图自身的 @ViewInject 字段，在该视图内查找 */
    public static void inject(final View view) {
        // The view is both the object whose fields are filled and the root that is searched.
        inject(view, view);
    }

    /** 任意对象（Fragment、ViewHolder 等）的 @ViewInject 字段，在 view 内查找 */
    public static void inject(Object handler, final View view) {
        injectFields(handler, new Finder() {
            @Override
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    /** 任意对象的 @ViewInject 字段，在页面内查找 */
    public static void inject(Object handler, final Activity activity) {
        injectFields(handler, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** 标签栏与分页绑定：titles 与 fragments 一一对应 */
    public static void tabsBindPager(SlidingTabLayout tabLayout, final List<String> titles, ViewPager viewPager,
                                     final List<Fragment> fragments, FragmentManager fragmentManager) {
        // With this behavior only the visible fragment reaches the resumed state; the others stop
        // at started.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles needs at least as many entries as fragments, or this throws when the tab
                // layout asks for a title.
                return titles.get(position);
            }
        });
        // Keeping as many pages offscreen as there are fragments keeps every page alive. Math.max
        // holds the limit at 1 or more when the list is empty.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tabLayout.setViewPager(viewPager);
    }

    private interface Finder {
        View find(int id);
    }

    private static void injectFields(Object handler, Finder finder) {
        // The loop stops before Object, so fields declared in base classes are injected too.
        // getDeclaredFields is needed to reach private fields.
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = finder.find(inject.value());
                // If an id is not found, the field keeps its previous value instead of failing.
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A field whose type cannot hold the found view causes an
                    // IllegalArgumentException, which is rethrown with the class and field name.
                    throw new IllegalStateException("cannot inject " + c.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }
}
