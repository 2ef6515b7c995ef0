/*
 * Shows a bottom-anchored dialog where the user narrows a location through up to three levels
 * (company, project group, project) and saves the pick through SwitchAddressUtils. show() builds
 * the views and, from the user type and any saved CurrentSelectedAddress, starts one request. Each
 * request's success callback sets listType and refills the single shared adapter. listType then
 * decides what a tapped row means. The checkedLevel ids, the three switchAddressItem fields and
 * currentAddressLevel are shared state that both taps and network callbacks write. Confirm reads
 * currentAddressLevel to choose which item to save, then closes the dialog and notifies the
 * caller's listener.
 */
package com.braberel.manager.ui.home.workbench.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserTypeEnum;
import com.braberel.manager.ui.adapter.RecyclerViewAdapter;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.home.workbench.api.SelectAddressApiService;
import com.braberel.manager.ui.parameter.tablayout.ScreenUtils;
import com.braberel.manager.ui.switchaddress.bean.GroupInformationBean;
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem;
import com.braberel.manager.ui.switchaddress.bean.UncombinedCommunityBean;
import com.braberel.manager.ui.switchaddress.util.CurrentSelectedAddress;
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Not a Dialog itself: each show() builds a fresh Dialog and view tree, but the selection fields
 * live on this object, so calling show() again on the same instance starts from whatever ids and
 * items the last session left in the branches that don't reset them.
 */
public class SelectAddressDialog {
    private Context context;
    private LinearLayout layout_level;
    private LinearLayout layout_level1;
    private LinearLayout layout_level2;
    private LinearLayout layout_level3;
    private TextView tv_level1;
    private TextView tv_level2;
    private TextView tv_level3;
    private TextView tv_select_type;
    /**
     * One adapter serves every level, so the rows are companies, groups or projects depending only
     * on listType at the moment of a tap.
     */
    private SelectAddressAdapter addressAdapter;
    /**
     * Set by the search action. Cleared by an empty search, by tapping level 1 or 2, and by a
     * failed search. While it is true, a project tap also fetches that project's company and
     * group, and that callback leaves the search results on screen.
     */
    private boolean isSearch = false;//是否处于搜索状态
    private int userType = 0;//用户类型：100从分公司开始选择，102从当前组织的项目组开始选择
    /**
     * Written only in success callbacks and in the id-less group branch of the tap handler, so it
     * changes when data arrives, not when a request is sent; a tap made while a request is in
     * flight is read against the old list.
     */
    private int listType = 0; //列表类型：1:选择分公司；2：选择项目组；3：选择项目
    /**
     * Confirm saves nothing while this is 0. At 2 it refuses a group with an empty id. At 1, 2 or
     * 3 it saves switchAddressItem1, 2 or 3 respectively.
     */
    private int currentAddressLevel = 0; //当前选择栏级别：0：表示未选择任何；1；第一级；2：第二级；3：第三级
    /**
     * The level-1 id is what group reloads are requested with from the level taps. It is also what
     * confirm stores as the web region id for group and project picks.
     */
    private String checkedLevel1AddressId = "";
    private String checkedLevel2AddressId = "";
    private String checkedLevel3AddressId = "";
    /**
     * Read once in the constructor. show() uses its type (3, 2 or 1) to pick the starting level.
     * Confirm saves through SwitchAddressUtils but does not update this field.
     */
    private CurrentSelectedAddress currentSelectedAddress;
    /**
     * These are what confirm converts with toCurrentSelectedAddress. Each is either the tapped
     * adapter row itself, or an item built from an id and a name with the other text fields empty
     * and an empty uncombined list.
     */
    private SwitchAddressItem switchAddressItem1 = null;
    private SwitchAddressItem switchAddressItem2 = null;
    private SwitchAddressItem switchAddressItem3 = null;
    /**
     * May be null; every call site checks before invoking it.
     */
    private OnClickListener onClickListener;
    /**
     * Breadcrumb connector pieces. The level-2 circle is drawn empty while level 2 waits for a
     * pick and full once a group is chosen. The bottom connector shows only when level 3 is
     * visible below it.
     */
    private View view_level2_top;
    private View view_level2_circle;
    private View view_level2_bottom;
    private View view_level3_circle;

    /**
     * Reads the saved selection and the user type before any view exists. If userType ends up as
     * 0, show() matches neither user-type branch: no list is requested and the empty-search path
     * does nothing.
     */
    public SelectAddressDialog(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        currentSelectedAddress = SwitchAddressUtils.INSTANCE.get();
        userType = CommonUtils.toInteger(LMManagerSharePref.getUserType(), 0);
    }

    /**
     * Builds and shows a new Dialog on each call. Every listener is wired before dialog.show().
     * The first network request is sent while the views are being set up, and its callback fills
     * the list after the dialog is already visible.
     */
    public void show() {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        // Inflated with a null parent, so the root's layout_ attributes are not applied. The
        // window size is set explicitly at the end instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_address, null);
        dialog.setContentView(view);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        EditText et_search = view.findViewById(R.id.et_search);
        TextView tv_current_location = view.findViewById(R.id.tv_current_location);
        layout_level = view.findViewById(R.id.layout_level);
        layout_level1 = view.findViewById(R.id.layout_level1);
        tv_level1 = view.findViewById(R.id.tv_level1);
        layout_level2 = view.findViewById(R.id.layout_level2);
        view_level2_top = view.findViewById(R.id.view_level2_top);
        view_level2_circle = view.findViewById(R.id.view_level2_circle);
        view_level2_bottom = view.findViewById(R.id.view_level2_bottom);
        tv_level2 = view.findViewById(R.id.tv_level2);
        layout_level3 = view.findViewById(R.id.layout_level3);
        tv_level3 = view.findViewById(R.id.tv_level3);
        view_level3_circle = view.findViewById(R.id.view_level3_circle);
        tv_select_type = view.findViewById(R.id.tv_select_type);
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        addressAdapter = new SelectAddressAdapter(context);
        recycler_view.setAdapter(addressAdapter);
        tv_current_location.setText(LMManagerSharePref.getOrgName());
        // The breadcrumb starts hidden. Only the branches below that fill level 1, and the network
        // callbacks, make it visible.
        layout_level.setVisibility(View.GONE);
        // Only the IME search action does anything, but true is returned for every action id, so
        // other editor actions from this field are consumed as well.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();//隐藏键盘
                    String searchText = et_search.getText().toString().trim();
                    // An empty query leaves search mode and reloads the user type's first list:
                    // companies for LEADER, or the groups of the stored organisation for
                    // SUBSIDARY. The breadcrumb and currentAddressLevel are not touched here.
                    if (CommonUtils.isEmpty(searchText)) {
                        isSearch = false;
                        if (userType == UserTypeEnum.LEADER) {
                            requestCompanyData();
                        } else if (userType == UserTypeEnum.SUBSIDARY) {
                            requestProgramGroupData(LMManagerSharePref.getOrgId());
                        }
                    } else {
                        // A non-empty query lists matching projects. search() sets listType to 3
                        // on success, so the next tap runs the project branch.
                        isSearch = true;
                        search(searchText);
                    }
                }
                return true;
            }
        });

        //按userType和已保存的地址初始化数据
        if (userType == UserTypeEnum.LEADER) {
            // With a saved selection, the breadcrumb is restored to that selection's level.
            // Without one, a LEADER starts from the company list with nothing selected, so confirm
            // saves nothing until a pick is made.
            if (currentSelectedAddress != null) {
                int type = currentSelectedAddress.getType();
                // For a saved company, the id and name come straight from the saved selection and
                // the groups under it are loaded, so the first tap picks a group.
                if (type == 3) {//代表分公司
                    checkedLevel1AddressId = currentSelectedAddress.getAddressId();
                    if (switchAddressItem1 != null) {
                        switchAddressItem1 = null;
                    }
                    // Built from the saved id and name only; the remaining text fields are empty
                    // strings and the uncombined community list is empty.
                    switchAddressItem1 = new SwitchAddressItem(false, "", checkedLevel1AddressId, currentSelectedAddress.getAddressName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.GONE);
                    tv_level1.setText(currentSelectedAddress.getAddressName());
                    tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                    layout_level2.setVisibility(View.VISIBLE);
                    tv_level2.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目组</font><font color=\"#5E5E67\">(非必选)</font>"));
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    view_level2_bottom.setVisibility(View.INVISIBLE);
                    requestProgramGroupData(checkedLevel1AddressId);
                } else if (type == 2) {//代表项目组
                    String communityId = "";
                    String orgId = currentSelectedAddress.getAddressId();
                    // The callback fills levels 1 and 2, sets currentAddressLevel to 2, and lists
                    // that group's projects.
                    getGroupInformationByCommunityId(type, communityId, orgId);
                } else if (type == 1) {//代表项目
                    String communityId = currentSelectedAddress.getAddressId();
                    String orgId = "";
                    getGroupInformationByCommunityId(type, communityId, orgId);
                }
            } else {
                requestCompanyData();
            }
        } else if (userType == UserTypeEnum.SUBSIDARY) {
            // For SUBSIDARY, a restored company level always uses the organisation id and name
            // from preferences rather than the saved address.
            if (currentSelectedAddress != null) {
                int type = currentSelectedAddress.getType();
                if (type == 3) {//代表分公司
                    // The saved address id is ignored here. A saved company pick therefore reopens
                    // showing the user's own organisation at level 1.
                    checkedLevel1AddressId = LMManagerSharePref.getOrgId();
                    if (switchAddressItem1 != null) {
                        switchAddressItem1 = null;
                    }
                    switchAddressItem1 = new SwitchAddressItem(false, "", checkedLevel1AddressId, LMManagerSharePref.getOrgName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    // Setting level 1 here means confirming immediately saves the organisation as
                    // a company pick.
                    currentAddressLevel = 1;
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.GONE);
                    tv_level1.setText(LMManagerSharePref.getOrgName());
                    tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                    layout_level2.setVisibility(View.VISIBLE);
                    tv_level2.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目组</font><font color=\"#5E5E67\">(非必选)</font>"));
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    view_level2_bottom.setVisibility(View.INVISIBLE);
                    requestProgramGroupData(checkedLevel1AddressId);
                } else if (type == 2) {//代表项目组
                    String communityId = "";
                    String orgId = currentSelectedAddress.getAddressId();
                    getGroupInformationByCommunityId(type, communityId, orgId);
                } else if (type == 1) {//代表项目
                    String communityId = currentSelectedAddress.getAddressId();
                    String orgId = "";
                    getGroupInformationByCommunityId(type, communityId, orgId);
                }
            } else {
                // With nothing saved, a SUBSIDARY starts at its own organisation with level 1
                // filled and that organisation's groups loading. The user can confirm immediately
                // or go on to pick a group.
                checkedLevel1AddressId = LMManagerSharePref.getOrgId();
                if (switchAddressItem1 != null) {
                    switchAddressItem1 = null;
                }
                switchAddressItem1 = new SwitchAddressItem(false, "", checkedLevel1AddressId, LMManagerSharePref.getOrgName(), "", "", new ArrayList<UncombinedCommunityBean>());
                currentAddressLevel = 1;
                layout_level.setVisibility(View.VISIBLE);
                layout_level1.setVisibility(View.VISIBLE);
                layout_level2.setVisibility(View.VISIBLE);
                layout_level3.setVisibility(View.GONE);
                tv_level1.setText(LMManagerSharePref.getOrgName());
                tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                layout_level2.setVisibility(View.VISIBLE);
                tv_level2.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目组</font><font color=\"#5E5E67\">(非必选)</font>"));
                view_level2_top.setVisibility(View.VISIBLE);
                view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                view_level2_bottom.setVisibility(View.INVISIBLE);
                requestProgramGroupData(checkedLevel1AddressId);
            }
        }
        // Reads the adapter's current rows and branches on listType. The row at position is read
        // directly, so the list shown when the tap lands is the one the pick comes from.
        addressAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<SwitchAddressItem> itemList = addressAdapter.getDatas();
                // Picking a company clears the group and project ids and items, so a group or
                // project from a previously picked company can't be saved with the new one. It
                // then loads the new company's groups.
                if (listType == 1) {//选择分公司
                    checkedLevel1AddressId = itemList.get(position).getAddressId();
                    if (switchAddressItem1 != null) {
                        switchAddressItem1 = null;
                    }
                    // Keeps the adapter's row object itself, so confirm later converts that same
                    // instance.
                    switchAddressItem1 = itemList.get(position);
                    checkedLevel2AddressId = "";
                    checkedLevel3AddressId = "";
                    switchAddressItem2 = null;
                    switchAddressItem3 = null;
                    // Level 1 is set even if a deeper level was filled before, so confirm now
                    // saves the company.
                    currentAddressLevel = 1;
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    tv_level1.setText(itemList.get(position).getAddressName());
                    tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                    layout_level2.setVisibility(View.VISIBLE);
                    tv_level2.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目组</font><font color=\"#5E5E67\">(非必选)</font>"));
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    view_level2_bottom.setVisibility(View.INVISIBLE);
                    layout_level3.setVisibility(View.GONE);
                    requestProgramGroupData(checkedLevel1AddressId);
                } else if (listType == 2) {//选择项目组
                    // Picking a group keeps the company and sets level 2. The level-3 slot is then
                    // shown with its placeholder, and projects are listed either locally or from
                    // the server.
                    checkedLevel2AddressId = itemList.get(position).getAddressId();
                    if (switchAddressItem2 != null) {
                        switchAddressItem2 = null;
                    }
                    switchAddressItem2 = itemList.get(position);
                    // Level becomes 2 even for a group without an id. Confirm refuses that case
                    // with a toast until a project inside it is picked, which raises the level to
                    // 3.
                    currentAddressLevel = 2;
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    tv_level2.setText(itemList.get(position).getAddressName());
                    tv_level2.setTextColor(Color.parseColor("#1B1C35"));
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_full));
                    view_level2_bottom.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.VISIBLE);
                    tv_level3.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目</font><font color=\"#5E5E67\">(非必选)</font>"));
                    view_level3_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    // A group with no id can't be queried for projects, so its
                    // uncombinedCommunityList is turned into project rows locally. listType
                    // switches to 3 at once, with no request.
                    if (CommonUtils.isEmpty(itemList.get(position).getAddressId())) {//无id的项目组：项目列表取自其未合并的项目
                        listType = 3;
                        tv_select_type.setText("选择项目");
                        SwitchAddressItem switchAddressItem = itemList.get(position);
                        if (switchAddressItem != null) {
                            List<UncombinedCommunityBean> uncombinedCommunityList = switchAddressItem.getUncombinedCommunityList();
                            List<SwitchAddressItem> list = new ArrayList<>();
                            for (int i = 0; i < uncombinedCommunityList.size(); i++) {
                                // Each row is built from the community's group name, id, name and
                                // group number, plus the loop index as a string (the third entry
                                // gets "2"). This local switchAddressItem1 shadows the field, so
                                // the level-1 item is not changed.
                                SwitchAddressItem switchAddressItem1 = new SwitchAddressItem(false, uncombinedCommunityList.get(i).getGroupName(), uncombinedCommunityList.get(i).getCommunityId(), uncombinedCommunityList.get(i).getCommunityName(), String.valueOf(uncombinedCommunityList.get(i).getGroupNo()), String.valueOf(i), new ArrayList<>());
                                list.add(switchAddressItem1);
                            }
                            // replaceAll swaps the whole list, so the group rows are gone and a
                            // tap on any row is now read as a project pick.
                            addressAdapter.replaceAll(list);
                        } else {
                            addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                        }
                    } else {//有id的项目组：按项目组id请求项目
                        // A group with an id has its projects fetched by that id. listType changes
                        // to 3 only when the response arrives.
                        requestProgramData(checkedLevel2AddressId);
                    }
                } else if (listType == 3) {//选择项目
                    // Picking a project sets level 3 and fills the third breadcrumb slot. The
                    // company and group already chosen stay as they are.
                    checkedLevel3AddressId = itemList.get(position).getAddressId();
                    if (switchAddressItem3 != null) {
                        switchAddressItem3 = null;
                    }
                    switchAddressItem3 = itemList.get(position);
                    currentAddressLevel = 3;
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_full));
                    view_level2_bottom.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.VISIBLE);
                    tv_level3.setText(itemList.get(position).getAddressName());
                    tv_level3.setTextColor(Color.parseColor("#1B1C35"));
                    view_level3_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    // Marks as checked every row whose id equals the picked id, unchecks the rest,
                    // and redraws the whole list so the check mark moves.
                    List<SwitchAddressItem> datas = addressAdapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        if (CommonUtils.equals(checkedLevel3AddressId, datas.get(i).getAddressId())) {
                            datas.get(i).setChecked(true);
                        } else {
                            datas.get(i).setChecked(false);
                        }
                    }
                    addressAdapter.notifyDataSetChanged();
                    // Search results have no company or group context. A project picked from
                    // search therefore fetches them to fill levels 1 and 2. Because isSearch is
                    // still true, that callback keeps the search list on screen instead of
                    // replacing it with the group's projects.
                    if (isSearch) {
                        getGroupInformationByCommunityId(1, checkedLevel3AddressId, "");
                    }
                }
            }
        });

        // Closing only dismisses. Nothing is saved and the listener is not called.
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Saves the deepest filled level with its type code. Level 1 saves item 1 as type 3, level
        // 2 saves item 2 as type 2, and level 3 saves item 3 as type 1. If the level is still 0,
        // nothing is saved, but the dialog still closes and the listener still runs.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (currentAddressLevel == 1) {//分公司层级
                    SwitchAddressUtils.INSTANCE.save(switchAddressItem1.toCurrentSelectedAddress(3));
                    // A company-level confirm also stores the web region id. Group and project
                    // confirms write it as well, from the level-1 id.
                    LMManagerSharePref.putWebRegionid(context, switchAddressItem1.getAddressId());
                } else if (currentAddressLevel == 2) {//项目组层级
                    // A group without an id can't be saved by itself. The toast asks for a
                    // project, and return keeps the dialog open with the selection intact.
                    String addressId = switchAddressItem2.getAddressId();
                    if (CommonUtils.isEmpty(addressId)) {
                        Toast.makeText(context, "请选择项目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SwitchAddressUtils.INSTANCE.save(switchAddressItem2.toCurrentSelectedAddress(2));
                    // Group and project picks store the level-1 id as the web region id, so the
                    // region follows the company, not the group or project.
                    LMManagerSharePref.putWebRegionid(context, checkedLevel1AddressId);
                } else if (currentAddressLevel == 3) {//项目层级
                    SwitchAddressUtils.INSTANCE.save(switchAddressItem3.toCurrentSelectedAddress(1));
                    LMManagerSharePref.putWebRegionid(context, checkedLevel1AddressId);
                }
                Log.e("FDAFASFSADFASDFDF", "" + currentAddressLevel);
                // The dialog is dismissed before the listener runs. By the time the listener runs,
                // the new selection has already been passed to SwitchAddressUtils.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });
        // Resets to the user's own place. LEADER clears the saved pick, and SUBSIDARY saves its
        // organisation as a type-3 company. In both cases the dialog closes and the listener runs,
        // and anything picked in the list is discarded.
        tv_current_location.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userType == UserTypeEnum.LEADER) {//选择当前位置相当于清除已保存的选项
                    SwitchAddressUtils.INSTANCE.clean();
                } else if (userType == UserTypeEnum.SUBSIDARY) {//102以当前组织作为当前位置
                    // Uses checkedLevel1AddressId, which the SUBSIDARY start paths set to the
                    // stored organisation id. A restore from a saved group or project replaces it
                    // with the company id fetched from the server.
                    SwitchAddressItem switchAddressItem = new SwitchAddressItem(false, "", checkedLevel1AddressId, LMManagerSharePref.getOrgName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    SwitchAddressUtils.INSTANCE.save(switchAddressItem.toCurrentSelectedAddress(3));
                    LMManagerSharePref.putWebRegionid(context, checkedLevel1AddressId);
                }
                Log.e("userType", "" + userType);
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClickListener();
                }
            }
        });
        // Going back to level 1 keeps the company id and name but drops the group and project, and
        // leaves search mode. It then reloads: LEADER gets the company list again so another
        // company can be chosen, and SUBSIDARY gets its groups. tv_level1 keeps its current text.
        layout_level1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedLevel2AddressId = "";
                checkedLevel3AddressId = "";
                switchAddressItem2 = null;
                switchAddressItem3 = null;
                currentAddressLevel = 1;
                isSearch = false;
                layout_level1.setVisibility(View.VISIBLE);
                layout_level2.setVisibility(View.VISIBLE);
                layout_level3.setVisibility(View.GONE);
                tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                view_level2_top.setVisibility(View.VISIBLE);
                view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                view_level2_bottom.setVisibility(View.INVISIBLE);
                tv_level2.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目组</font><font color=\"#5E5E67\">(非必选)</font>"));
                if (userType == UserTypeEnum.LEADER) {
                    requestCompanyData();
                } else if (userType == UserTypeEnum.SUBSIDARY) {
                    requestProgramGroupData(checkedLevel1AddressId);
                }
            }
        });
        // Tapping level 2 drops only the level-3 pick and reloads the groups under level 1.
        // currentAddressLevel stays 2 when a group was picked, so confirm still saves that group.
        layout_level2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkedLevel3AddressId = "";
                switchAddressItem3 = null;
                // When no group has been picked yet (the tap was on the placeholder), the level
                // falls back to 1, so confirm saves the company.
                currentAddressLevel = switchAddressItem2 != null ? 2 : 1;
                isSearch = false;
                layout_level1.setVisibility(View.VISIBLE);
                layout_level2.setVisibility(View.VISIBLE);
                // Level 3 stays visible with its placeholder while the group list is reloaded in
                // place of the projects.
                layout_level3.setVisibility(View.VISIBLE);
                tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                view_level2_top.setVisibility(View.VISIBLE);
                view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_full));
                view_level2_bottom.setVisibility(View.VISIBLE);
                tv_level3.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目</font><font color=\"#5E5E67\">(非必选)</font>"));
                view_level3_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                // When this returns, listType becomes 2, so the next tap picks a group again.
                requestProgramGroupData(checkedLevel1AddressId);
            }
        });

        // Sized to the full screen width and five sixths of the screen height, anchored to the
        // bottom. For a 1920-pixel-high screen: 1920 * 5 = 9600, and 9600 / 6 = 1600. Multiplying
        // first matters, because 5 / 6 alone is 0 in integer arithmetic.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context) * 5 / 6;
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Requests addresses with type "3", the same code confirm saves company picks under. On
     * success the list becomes companies.
     */
    private void requestCompanyData() {//请求分公司数据
        AdvancedRetrofitHelper.enqueue(context, RetrofitManager.createService(SelectAddressApiService.class).getAddressList("3"), new SimpleRetrofitCallback<SimpleListResp<SwitchAddressItem>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<SwitchAddressItem>> call, SimpleListResp<SwitchAddressItem> resp) {
                listType = 1;
                tv_select_type.setText("选择分公司");
                // An empty result clears the list instead of leaving rows from the previous level,
                // which listType would no longer describe.
                if (!CommonUtils.isEmpty(resp.getData())) {
                    addressAdapter.replaceAll(resp.getData());
                } else {
                    addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                }
            }

            // Errors go only to the base callback. The list, listType and breadcrumb stay as they
            // were, so taps still act on the old rows.
            @Override
            public void onError(Call<SimpleListResp<SwitchAddressItem>> call, String errorCode, String msg) {
                super.onError(call, errorCode, msg);
            }
        });
    }

    /**
     * Called with a company id, or with the stored organisation id for SUBSIDARY. On success the
     * list becomes groups, including any id-less groups the tap handler expands locally.
     */
    private void requestProgramGroupData(String orgId) {//根据组织id请求项目组数据
        // The web region id is stored when a pick is saved, not on each project-group load.
        AdvancedRetrofitHelper.enqueue(context, RetrofitManager.createService(SelectAddressApiService.class).getManagementItemsList(orgId), new SimpleRetrofitCallback<SimpleListResp<SwitchAddressItem>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<SwitchAddressItem>> call, SimpleListResp<SwitchAddressItem> resp) {
                listType = 2;
                tv_select_type.setText("选择项目组");
                if (!CommonUtils.isEmpty(resp.getData())) {
                    addressAdapter.replaceAll(resp.getData());
                } else {
                    addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                }
            }

            @Override
            public void onError(Call<SimpleListResp<SwitchAddressItem>> call, String errorCode, String msg) {
                super.onError(call, errorCode, msg);
            }
        });
    }

    /**
     * Called with the picked group's id (checkedLevel2AddressId). On success the list becomes
     * projects for that group.
     */
    private void requestProgramData(String orgId) {//根据项目组id请求项目数据
        AdvancedRetrofitHelper.enqueue(context, RetrofitManager.createService(SelectAddressApiService.class).getCommunityListByReginId(orgId), new SimpleRetrofitCallback<SimpleListResp<SwitchAddressItem>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<SwitchAddressItem>> call, SimpleListResp<SwitchAddressItem> resp) {
                listType = 3;
                tv_select_type.setText("选择项目");
                List<SwitchAddressItem> dataList = resp.getData();
                if (!CommonUtils.isEmpty(dataList)) {
                    addressAdapter.replaceAll(dataList);
                } else {
                    addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                }
            }

            @Override
            public void onError(Call<SimpleListResp<SwitchAddressItem>> call, String errorCode, String msg) {
                super.onError(call, errorCode, msg);
            }
        });
    }

    /**
     * Fetches the company, group and project context for a saved or searched address, then
     * rebuilds the items and breadcrumb from it. type decides how deep the result goes. Type 2
     * fills levels 1 and 2 and lists the group's projects. Type 1 also fills level 3 and marks
     * that project.
     */
    private void getGroupInformationByCommunityId(final int type, String communityId, String orgId) {
        AdvancedRetrofitHelper.enqueue(context, RetrofitManager.createService(SelectAddressApiService.class).getGroupInformationByCommunityId(communityId, orgId), new SimpleRetrofitCallback<SimpleResp<GroupInformationBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<GroupInformationBean>> call, SimpleResp<GroupInformationBean> resp) {
                GroupInformationBean groupInformationBean = resp.getData();
                // Restoring a group lands at level 2 with the group's projects listed, so the next
                // tap picks a project. Confirming at once saves the restored group.
                if (type == 2) {//项目组
                    checkedLevel1AddressId = groupInformationBean.getCompanyId();
                    checkedLevel2AddressId = groupInformationBean.getManagementItemId();
                    if (switchAddressItem1 != null) {
                        switchAddressItem1 = null;
                    }
                    // The level-1 and level-2 items are built from the fetched ids and names only,
                    // so the group item has an empty uncombined list.
                    switchAddressItem1 = new SwitchAddressItem(false, "", groupInformationBean.getCompanyId(), groupInformationBean.getCompanyName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    if (switchAddressItem2 != null) {
                        switchAddressItem2 = null;
                    }
                    switchAddressItem2 = new SwitchAddressItem(false, "", groupInformationBean.getManagementItemId(), groupInformationBean.getManagementItemName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    listType = 3;
                    currentAddressLevel = 2;
                    tv_select_type.setText("选择项目");
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.VISIBLE);
                    tv_level1.setText(groupInformationBean.getCompanyName());
                    tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_full));
                    view_level2_bottom.setVisibility(View.VISIBLE);
                    tv_level2.setText(groupInformationBean.getManagementItemName());
                    tv_level2.setTextColor(Color.parseColor("#1B1C35"));
                    tv_level3.setText(Html.fromHtml("<font color=\"#4285F4\">请选择项目</font><font color=\"#5E5E67\">(非必选)</font>"));
                    view_level3_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    List<SwitchAddressItem> projectList = groupInformationBean.getProjectList();
                    if (!CommonUtils.isEmpty(projectList)) {
                        addressAdapter.replaceAll(projectList);
                    } else {
                        addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                    }
                } else if (type == 1) {//项目
                    // For a project, all three ids and items come from the response, and the level
                    // becomes 3. This path serves both a saved project and a project picked from
                    // search.
                    checkedLevel1AddressId = groupInformationBean.getCompanyId();
                    checkedLevel2AddressId = groupInformationBean.getManagementItemId();
                    checkedLevel3AddressId = groupInformationBean.getCommunityId();
                    if (switchAddressItem1 != null) {
                        switchAddressItem1 = null;
                    }
                    switchAddressItem1 = new SwitchAddressItem(false, "", groupInformationBean.getCompanyId(), groupInformationBean.getCompanyName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    if (switchAddressItem2 != null) {
                        switchAddressItem2 = null;
                    }
                    switchAddressItem2 = new SwitchAddressItem(false, "", groupInformationBean.getManagementItemId(), groupInformationBean.getManagementItemName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    if (switchAddressItem3 != null) {
                        switchAddressItem3 = null;
                    }
                    switchAddressItem3 = new SwitchAddressItem(false, "", groupInformationBean.getCommunityId(), groupInformationBean.getCommunityName(), "", "", new ArrayList<UncombinedCommunityBean>());
                    listType = 3;
                    currentAddressLevel = 3;
                    tv_select_type.setText("选择项目");
                    layout_level.setVisibility(View.VISIBLE);
                    layout_level1.setVisibility(View.VISIBLE);
                    layout_level2.setVisibility(View.VISIBLE);
                    layout_level3.setVisibility(View.VISIBLE);
                    tv_level1.setText(groupInformationBean.getCompanyName());
                    tv_level1.setTextColor(Color.parseColor("#1B1C35"));
                    view_level2_top.setVisibility(View.VISIBLE);
                    view_level2_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_full));
                    view_level2_bottom.setVisibility(View.VISIBLE);
                    tv_level2.setText(groupInformationBean.getManagementItemName());
                    tv_level2.setTextColor(Color.parseColor("#1B1C35"));
                    tv_level3.setText(groupInformationBean.getCommunityName());
                    view_level3_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_empty));
                    tv_level3.setTextColor(Color.parseColor("#1B1C35"));
                    // In search mode, the search results stay listed and only the breadcrumb
                    // changes. Otherwise the group's project list is shown with the chosen project
                    // checked.
                    if (!isSearch) {
                        List<SwitchAddressItem> projectList = groupInformationBean.getProjectList();
                        if (!CommonUtils.isEmpty(projectList)) {
                            for (int i = 0; i < projectList.size(); i++) {
                                // Compares with equals on each row's own id, so this loop expects
                                // every project row in the response to carry a non-null id.
                                if (projectList.get(i).getAddressId().equals(checkedLevel3AddressId)) {
                                    projectList.get(i).setChecked(true);
                                } else {
                                    projectList.get(i).setChecked(false);
                                }
                            }
                        }
                        if (!CommonUtils.isEmpty(projectList)) {
                            addressAdapter.replaceAll(projectList);
                        } else {
                            addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                        }
                    }
                }

            }

            @Override
            public void onError(Call<SimpleResp<GroupInformationBean>> call, String errorCode, String msg) {
                super.onError(call, errorCode, msg);
            }
        });
    }

    /**
     * Lists projects whose names match the text and treats the result as a project list regardless
     * of the user type. A tap then runs the project branch, and because isSearch is true it
     * fetches the breadcrumb.
     */
    private void search(String searchText) {
        AdvancedRetrofitHelper.enqueue(context, RetrofitManager.createService(SelectAddressApiService.class).getCommunityListByName(searchText), new SimpleRetrofitCallback<SimpleListResp<SwitchAddressItem>>() {
            @Override
            public void onSuccess(Call<SimpleListResp<SwitchAddressItem>> call, SimpleListResp<SwitchAddressItem> resp) {
                List<SwitchAddressItem> addressItemList = resp.getData();
                listType = 3;
                tv_select_type.setText("选择项目");
                if (!CommonUtils.isEmpty(addressItemList)) {
                    addressAdapter.replaceAll(addressItemList);
                } else {
                    addressAdapter.replaceAll(new ArrayList<SwitchAddressItem>());
                }
            }

            // Errors are reported here. A failed search leaves the previous list and listType as
            // they were, and search mode is left.
            @Override
            public void onError(Call<SimpleListResp<SwitchAddressItem>> call, String errorCode, String msg) {
                isSearch = false;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's visibility rather than forcing it closed. It is called
     * from the search action, which fires while the keyboard is showing.
     */
    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Carries no data. The caller learns of the result through SwitchAddressUtils and
     * LMManagerSharePref, which the dialog has already written by the time the listener runs.
     */
    public interface OnClickListener {
        void onClickListener();
    }

}
