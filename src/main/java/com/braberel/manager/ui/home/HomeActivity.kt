/*
 * Hosts five tab fragments above a bottom bar built in code, and exposes state and actions through
 * public members. showTab adds each fragment lazily under the tag "tab<index>" and afterwards only
 * hides and shows it, so a tab keeps its state while another tab is visible. On a fresh start it
 * may show the current advertisement and it handles a fast-scan extra; every module launch from
 * here goes through openModule to AppItemClickUtils. Badge counts, user info and visibility flags
 * are pushed in by public setters.
 */
package com.braberel.manager.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.addressbook.AddressBookMainFragment
import com.braberel.manager.ui.advpage.AdvApiService
import com.braberel.manager.ui.advpage.AdvBean
import com.braberel.manager.ui.advpage.AdvertisementActivity
import com.braberel.manager.ui.allapps.ApplicationListFragment
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.ui.home.data.DataFragment
import com.braberel.manager.ui.home.data.KPIDataFragment
import com.braberel.manager.ui.home.mine.MineHomeFragment
import com.braberel.manager.ui.home.workbench.WorkbenchFragment
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager
import com.braberel.manager.uitls.ModelPermissionUtils
import com.google.gson.JsonObject
import retrofit2.Call

/**
 * The home shell: workbench, applications, contacts, data and mine tabs under a bottom tab bar.
 * The "+" actions of the workbench open the same screens as the custom module codes 1000001-1000005.
 */
class HomeActivity : BaseActivity() {

    /**
     * Tab indexes match positions in tabTitles; index 2, the contacts tab, has no constant and
     * appears as a literal in createTab.
     */
    companion object {
        private const val EXTRA_FROM_SPLASH = "isFromSplash"
        /**
         * Read on a fresh onCreate and on every onNewIntent, then removed, so it acts only once
         * per intent.
         */
        private const val EXTRA_FAST_SCAN = "isFastScan"
        private const val STATE_TAB = "currentTab"
        private const val TAB_WORKBENCH = 0
        private const val TAB_APPLICATION = 1
        private const val TAB_DATA = 3
        private const val TAB_MINE = 4

        /** fromSplash: opened at start-up, so the current advertisement is shown over home. */
        @JvmStatic
        fun start(context: Context, fromSplash: Boolean) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(EXTRA_FROM_SPLASH, fromSplash)
            context.startActivity(intent)
        }
    }

    private val tabTitles = arrayOf("工作台", "应用", "通讯录", "数据", "我的")
    /**
     * Both arrays are filled by buildContentView at the index of each title and are still empty
     * before setContentView runs.
     */
    private val tabViews = arrayOfNulls<TextView>(5)
    private val badgeViews = arrayOfNulls<TextView>(5)
    private val containerId = View.generateViewId()
    /**
     * -1 means no tab is shown yet, so the first showTab never returns early and its hide lookup
     * for the tag "tab-1" finds nothing.
     */
    private var currentTab = -1

    private var unreadNoticeCount = 0
    private var toUploadCount = 0
    /** The signed-in user's profile as the workbench last loaded it. */
    var baseUserInfo: WorkbenchUserInfo? = null
        private set
    var completedTaskNumber = 0
        private set
    var isParkWifiVisible = false
        private set
    var isMyInviteCodeVisible = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContentView())
        // After recreation the saved tab is shown again; the FragmentManager has already restored
        // the tab fragments under their tags, so showTab shows the existing one instead of adding
        // a second.
        showTab(savedInstanceState?.getInt(STATE_TAB, TAB_WORKBENCH) ?: TAB_WORKBENCH)
        // Only on a fresh start, so a rotation does not show the advertisement or run the fast
        // scan again.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_FROM_SPLASH, false)) loadAdvertisement()
            handleFastScan(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this intent instead of the one the activity
        // started with.
        setIntent(intent)
        handleFastScan(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, currentTab)
    }

    private fun buildContentView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val container = FrameLayout(this)
        container.id = containerId
        // Height 0 with weight 1 lets the fragment container take all the height the tab bar
        // leaves.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setBackgroundColor(Color.WHITE)
        tabTitles.forEachIndexed { index, title ->
            val cell = FrameLayout(this)
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            tab.setPadding(0, dp(12), 0, dp(12))
            tab.setOnClickListener { showTab(index) }
            cell.addView(tab, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            val badge = TextView(this)
            badge.setTextColor(Color.WHITE)
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            badge.gravity = Gravity.CENTER
            badge.minWidth = dp(16)
            badge.setPadding(dp(4), 0, dp(4), 0)
            badge.background = GradientDrawable().apply {
                setColor(Color.parseColor("#E53935"))
                cornerRadius = dp(8).toFloat()
            }
            badge.visibility = View.GONE
            // The badge is a 16dp-high red pill with 8dp corners, centred at the top of the cell
            // and then shifted right by its 28dp left margin.
            cell.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                topMargin = dp(2)
                leftMargin = dp(28)
            })
            bar.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            tabViews[index] = tab
            badgeViews[index] = badge
        }
        root.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 3.0 is 36.5, which truncates to 36 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The data tab's fragment type is fixed when that fragment is created: a user type that is not
     * a number counts as 0 in the leader check, and any index other than 0 to 3 gives
     * MineHomeFragment.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        TAB_WORKBENCH -> WorkbenchFragment()
        TAB_APPLICATION -> ApplicationListFragment()
        2 -> AddressBookMainFragment()
        // Leaders see the statistics page of their view; everyone else the KPI report.
        TAB_DATA -> if (UserTypeEnum.isLeader(LMManagerSharePref.getUserType().toIntOrNull() ?: 0)) DataFragment() else KPIDataFragment()
        else -> MineHomeFragment()
    }

    /**
     * Hides the fragment of currentTab and shows or adds the target in one transaction, then
     * recolours every tab label; selecting the tab already shown does nothing.
     */
    private fun showTab(index: Int) {
        if (index == currentTab) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fm.findFragmentByTag("tab$currentTab")?.let { transaction.hide(it) }
        val target = fm.findFragmentByTag("tab$index")
        if (target == null) {
            transaction.add(containerId, createTab(index), "tab$index")
        } else {
            transaction.show(target)
        }
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState, at the price of the change being lost if state is later restored;
        // currentTab is updated right away even though the commit runs asynchronously.
        transaction.commitAllowingStateLoss()
        currentTab = index
        tabViews.forEachIndexed { i, tab ->
            tab?.setTextColor(if (i == index) Color.parseColor("#4285F4") else Color.parseColor("#5E5E67"))
        }
    }

    private fun handleFastScan(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_FAST_SCAN, false) == true) {
            // The extra is removed before the module opens, so a later read of the same intent
            // does not open the module again.
            intent.removeExtra(EXTRA_FAST_SCAN)
            openModule("1000000")
        }
    }

    private fun loadAdvertisement() {
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(AdvApiService::class.java).getCurrentAdv(),
            object : SimpleRetrofitCallback<SimpleResp<AdvBean>>() {
                override fun onSuccess(call: Call<SimpleResp<AdvBean>>?, resp: SimpleResp<AdvBean>?) {
                    // A missing body or an empty smallPic means there is no advertisement, so
                    // nothing is started.
                    val bean = resp?.data ?: return
                    if (TextUtils.isEmpty(bean.smallPic)) return
                    startActivity(Intent(mContext, AdvertisementActivity::class.java).putExtra("bean", bean))
                }

                // Without an advertisement home simply stays.
                override fun onError(call: Call<SimpleResp<AdvBean>>?, errorCode: String?, msg: String?) {}
            })
    }

    /** Opens a module the way its tile does, so the custom codes keep one dispatch. */
    private fun openModule(code: String) {
        // Builds the smallest tile entity from the code alone, filling the other fields with empty
        // values rather than leaving them null.
        val entity = MainModelEntity().apply {
            this.code = code
            title = ""
            imgUrl = ""
            items = JsonObject()
        }
        AppItemClickUtils.appItemClick(this, entity)
    }

    fun showApplicationFragment2() {
        showTab(TAB_APPLICATION)
    }

    /** The avatar was changed: the kept user info follows it. */
    fun reloadUserAvatar(imgUrl: String?) {
        // Only the kept object changes: if no user info has been loaded yet nothing happens, and
        // no view is redrawn here.
        baseUserInfo?.headPicName = imgUrl
    }

    /**
     * The data tab holds either a DataFragment or a KPIDataFragment, so at most one of the two
     * branches below acts. A DataFragment reloads in place, and only when its view exists; a
     * KPIDataFragment is removed so that the next showTab builds a fresh one.
     */
    fun reloadDataPage() {
        (supportFragmentManager.findFragmentByTag("tab$TAB_DATA") as? DataFragment)?.let {
            if (it.view != null) it.reload()
        }
        // The KPI page is built for the current project when it is created again.
        (supportFragmentManager.findFragmentByTag("tab$TAB_DATA") as? KPIDataFragment)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            if (currentTab == TAB_DATA) {
                // Resetting currentTab stops showTab from returning early, and running the pending
                // removal first makes its tag lookup miss the old fragment, so a new one is added
                // and shown at once.
                currentTab = -1
                supportFragmentManager.executePendingTransactions()
                showTab(TAB_DATA)
            }
        }
    }

    fun updateParkWifiVisibility() {
        // Only stores the flag; other classes read it through isParkWifiVisible, and nothing is
        // redrawn here.
        isParkWifiVisible = ModelPermissionUtils.hasPermissionFor("3702008")
    }

    /**
     * The property's setter is private, so this public method is how other classes assign the user
     * info.
     */
    fun setBaseUserInfo(userInfo: WorkbenchUserInfo?) {
        baseUserInfo = userInfo
    }

    fun updateMyInviteCodeVisibility() {
        isMyInviteCodeVisible = CommonAuthManager.hasInviteCode()
    }

    /**
     * Each count setter stores its count and refreshes one badge: unread notices on the workbench
     * tab, pending uploads on the mine tab.
     */
    fun setUnreadNoticeCount(count: Int) {
        unreadNoticeCount = count
        setBadge(TAB_WORKBENCH, unreadNoticeCount)
    }

    fun setToUploadCount(count: Int) {
        toUploadCount = count
        setBadge(TAB_MINE, toUploadCount)
    }

    fun updateCompletedTaskNumber(count: Int) {
        completedTaskNumber = count
    }

    /**
     * A count of zero or below hides the badge; 100 shows "99+" and 42 shows "42". The text is
     * updated even while the badge is hidden.
     */
    private fun setBadge(tab: Int, count: Int) {
        badgeViews[tab]?.apply {
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = if (count > 99) "99+" else count.toString()
        }
    }

    /**
     * Each of the five add actions opens one module code through openModule, the same path a tile
     * takes.
     */
    fun addReport() = openModule("1000001")

    fun addDeposit() = openModule("1000002")

    fun addPeopleRegistration() = openModule("1000003")

    fun addCarRegistration() = openModule("1000004")

    fun addDecoration() = openModule("1000005")
}
