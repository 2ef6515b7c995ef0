/*
 * Shows a full-screen menu for creating new business records: reports, deposits, people
 * registrations, car registrations and decorations. Each entry group is shown or hidden according
 * to a permission check from ModelPermissionUtils. The backdrop is a blurred copy of a bitmap
 * passed in through newInstance, and tapping the backdrop closes the dialog. Tapping an entry's
 * text or icon goes through handleActions, which calls the matching HomeActivity method, records a
 * tracking event under the entry's label and dismisses. Window sizing and transparency are applied
 * in onStart, when the dialog window exists.
 */
package com.braberel.manager.ui.home.workbench

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.fragment.app.DialogFragment

import com.braberel.manager.R
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.home.HomeActivity
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.ModelPermissionUtils
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.home_fragment_workbench_new_actions.*

import jp.wasabeef.blurry.Blurry

/**
 * FileName: NewActionsFragment
 * Description: 工作台-新增业务
 */

class NewActionsFragment : DialogFragment() {
    companion object {
        private const val EXTRA_BG_BMP = "bg_bmp"

        /**
         * The bitmap goes into the arguments bundle as a Parcelable, so it is still there when the
         * fragment is recreated; onViewCreated needs it.
         */
        fun newInstance(bitmap: Bitmap): NewActionsFragment {
            Logger.e("##########")
            val f = NewActionsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_BG_BMP, bitmap)
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment_workbench_new_actions, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.e("##########")
        Logger.e("工单调度权限: ${ModelPermissionUtils.hasOrderSchedulingPermission()}")
        Logger.e("报事权限: ${ModelPermissionUtils.hasReportPermission()}")
        //若工单调度权限和报事权限都没有
        if (!ModelPermissionUtils.hasReportPermission() && !ModelPermissionUtils.hasOrderSchedulingPermission()) {
            report_group.gone()
        } else { //有任意权限就可以新增报事
            report_group.visible()
        }

        if (ModelPermissionUtils.hasDepositPermission()) {
            deposit_group.visible()
        } else {
            deposit_group.gone()
        }

        if (ModelPermissionUtils.hasPeopleRegistrationPermission()) {
            people_registration_group.visible()
        } else {
            people_registration_group.gone()
        }

        if (ModelPermissionUtils.hasCarRegistrationPermission()) {
            car_registration_group.visible()
        } else {
            car_registration_group.gone()
        }

        if (ModelPermissionUtils.hasDecorationPermission()) {
            decoration_group.visible()
        } else {
            decoration_group.gone()
        }

        // The text and the icon of each entry share one handler, which tells the entries apart by
        // view id.
        tv_add_report.setOnClickListener { handleActions(it) }
        iv_add_report.setOnClickListener { handleActions(it) }
        tv_add_deposit.setOnClickListener { handleActions(it) }
        iv_add_deposit.setOnClickListener { handleActions(it) }
        tv_add_people_registration.setOnClickListener { handleActions(it) }
        iv_add_people_registration.setOnClickListener { handleActions(it) }
        tv_add_car_registration.setOnClickListener { handleActions(it) }
        iv_add_car_registration.setOnClickListener { handleActions(it) }
        tv_add_decoration.setOnClickListener { handleActions(it) }
        iv_add_decoration.setOnClickListener { handleActions(it) }

        // The cast fails if the fragment was not built through newInstance, because the argument
        // would then be missing.
        val bmp = (arguments?.getParcelable<Bitmap>(EXTRA_BG_BMP) as Bitmap)
        // The bitmap is sampled down by a factor of 24, blurred with radius 5 and covered with a
        // translucent white tint before it is drawn into iv_blur.
        Blurry.with(context)
                .radius(5)
                .color(Color.parseColor("#CCFFFFFF"))
                .sampling(24)
                .from(bmp)
                .into(iv_blur)
        iv_blur.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The host must be HomeActivity or the cast throws. Only the five known id pairs set
     * actionName, so any other view sends no tracking event. The dialog is dismissed even when
     * activity is null.
     */
    private fun handleActions(view: View) {
        activity?.let {
            val homeActivity = it as HomeActivity
            var actionName = ""
            when (view.id) {
                R.id.tv_add_report, R.id.iv_add_report -> {
                    actionName = getString(R.string.home_workbench_new_report)
                    homeActivity.addReport()
                }
                R.id.tv_add_deposit, R.id.iv_add_deposit -> {
                    actionName = getString(R.string.home_workbench_new_deposit)
                    homeActivity.addDeposit()
                }
                R.id.tv_add_people_registration, R.id.iv_add_people_registration -> {
                    actionName = getString(R.string.home_workbench_new_people_registration)
                    homeActivity.addPeopleRegistration()
                }
                R.id.tv_add_car_registration, R.id.iv_add_car_registration -> {
                    actionName = getString(R.string.home_workbench_new_car_registration)
                    homeActivity.addCarRegistration()
                }
                R.id.tv_add_decoration, R.id.iv_add_decoration -> {
                    actionName = getString(R.string.home_workbench_new_decoration)
                    homeActivity.addDecoration()
                }
            }
            // An empty name means no case matched, so the event is skipped. For example, tapping
            // iv_add_deposit sends "workbench_add_item_click" with itemName set to the deposit
            // label.
            if (actionName.isNotEmpty()) {
                BuriedPointUtils.onEvent(
                        homeActivity,
                        "workbench_add_item_click",
                        mapOf("itemName" to actionName)
                )
            }
        }

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme, and only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        Logger.e("##########")
    }

    override fun onStart() {
        super.onStart()
        Logger.e("##########")
        // The window exists only once the dialog is created, so it is made full-screen and
        // transparent here, letting the blurred image fill the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x0))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.e("##########")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e("##########")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.e("##########")
    }
}
