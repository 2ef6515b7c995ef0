/*
 * Hosts a two-step address picker in a single container: a building fragment first, then a room
 * fragment when the chosen building has houses. The fragments report back through the two listener
 * interfaces, and currenPage records which step is showing so back navigation knows where to go.
 * The saved address is cleared on start and on each back action. A completed selection finishes
 * with RESULT_OK and an empty intent.
 */
package com.braberel.manager.ui.checkin.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.uitls.UIHelper;

/**
 * 选择房号页面
 */
public class SelectAddressActivity extends BaseActivity
		implements OnBuildSelectedListener, OnRoomSelectedListener {

	private SelectBuildingFragment selectBuildingFragment;
	private SelectRoomFragment selectRoomFragment;
	/**
	 * Page markers compared in onRoomBackFinish; only these two values are assigned to currenPage.
	 */
	private final int PAGE_BUILDING = 0;
	private final int PAGE_ROOM = 1;
	// 当前显示的页面
	private int currenPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		LMManagerSharePref.clearAddress(this);
		// Starts on the building step without the return animation.
		showPageBuildingFragment(false);
	}

	/**
	 * The building fragment is created once and reused, so returning from the room step shows the
	 * same instance.
	 */
	private void showPageBuildingFragment(boolean ifReturn) {
		currenPage = PAGE_BUILDING;
		if (selectBuildingFragment == null) {
			selectBuildingFragment = SelectBuildingFragment.newInstance();
		}
		if (ifReturn) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.right_out, R.anim.right_in);
			transaction.replace(R.id.container, selectBuildingFragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, selectBuildingFragment).commit();
		}
	}

	/**
	 * A new room fragment is created on every visit, so it starts from a fresh state.
	 */
	private void showPageRoomFragment() {
		currenPage = PAGE_ROOM;
		selectRoomFragment = new SelectRoomFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out);
		// Commits even after state is saved, because the building step can call this after the
		// activity is paused.
		transaction.replace(R.id.container, selectRoomFragment).commitAllowingStateLoss();
	}

	@Override
	public void onBackFinish() {
		LMManagerSharePref.clearAddress(this);
		UIHelper.finish(this);
	}

	/**
	 * A building with no house information finishes right away, with no room step.
	 */
	@Override
	public void onBuildSelected(boolean hasHouseInfo) {
		if (hasHouseInfo) {
			showPageRoomFragment();
		}else{
			onResultSet();
		}
	}

	private void onResultSet(){
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		UIHelper.finish(this);
	}

	/**
	 * On the room step back returns to buildings with the slide-out animation; on the building
	 * step it closes the picker.
	 */
	@Override
	public void onRoomBackFinish() {
		LMManagerSharePref.clearAddress(this);
		switch (currenPage) {
			case PAGE_BUILDING:
				UIHelper.finish(this);
				break;
			case PAGE_ROOM:
				showPageBuildingFragment(true);
				break;
		}
	}

	@Override
	public void onRoomSelected() {
		onResultSet();
		UIHelper.finish(this);
	}

	/**
	 * 点击手机返回键，切换到前一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		onRoomBackFinish();
		// Returning false after our own back handling keeps the default back behaviour from
		// running.
		return false;
	}
}
