/*
 * Shows a sticky, sectioned list of organizations, with one header per organization and one row
 * per community under it, and opens contact screens from it. initViewsAndEvents builds the layout
 * manager and adapter and picks which rows are visible. initData requests tenantCommunityInfoList
 * from ContactPersonManager, and setAdapterData turns each result into QMUI sections.
 * setAdapterData relies on mAdapter already existing, because it is a lateinit field. Header and
 * item clicks, the platform row and the scan row each build an Intent whose title and extras
 * depend on typeOfContacts, then hand it to UIHelper.jump.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.braberel.manager.R
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.addressbook.AddressBookListActivity
import com.braberel.manager.ui.addressbook.AddressBookSearchActivity
import com.braberel.manager.ui.addressbook.FilterListActivity
import com.braberel.manager.ui.addressbook.OwnerContactsSearchActivity
import com.braberel.manager.ui.addressbook.adapter.InternalContactSectionAdapter
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.model.SectionHeader
import com.braberel.manager.ui.addressbook.model.SectionItem
import com.braberel.manager.uitls.UIHelper
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout
import com.wi.share.common.ui.fragment.BaseFragment
import com.wi.share.xiang.yuan.entity.TenantCommunityInfoListDto
import com.wi.share.xiang.yuan.manager.ContactPersonManager

class InternalContactFragment : BaseFragment() {
    lateinit var mSectionLayout: QMUIStickySectionLayout

    lateinit var ll_platform_headquarters: LinearLayout

    lateinit var layout_scan: LinearLayout

    /**
     * Holds the contact category from the "TypeOfContacts" argument. Code compares it only to
     * INTERNAL and EXTERNAL, so any other value, including the default 0 if it matches neither,
     * takes the owner branch of each title and search choice.
     */
    private var typeOfContacts = 0

    lateinit var contactPersonManager: ContactPersonManager
    lateinit var mAdapter: InternalContactSectionAdapter


    override fun getLayoutId(): Int {
        return R.layout.fragment_internal_contact
    }

    /**
     * Builds and returns a separate fragment with args as its arguments. The receiver itself is
     * left unchanged.
     */
    fun newInstance(args: Bundle?): InternalContactFragment {
        val instance = InternalContactFragment()
        instance.arguments = args
        return instance
    }

    override fun initBundle(args: Bundle?) {
        super.initBundle(args)
        // If the key is missing from the bundle, the value falls back to 0.
        typeOfContacts = args?.getInt("TypeOfContacts", 0)!!
    }

    override fun initData() {
        super.initData()
        contactPersonManager = ContactPersonManager()


        showLoading(true)
        // A null list throws at data!!. Errors are only logged through showError. Loading is
        // hidden in the completion and error callbacks.
        contactPersonManager.tenantCommunityInfoList()
                .subscribe({ data: List<TenantCommunityInfoListDto>? -> setAdapterData(data!!) }, { message: Throwable -> showLoading(false); message.message?.let { showError(it) } }, { showLoading(false) })

    }

    /**
     * Builds one section per organization, in list order. For example, two organizations with 3
     * and 0 communities produce two sections, the second with an empty item list. Each header
     * keeps the organization's orgId and orgName. Each item copies the community's orgName into
     * both its text and orgName.
     */
    private fun setAdapterData(data: List<TenantCommunityInfoListDto>) {

        val sectionList: MutableList<QMUISection<SectionHeader, SectionItem>> = ArrayList()
        for (tenantCommunityInfoListDto in data){
            val sectionHeader =SectionHeader(tenantCommunityInfoListDto.orgId)
            sectionHeader.orgName = tenantCommunityInfoListDto.orgName
            val secList: MutableList<SectionItem> = ArrayList()
            for (communityListDto in tenantCommunityInfoListDto.communityList) {
                val sectionItem = SectionItem(communityListDto.orgName)
                sectionItem.orgId = communityListDto.orgId
                sectionItem.orgName = communityListDto.orgName
                secList.add(sectionItem)
            }

            // The third argument is passed where createSection passes isFold, so each section is
            // built with its fold flag set.
            val section = QMUISection(sectionHeader,secList,true)
            // Both flags are set false so every section counts as complete. This matches the empty
            // loadMore callback, which never adds rows.
            section.isExistAfterDataToLoad = false
            section.isExistBeforeDataToLoad = false
            sectionList.add(section)
        }

        // Replaces the adapter's sections with the freshly built list.
        mAdapter.setData(sectionList)
    }

    @OnClick(R.id.ll_platform_headquarters)
    fun onPlatformHeadquartersClick() {
        internalToPlatform()
    }

    @OnClick(R.id.scan_an_address_book)
    fun onSearchClicked() {
        // Internal and external each open AddressBookSearchActivity with their own mailType. Every
        // other value goes to ownerToSearch.
        if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
            // 内部扫一扫
            internalToSearch()
        } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
            // 外部扫一扫
            externalToSearch()
        } else {
            //  业主扫一扫
            ownerToSearch()
        }
    }

    /**
     * Opens AddressBookListActivity for an organization header with the companyType code. The
     * title defaults to the owner text and is replaced for internal or external. showAdd is true
     * only for external contacts. orgId and orgName may be null when the adapter found no section.
     */
    fun headItemClicked(orgId:String?,orgName:String?) {
        val intent = Intent()
        var title = "业主"
        if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
            title = "公司内部联系人"
        } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
            title = "公司外部联系人"
        }
        intent.putExtra("title", title)
        intent.putExtra("code", AddressParameter.UserType.companyType)
        intent.putExtra("type", typeOfContacts)
        intent.putExtra("showTitle", true)
        intent.putExtra("orgId", orgId)
        intent.putExtra("orgName", orgName)
        if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) intent.putExtra("showAdd", true) else intent.putExtra("showAdd", false)
        intent.setClass(mActivity, AddressBookListActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    /**
     * Same flow as headItemClicked, but it sends the projectType code and the project-level titles
     * for a community row.
     */
    fun childItemClicked(orgId:String?,orgName:String?) {
        val intent = Intent()
        var title = "业主"
        if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
            title = "项目内部联系人"
        } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
            title = "项目外部联系人"
        }
        intent.putExtra("title", title)
        intent.putExtra("code", AddressParameter.UserType.projectType)
        intent.putExtra("type", typeOfContacts)
        intent.putExtra("showTitle", true)
        if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) intent.putExtra("showAdd", true) else intent.putExtra("showAdd", false)
        intent.putExtra("orgId", orgId)
        intent.putExtra("orgName", orgName)
        intent.setClass(mActivity, AddressBookListActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    private fun internalToCompany() {
        val intent = Intent()
        intent.putExtra("title", "公司内部联系人")
        intent.putExtra("code", AddressParameter.UserType.companyType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        intent.putExtra("showTitle", true)
        intent.setClass(mActivity, FilterListActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    private fun externalToSearch() {
        val intent = Intent()
        intent.putExtra("mailType", AddressParameter.TypeOfContacts.EXTERNAL.toString())
        intent.setClass(mActivity, AddressBookSearchActivity::class.java)
        UIHelper.jump(mActivity, intent)

    }

    private fun internalToSearch() {
        val intent = Intent()
        intent.putExtra("mailType", AddressParameter.TypeOfContacts.INTERNAL.toString())
        intent.setClass(mActivity, AddressBookSearchActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    private fun ownerToSearch() {
    }

    private fun ownerContactsToSearch() {
        val intent = Intent()
        intent.setClass(mActivity, OwnerContactsSearchActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    private fun internalToProject() {
        val intent = Intent()
        intent.putExtra("title", "项目内部联系人")
        intent.putExtra("code", AddressParameter.UserType.projectType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        intent.putExtra("showTitle", true)
        intent.setClass(mActivity, FilterListActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    /**
     * Opens AddressBookListActivity with the platformType code and the title for the current
     * contact type. Unlike the header and item handlers, it sets hasFirstTitle and leaves out
     * showTitle and showAdd.
     */
    private fun internalToPlatform() {
        val intent = Intent()
        var title = "平台业主联系人"
        if (typeOfContacts == AddressParameter.TypeOfContacts.INTERNAL) {
            title = "平台内部联系人"
        } else if (typeOfContacts == AddressParameter.TypeOfContacts.EXTERNAL) {
            title = "平台外部联系人"
        }
        intent.putExtra("title", title)
        intent.putExtra("code", AddressParameter.UserType.platformType)
        intent.putExtra("type", typeOfContacts)
        intent.putExtra("orgId", "")
        intent.putExtra("hasFirstTitle", true)
        intent.setClass(mActivity, AddressBookListActivity::class.java)
        UIHelper.jump(mActivity, intent)
    }

    /**
     * Errors are only written to the log, so nothing about the failure is shown on screen.
     */
    private fun showError(data: String) {
        Logger.e("showError：$data")
    }

    override fun initViewsAndEvents(view: View, savedInstanceState: Bundle?) {

        mSectionLayout = view.findViewById(R.id.section_layout)
        ll_platform_headquarters = view.findViewById(R.id.ll_platform_headquarters)
        layout_scan = view.findViewById(R.id.layout_scan)

        // getUserType must return a numeric string for toInt. Any code other than 100, 101 or 102
        // matches no branch and leaves the platform row as the layout inflated it.
        val manager = LMManagerSharePref.getUserType()
        when (manager.toInt()) {
            100 -> {
                // 平台
                if (typeOfContacts == AddressParameter.TypeOfContacts.OWNER) {
                    // Under code 100 the platform row is hidden only for owner contacts.
                    ll_platform_headquarters.visibility = View.GONE
                } else {
                    ll_platform_headquarters.visibility = View.VISIBLE
                }
            }
            101 -> {
                // 公司
                ll_platform_headquarters.visibility = View.GONE
            }
            102 -> {
                // 项目
                ll_platform_headquarters.visibility = View.GONE
            }
        }

        // 业主联系人不显示搜索扫一扫
        if (typeOfContacts == AddressParameter.TypeOfContacts.OWNER) {
            // The scan row is hidden exactly when the type is OWNER. That matches ownerToSearch's
            // empty body, so the owner branch of onSearchClicked is never reached from this row.
            layout_scan.visibility = View.GONE
        } else {
            layout_scan.visibility = View.VISIBLE
        }

        // The layout manager is installed before the adapter is attached at the end of this
        // method.
        initStickyLayout()


        mAdapter = InternalContactSectionAdapter( false)
        // The callback reads mAdapter inside its click handler. That is safe here because the
        // field is assigned on the line above.
        mAdapter.setCallback(object : QMUIStickySectionAdapter.Callback<SectionHeader, SectionItem> {
            override fun loadMore(
                section: QMUISection<SectionHeader, SectionItem>,
                loadMoreBefore: Boolean
            ) {

            }

            // Uses the adapter's view type at the clicked position to choose between the header
            // and item handlers. Any other view type is ignored.
            override fun onItemClick(holder: QMUIStickySectionAdapter.ViewHolder, position: Int) {
                // 0: section header, 1: section item
                when (mAdapter.getItemViewType(position)) {
                    0 -> {
                        // getSection may return null; the safe calls then pass null orgId and
                        // orgName through to headItemClicked.
                        val section = mAdapter.getSection(position)
                        headItemClicked(section?.header?.orgId, section?.header?.orgName)
                    }

                    1 -> {
                        val sectionItem = mAdapter.getSectionItem(position)
                        childItemClicked(sectionItem?.orgId, sectionItem?.orgName)

                    }

                }
            }

            override fun onItemLongClick(
                holder: QMUIStickySectionAdapter.ViewHolder,
                position: Int
            ): Boolean {
                // Returning true consumes the long press without doing anything else.
                return true
            }
        })

        mSectionLayout.setAdapter(mAdapter, true)



    }

    private fun createSection(headerText: String, isFold: Boolean): QMUISection<SectionHeader, SectionItem> {
        val sectionHeader = SectionHeader(headerText)
        val sectionItemList: MutableList<SectionItem> = ArrayList()
        for (i in 0..19) {
            sectionItemList.add(SectionItem("item $i"))
        }
        val section = QMUISection(sectionHeader, sectionItemList, isFold)
        section.isExistAfterDataToLoad = false
        section.isExistBeforeDataToLoad = false
        return section
    }

    private fun initStickyLayout() {
        val sectionLayout = createLayoutManager()
        mSectionLayout.setLayoutManager(sectionLayout)
    }

    /**
     * Children added without their own layout params get full width and wrap-content height, so
     * each row spans the list.
     */
    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return object : LinearLayoutManager(context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
