/*
 * Lists the projects the user can pick from and, on a tap, opens the address-book list for that
 * project, choosing internal, external or owner contacts from the "TypeOfContacts" argument. The
 * base list fragment supplies the views and calls getAdapter and loadData. initViewsAndEvents
 * builds a BaseLoadListHelper whose load() fetches communities from ContactPersonManager, then
 * starts the first load. typeOfContacts, read in initBundle, also decides whether the search bar
 * shows and which search screen a search tap opens, so the arguments must be applied before the
 * views are set up or any click arrives.
 */
package com.braberel.manager.ui.addressbook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.ui.addressbook.AddressBookListActivity;
import com.braberel.manager.ui.addressbook.AddressBookSearchActivity;
import com.braberel.manager.ui.addressbook.adapter.ProjectContactAdapter;
import com.braberel.manager.ui.addressbook.bean.AddressParameter;
import com.braberel.manager.uitls.UIHelper;
import com.belvabex.zxing.R;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.common.ui.adapter.OnRecyclerItemClickListener;
import com.wi.share.common.ui.fragment.BaseLoadListFragment;
import com.wi.share.common.ui.utils.BaseLoadListHelper;
import com.wi.share.empty.EmptyView;
import com.wi.share.xiang.yuan.entity.CommunityListDto;
import com.wi.share.xiang.yuan.manager.ContactPersonManager;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 描述：项目联系人列表。
 */
public class ProjectContactFragment extends BaseLoadListFragment<CommunityListDto> {
    @BindView(com.wishare.butlerforbaju.R.id.layout_search)
    LinearLayout layout_search;
    @BindView(com.braberel.manager.R.id.tvSearch)
    TextView tvSearch;
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(com.braberel.manager.R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private BaseLoadListHelper<CommunityListDto> baseLoadListHelper;
    /**
     * Holds one of the AddressParameter.TypeOfContacts values.
     */
    private int typeOfContacts;

    /**
     * Returns a separate, fresh fragment carrying bundle as its arguments; the instance it is
     * called on is left unchanged.
     */
    public ProjectContactFragment newInstance(Bundle bundle) {
        ProjectContactFragment projectContactFragment = new ProjectContactFragment();
        projectContactFragment.setArguments(bundle);
        return projectContactFragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A bundle without this key gives 0, which is INTERNAL: the search bar stays visible, item
        // taps open the internal project list and search opens internal search.
        typeOfContacts = bundle.getInt("TypeOfContacts", 0);
    }

    @Override
    protected int getLayoutId() {
        return com.braberel.manager.R.layout.fragment_project_contact;
    }

    @Override
    protected void initViewsAndEvents(View contentView, Bundle savedInstanceState) {
        super.initViewsAndEvents(contentView, savedInstanceState);
        // Only the owner type hides the search bar; internal and external show it.
        if (typeOfContacts == AddressParameter.TypeOfContacts.OWNER) {
            layout_search.setVisibility(View.GONE);
        } else {
            layout_search.setVisibility(View.VISIBLE);
        }
        ContactPersonManager contactPersonManager = new ContactPersonManager();
        // The anonymous subclass supplies the data source: each load asks ContactPersonManager for
        // the community list as an Observable.
        baseLoadListHelper = new BaseLoadListHelper<CommunityListDto>(this, this) {
            @Override
            protected Observable<? extends Collection<CommunityListDto>> load() {
                return contactPersonManager.tenantCommunityInfoList1();
            }
        };
        // Starts the first fetch as soon as the views are set up; later loads go through loadData
        // below.
        baseLoadListHelper.loadData();
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        ProjectContactAdapter contactAdapter = new ProjectContactAdapter(mActivity);
        contactAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by position at click time, so it reflects the adapter's
                // current data.
                CommunityListDto communityListDto = contactAdapter.getItem(position);
                // Any value other than INTERNAL (0) or EXTERNAL (1) falls to the owner branch, so
                // 2 and an unexpected 5 both open the owner list.
                if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
                    internalToProject(communityListDto.getOrgId(),communityListDto.getOrgName());
                } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
                    externalToProject(communityListDto.getOrgId(),communityListDto.getOrgName());
                } else {
                    ownerToProject(communityListDto.getOrgId(),communityListDto.getOrgName());
                }
            }
        });
        return contactAdapter;
    }

    @Override
    protected void loadData() {
        // The helper exists only after initViewsAndEvents has run, so a call before then does
        // nothing.
        if (baseLoadListHelper != null) {
            baseLoadListHelper.loadData();
        }
    }

    @OnClick(com.braberel.manager.R.id.tvSearch)
    public void onViewSearchClicked() {
        // Same dispatch as item taps: 0 opens internal search, 1 opens external search, and any
        // other value goes to the owner branch.
        if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
            internalToSearch();
        } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
            externalToSearch();
        } else {
            ownerToSearch();
        }
    }

    /**
     * 从项目联系人到联系人列表。
     */
    private void externalToProject(String orgId,String orgName) {
        // Only this external variant adds "showAdd"; all three list launches set "code" to the
        // project user type and pass the tapped project's org id and name.
        Intent intent = new Intent();
        intent.putExtra("title", "项目外部联系人");
        intent.putExtra("code", AddressParameter.UserType.projectType);
        intent.putExtra("type", AddressParameter.TypeOfContacts.EXTERNAL);
        intent.putExtra("showTitle", true);
        intent.putExtra("showAdd", true);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.setClass(mActivity, AddressBookListActivity.class);
        UIHelper.jump(mActivity, intent);
    }

    /**
     * 内部联系人到联系人列表。
     */
    private void internalToProject(String orgId,String orgName) {
        Intent intent = new Intent();
        intent.putExtra("title", "项目内部联系人");
        intent.putExtra("code", AddressParameter.UserType.projectType);
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL);
        intent.putExtra("showTitle", true);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.setClass(mActivity, AddressBookListActivity.class);
        UIHelper.jump(mActivity, intent);
    }

    /**
     * 业主端联系人到联系人列表。
     */
    private void ownerToProject(String orgId,String orgName) {
        Intent intent = new Intent();
        intent.putExtra("title", "业主");
        intent.putExtra("code", AddressParameter.UserType.projectType);
        intent.putExtra("type", AddressParameter.TypeOfContacts.OWNER);
        intent.putExtra("showTitle", true);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.setClass(mActivity, AddressBookListActivity.class);
        UIHelper.jump(mActivity, intent);
    }

    /**
     * 外部联系人搜索。
     */
    private void externalToSearch() {
        Intent intent = new Intent();
        // The search screen receives the contact type as a string, "1" here, rather than the int
        // the list screen gets.
        intent.putExtra("mailType", String.valueOf(AddressParameter.TypeOfContacts.EXTERNAL));
        intent.setClass(mActivity, AddressBookSearchActivity.class);
        UIHelper.jump(mActivity, intent);
    }

    /**
     * 内部联系人搜索。
     */
    private void internalToSearch() {
        Intent intent = new Intent();
        // Sends "0", the internal type as a string.
        intent.putExtra("mailType", String.valueOf(AddressParameter.TypeOfContacts.INTERNAL));
        intent.setClass(mActivity, AddressBookSearchActivity.class);
        UIHelper.jump(mActivity, intent);
    }

    /**
     * 业主端联系人搜索。
     */
    private void ownerToSearch() {

    }
}
