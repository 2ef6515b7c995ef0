/*
 * Holds the internal-contacts tests of the address book and the static helpers
 * AddressBookContactsTest reuses. addressBook signs in, builds HomeActivity and opens its 通讯录 tab.
 * tab, list and next then walk from a tab page to a company's list screen, and tapText, find,
 * waitShows and shows locate views by their text. Started screens are read from the starting
 * activity first and from the application otherwise, and open asserts the class before building
 * it. The tests cover a project user's scoped list and calls, a platform user's grouped and
 * filtered list, and server search.
 */
package com.braberel.manager.ui.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.androidx.SlidingTabLayout;
import org.robolectric.shadows.ShadowToast;
import android.view.inputmethod.EditorInfo;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.tools.SignIn;
import com.braberel.manager.ui.addressbook.bean.ContactsBean;
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(shadows = RunningAnimationClock.class)
public class AddressBookTest extends AppTest {

    /** Home after login, on its address book tab, once the tab's first list has rows. */
    static HomeActivity addressBook(String user, String password) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignIn.as(user, password)).setup().get();
        AppRun.settle(300);
        tapText(home.getWindow().getDecorView(), "通讯录");
        // The tab counts as ready once its first tab title, 内部联系人, is on screen. The boolean is
        // not checked; a timeout shows up in the next waitShows instead.
        AppRun.waitFor(() -> AppRun.texts(home.getWindow().getDecorView()).contains("内部联系人"), 10000);
        return home;
    }


    /** Opens the address book's tab {@code title} and answers the page it shows. */
    static View tab(HomeActivity home, String title) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        SlidingTabLayout tabs = home.findViewById(R.id.address_book_tab_layout);
        // The index comes from the fixed title order: 内部联系人 is 0, 业主 is 1, 外部联系人 is 2.
        tabs.setCurrentTab(java.util.Arrays.asList("内部联系人", "业主", "外部联系人").indexOf(title));
        AppRun.scrolled(pager);
        // ViewPager keeps neighbouring pages attached, so the visible page is the child whose left
        // edge equals the pager's scrollX.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no page showing");
    }

    /** Waits until {@code text} shows under {@code v}; fails with the view tree. */
    static void waitShows(View v, String text) {
        // On timeout, the whole view tree and the latest toast go into the failure message to show
        // what was on screen instead.
        if (AppRun.waitFor(() -> AppRun.texts(v).contains(text), 10000)) return;
        StringBuilder tree = new StringBuilder();
        AppRun.dump(v.getRootView(), "", tree);
        tree.append("toast ").append(ShadowToast.getTextOfLatestToast());
        throw new AssertionError("no \"" + text + "\" in\n" + tree);
    }

    static void type(EditText edit, String text) {
        edit.requestFocus();
        edit.setText(text);
    }

    /** Taps the first visible view showing {@code text} (or its nearest clickable parent). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        AppRun.tap(v);
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE cuts off its whole subtree. Matching is on the exact full
        // text, depth first, so the first match in layout order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return AppRun.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The next screen started from {@code from} or the application. */
    static Intent next(Activity from) {
        // A screen may be started from the activity or from the application, so both queues are
        // polled. The activity's intent is taken first.
        AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Confirms the call dialog when the app asks before dialing, and answers the dial intent. */
    /** Opens the list of {@code org} from the address book's tab {@code title}. */
    static AddressBookListActivity list(HomeActivity home, String title, String org) {
        View page = tab(home, title);
        waitShows(page, org);
        tapText(page, org);
        return open(next(home), AddressBookListActivity.class);
    }

    static Intent dialed(Activity from) {
        AppRun.settle(300);
        // After a 300 ms settle, a dialog is confirmed with 确定 if one shows. With none, the dial
        // intent is read directly.
        Dialog d = AppRun.showingDialog();
        if (d != null) {
            tapText(d.getWindow().getDecorView(), "确定");
        }
        return next(from);
    }

    /** A project user opens a project's internal contacts from the tab and calls one. */
    @Test
    public void projectUserCallsAnInternalContactOfHisProject() {
        HomeActivity home = addressBook("zhangwei", "abc12345");
        View page = tab(home, "内部联系人");
        waitShows(page, "滨江花园");
        // A project user sees only his own project, so another project's name must be absent.
        assertFalse("another project", AppRun.texts(page).contains("湖畔雅苑"));
        tapText(page, "滨江花园");
        AddressBookListActivity list = open(next(home), AddressBookListActivity.class);
        waitShows(list.getWindow().getDecorView(), "王芳");
        assertTrue(shows(list, "张伟"));
        assertFalse("another project's staff", shows(list, "赵磊"));

        tapText(list.getWindow().getDecorView(), "王芳");
        Intent dial = dialed(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000012", dial.getDataString());
        // The call also stores the contact in the INTERNALCONTACTS recent list, which is read back
        // here.
        List<ContactsBean> recent = RecentContactsUtils.getContacts(list, RecentContactsUtils.INTERNALCONTACTS, ContactsBean[].class);
        assertEquals("王芳", recent.get(0).getUserName());
    }

    /** The platform user opens a company from the sections: its staff and its projects' come grouped, and the filter narrows them. */
    @Test
    public void platformUserFiltersACompanysInternalContacts() {
        HomeActivity home = addressBook("lina", "lina2024");
        AddressBookListActivity list = list(home, "内部联系人", "杭州物业有限公司");
        waitShows(list.getWindow().getDecorView(), "赵磊");
        assertTrue(shows(list, "陈刚"));
        assertTrue(shows(list, "王芳"));
        assertTrue("the project heading", shows(list, "湖畔雅苑"));
        // 李娜 is platform staff and falls outside the company's grouping.
        assertFalse("platform staff", shows(list, "李娜"));

        // Unlike the search screens, this filter is driven by the text change alone, with no IME
        // search action.
        type(list.findViewById(R.id.et_search_comm), "王");
        AppRun.settle(200);
        assertTrue(shows(list, "王芳"));
        assertFalse(shows(list, "赵磊"));
    }

    /** Searching internal contacts asks the server and a result can be called. */
    @Test
    public void searchFindsAContactOnTheServer() {
        HomeActivity home = addressBook("zhangwei", "abc12345");
        View page = tab(home, "内部联系人");
        tapText(page, "搜索联系人");
        AddressBookSearchActivity search = open(next(home), AddressBookSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search_comm);
        type(key, "赵");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShows(search.getWindow().getDecorView(), "赵磊");
        assertFalse(shows(search, "王芳"));
        tapText(search.getWindow().getDecorView(), "赵磊");
        assertEquals("tel:13800000013", dialed(search).getDataString());
    }
}
