/*
 * Tests the address book's external-contacts and owners tabs through the static helpers of
 * AddressBookTest, with the RunningAnimationClock shadow. Adding a contact follows one path: open
 * a company's list, tap 新增 to start AddExternalContactsActivity, and fill the form. The level can
 * be changed with the picker dialog and the organisation through SwitchAddressSimpleActivity; the
 * form is then submitted and handed back to the list with AppRun.back. Each add test reads the
 * StandInServer store by mobile number to check the saved fields, then waits for the new name in
 * the list. The remaining tests check mobile validation, owner search with recent contacts, and
 * external-only search.
 */
package com.braberel.manager.ui.addressbook;

import static com.braberel.manager.ui.addressbook.AddressBookTest.addressBook;
import static com.braberel.manager.ui.addressbook.AddressBookTest.dialed;
import static com.braberel.manager.ui.addressbook.AddressBookTest.list;
import static com.braberel.manager.ui.addressbook.AddressBookTest.open;
import static com.braberel.manager.ui.addressbook.AddressBookTest.next;
import static com.braberel.manager.ui.addressbook.AddressBookTest.shows;
import static com.braberel.manager.ui.addressbook.AddressBookTest.tab;
import static com.braberel.manager.ui.addressbook.AddressBookTest.tapText;
import static com.braberel.manager.ui.addressbook.AddressBookTest.type;
import static com.braberel.manager.ui.addressbook.AddressBookTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import cn.jeesoft.widget.pickerview.CharacterPickerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.tools.AppTest;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.home.RunningAnimationClock;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** The external and owner tabs of the address book, adding an external contact and its organisation switch. */
@Config(shadows = RunningAnimationClock.class)
public class AddressBookContactsTest extends AppTest {

    private static JsonObject stored(String mobile) {
        // Answers the stored contact with that mobileNum, or null when none was saved;
        // wrongMobileIsRefused relies on the null.
        return StandInServer.get().store().find("addressbook_contacts", "mobileNum", mobile);
    }

    /** Fills the new contact's form. */
    private static void fill(AddExternalContactsActivity add, String name, String identity, String mobile) {
        type(add.findViewById(R.id.add_ex_name_edit), name);
        type(add.findViewById(R.id.add_ex_identity_edit), identity);
        type(add.findViewById(R.id.add_ex_phone_edit), mobile);
    }

    /** Opens the organisation switch of the form, checks what it offers and picks {@code org}. */
    private static void switchTo(AddExternalContactsActivity add, String org, String notOffered) {
        AppRun.tap(add.findViewById(R.id.add_ex_org_layout));
        // AppRun.started yields the switch screen's intent, which AppRun.back needs again to
        // return the pick to the form.
        Intent request = AppRun.started(add, SwitchAddressSimpleActivity.class);
        SwitchAddressSimpleActivity sw = Robolectric.buildActivity(SwitchAddressSimpleActivity.class, request).setup().get();
        View root = sw.getWindow().getDecorView();
        waitShows(root, org);
        // notOffered proves the offer list follows the current level. At the default level a
        // project such as 滨江花园 is absent; at project level the company is absent.
        assertFalse("offered " + notOffered, shows(sw, notOffered));
        AppRun.tap(AppRun.row(root, org));
        // AppRun.back is given the form, its request and the switch screen. The assertion after it
        // checks that the picked org reached the form.
        AppRun.back(add, request, sw);
        assertTrue(shows(add, org));
    }

    /** The platform user opens a company's external contacts from the external tab and adds one to it. */
    @Test
    public void addedExternalContactIsStoredAndShowsInTheList() {
        HomeActivity home = addressBook("lina", "lina2024");
        AddressBookListActivity list = list(home, "外部联系人", "杭州物业有限公司");
        View root = list.getWindow().getDecorView();
        waitShows(root, "吴经理");
        assertTrue("its projects' contacts", shows(list, "周师傅"));
        // 陈刚 appears in the same company's internal list in AddressBookTest, so his absence shows
        // this tab does not mix in internal staff.
        assertFalse("an internal contact", shows(list, "陈刚"));

        tapText(root, "新增");
        Intent request = AppRun.started(list, AddExternalContactsActivity.class);
        AddExternalContactsActivity add = Robolectric.buildActivity(AddExternalContactsActivity.class, request).setup().get();
        fill(add, "刘工", "水电维修", "13900000031");
        switchTo(add, "杭州物业有限公司", "滨江花园");
        AppRun.tap(add.findViewById(R.id.add_ex_submission_btn));
        // Hands the submitted form back to the list, which is then expected to show 刘工.
        AppRun.back(list, request, add);

        JsonObject c = stored("13900000031");
        assertNotNull(c);
        assertEquals("1", c.get("mailType").getAsString());
        assertEquals("2100", c.get("orgId").getAsString());
        waitShows(root, "刘工");
    }

    /** Choosing the project level switches the organisation list to projects; the contact lands in the project picked. */
    @Test
    public void projectLevelSwitchesToProjectsAndStoresThere() {
        HomeActivity home = addressBook("lina", "lina2024");
        AddressBookListActivity list = list(home, "外部联系人", "杭州物业有限公司");
        waitShows(list.getWindow().getDecorView(), "吴经理");
        tapText(list.getWindow().getDecorView(), "新增");
        Intent request = AppRun.started(list, AddExternalContactsActivity.class);
        AddExternalContactsActivity add = Robolectric.buildActivity(AddExternalContactsActivity.class, request).setup().get();

        AppRun.tap(add.findViewById(R.id.add_level));
        Dialog picker = AppRun.showingDialog();
        assertNotNull("no level picker", picker);
        ((CharacterPickerView) picker.findViewById(R.id.picker)).setSelectOptions(2);
        AppRun.tap(picker.findViewById(R.id.positive));
        assertTrue(shows(add, "项目"));

        fill(add, "钱师傅", "保洁", "13900000032");
        // At project level the switch offers projects, so the company itself must not be listed.
        switchTo(add, "湖畔雅苑", "杭州物业有限公司");
        AppRun.tap(add.findViewById(R.id.add_ex_submission_btn));
        AppRun.back(list, request, add);

        JsonObject c = stored("13900000032");
        assertEquals("2002", c.get("orgId").getAsString());
        assertEquals("101", c.get("orgType").getAsString());
        waitShows(list.getWindow().getDecorView(), "钱师傅");
        // The list groups contacts under project headings, so the picked project's name shows
        // alongside the new contact.
        assertTrue("under its project's heading", shows(list, "湖畔雅苑"));
    }

    /** Going back from the project level to the platform level needs no organisation again. */
    @Test
    public void platformLevelAfterProjectLevelStoresWithoutOrganisation() {
        HomeActivity home = addressBook("lina", "lina2024");
        AddressBookListActivity list = list(home, "外部联系人", "杭州物业有限公司");
        waitShows(list.getWindow().getDecorView(), "吴经理");
        tapText(list.getWindow().getDecorView(), "新增");
        Intent request = AppRun.started(list, AddExternalContactsActivity.class);
        AddExternalContactsActivity add = Robolectric.buildActivity(AddExternalContactsActivity.class, request).setup().get();
        // Picking level 2 and then 0 on the same form checks the switch back. The contact must
        // then be saved with an empty orgId, with no organisation chosen.
        for (int level : new int[]{2, 0}) {
            AppRun.tap(add.findViewById(R.id.add_level));
            Dialog picker = AppRun.showingDialog();
            ((CharacterPickerView) picker.findViewById(R.id.picker)).setSelectOptions(level);
            AppRun.tap(picker.findViewById(R.id.positive));
        }
        assertTrue(shows(add, "平台"));

        fill(add, "孙师傅", "绿化", "13900000033");
        AppRun.tap(add.findViewById(R.id.add_ex_submission_btn));
        AppRun.back(list, request, add);

        JsonObject c = stored("13900000033");
        assertNotNull("not stored", c);
        assertEquals("", c.get("orgId").getAsString());
    }

    /** A project user's form is for his project; it refuses a wrong mobile number before anything reaches the server. */
    @Test
    public void wrongMobileIsRefused() {
        HomeActivity home = addressBook("zhangwei", "abc12345");
        AddressBookListActivity list = list(home, "外部联系人", "滨江花园");
        waitShows(list.getWindow().getDecorView(), "周师傅");
        tapText(list.getWindow().getDecorView(), "新增");
        AddExternalContactsActivity add = open(next(list), AddExternalContactsActivity.class);
        // For a project user the form opens with his project already set, so the test needs no
        // organisation switch.
        assertEquals("his project is the form's organisation", "滨江花园", ((TextView) add.findViewById(R.id.add_ex_org_tv)).getText().toString());
        // Seven digits fail the form's mobile check. The toast, the still-open form and the null
        // store lookup together show nothing was submitted.
        fill(add, "孙工", "门卫", "1390000");
        AppRun.tap(add.findViewById(R.id.add_ex_submission_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(stored("1390000"));
    }

    /** A project user's owner tab lists his project's owners from the server; a search narrows them and a call is kept as recent. */
    @Test
    public void ownerListOfTheProjectFromTheServer() {
        HomeActivity home = addressBook("zhangwei", "abc12345");
        AddressBookListActivity list = list(home, "业主", "滨江花园");
        View root = list.getWindow().getDecorView();
        waitShows(root, "孙业主");
        assertTrue(shows(list, "钱业主"));
        // 冯业主 belongs to another project, so the owners list is scoped to the user's project.
        assertFalse("another project's owner", shows(list, "冯业主"));

        AppRun.tap(AppRun.row(root, "孙业主"));
        // dialed confirms a call dialog if one appears; the intent carries the tapped owner's
        // number.
        assertEquals("tel:13700000001", dialed(list).getDataString());
        // The call is recorded, after which a recent-contacts section appears in the list.
        waitShows(root, "最近联系人");

        tapText(root, "搜索业主");
        OwnerContactsSearchActivity search = open(next(list), OwnerContactsSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search_comm);
        // The search runs on the IME search action, not on typing alone. Key 102 keeps 钱业主 and
        // drops 孙业主.
        type(key, "102");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShows(search.getWindow().getDecorView(), "钱业主");
        assertFalse(shows(search, "孙业主"));
    }

    /** The external tab's search asks the server for external contacts alone. */
    @Test
    public void externalSearchFindsExternalContactsOnly() {
        HomeActivity home = addressBook("zhangwei", "abc12345");
        View page = tab(home, "外部联系人");
        waitShows(page, "滨江花园");
        tapText(page, "搜索联系人");
        AddressBookSearchActivity search = open(next(home), AddressBookSearchActivity.class);
        EditText key = search.findViewById(R.id.et_search_comm);
        // 王芳's number 13800000012 also contains 13, so her absence shows the search is limited to
        // external contacts.
        type(key, "13");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShows(search.getWindow().getDecorView(), "周师傅");
        assertTrue(shows(search, "郑律师"));
        assertFalse("an internal contact", shows(search, "王芳"));
    }
}
