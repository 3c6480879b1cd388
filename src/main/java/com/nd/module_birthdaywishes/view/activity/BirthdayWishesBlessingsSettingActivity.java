/*
 * Manages the user's quick blessing texts, stored through QuickBlessingOperator and shown in a
 * RecyclerView whose rows can be dragged to reorder them. mEditState switches the screen between
 * normal mode, where the button adds the typed text, and edit mode, where rows are checked and the
 * same button deletes them. The toolbar edit item and the back key toggle between the modes, and
 * back closes the screen only from normal mode. mQuickBlessingList is shared with the adapter, so
 * adds and deletes change it and then notify. On pause, a reorder reported by the adapter is saved
 * by writing each item's list position as its order.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.db.operators.QuickBlessingOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesQuickBlessingAdapter;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.helper.BirthdayWishesItemTouchHelperCallback;
import com.nd.module_birthdaywishes.view.widget.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

public class BirthdayWishesBlessingsSettingActivity extends BaseBirthdayWishesActivity
	implements View.OnClickListener, OnStartDragListener {
		
	protected Toolbar mToolbar;
	private MenuItem mEditMenu;
	private EmotionAppcompatEditText mEtText;
	private Button mBtnAdd;
	private RecyclerView mRecyclerView;
	private BirthdayWishesQuickBlessingAdapter mQuickBlessingAdapter;
	private TextView mTvCount;
	/**
	 * Same list object the adapter displays; changes here become visible after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BirthdayWishesQuickBlessing> mQuickBlessingList;

	private BirthdayWishesQuickBlessingAdapter.ItemState mEditState = BirthdayWishesQuickBlessingAdapter.ItemState.NORMAL_STATE;
	private TextView mTvTip;
	private ItemTouchHelper mItemTouchHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthdaywishes_activity_bless_text_setting);
		// Must run before initEvent, because the adapter is built with this list.
		getBlessingText();
		initComponent();
		initEvent();
	}
	
	private void getBlessingText(){
		mQuickBlessingList = QuickBlessingOperator.getQuickBlessing(this);
	}
	
	private void initComponent(){
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(R.string.birthdaywishes_blessings_setting);
		//显示返回按钮
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mTvCount = (TextView) findViewById(R.id.tv_count);
		mEtText = (EmotionAppcompatEditText) findViewById(R.id.etText);
		mRecyclerView = (RecyclerView) findViewById(R.id.lv_blessings_setting);
		mTvTip = (TextView) findViewById(R.id.tv_blessings_tip);
	}
	
	private void initEvent(){
		mBtnAdd.setOnClickListener(this);
		mQuickBlessingAdapter = new BirthdayWishesQuickBlessingAdapter(this,mQuickBlessingList,this);
		mRecyclerView.setAdapter(mQuickBlessingAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The callback passes drag moves to the adapter; onStartDrag below starts a drag when the
		// adapter asks for one.
		ItemTouchHelper.Callback callback = new BirthdayWishesItemTouchHelperCallback(mQuickBlessingAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			// One button with two jobs: delete the checked rows in edit mode, otherwise add the
			// typed text; its label is switched by doEditMenuClick and setCheckedTipText.
			if (mEditState == BirthdayWishesQuickBlessingAdapter.ItemState.EDIT_STATE) {
				onDelete();
			} else {
				onAdd();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.birthdaywishes_blessings_setting_menu, menu);
		// Kept so doEditMenuClick can retitle the item between edit and cancel.
		mEditMenu = menu.findItem(R.id.quick_blessing_edit);
		return true;
	}

	@Override 
	public void onBackPressed() { 
		// In edit mode back leaves edit mode instead of closing the screen.
		if (mEditState == BirthdayWishesQuickBlessingAdapter.ItemState.NORMAL_STATE) {
			super.onBackPressed();
		} else {
			doEditMenuClick();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.quick_blessing_edit) {
			doEditMenuClick();
		}
		// Returns true for every item, so the superclass handler is never called.
		return true;
	}
	
	/**
	 * Entering edit mode hides the input, keyboard and tip and shows the item count and a delete
	 * label; leaving restores them. Both paths clear the checks and push the new state to the
	 * adapter.
	 */
	private void doEditMenuClick(){
		if (mEditState == BirthdayWishesQuickBlessingAdapter.ItemState.NORMAL_STATE) {
			mTvTip.setVisibility(View.GONE);
			mEditState = BirthdayWishesQuickBlessingAdapter.ItemState.EDIT_STATE;
			mEditMenu.setTitle(R.string.birthdaywishes_cancel);
			mEtText.setVisibility(View.GONE);
			hideSoftInput(mEtText);
			setCheckedTipText();
		} else {
			mTvTip.setVisibility(View.VISIBLE);
			mEditState = BirthdayWishesQuickBlessingAdapter.ItemState.NORMAL_STATE;
			mEditMenu.setTitle(R.string.birthdaywishes_edit);
			mEtText.setVisibility(View.VISIBLE);
			mTvCount.setVisibility(View.GONE);
			mBtnAdd.setText(R.string.birthdaywishes_add);
		}
		mQuickBlessingAdapter.cleanCheckData();
		mQuickBlessingAdapter.setState(mEditState);
		
	}
	
	private void hideSoftInput(EditText inputView){
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
	}
	
	private void onDelete(){
		// With nothing checked the delete does nothing.
		if (mQuickBlessingAdapter.getCheckedPositions() == null 
				|| mQuickBlessingAdapter.getCheckedPositions().isEmpty()) {
			return;
		}
		List<Integer> locationList = mQuickBlessingAdapter.getCheckedPositions();
		List<BirthdayWishesQuickBlessing> removeList = new ArrayList<>();
		removeList.addAll(mQuickBlessingList);
		//从副本中按位置取出，避免删除时下标变化
		for (int position : locationList) {
			// Positions index the untouched copy, e.g. checked rows 1 and 3 of 5 still resolve to
			// the original items after row 1 leaves the live list. The loop stops at the first
			// failed database delete, leaving the remaining checked items in place.
			BirthdayWishesQuickBlessing upDateObj = removeList.get(position);
			boolean isSucc = QuickBlessingOperator.deleteQuickBlessing(
					this, upDateObj);
			if (isSucc) {
				mQuickBlessingList.remove(upDateObj);
			} else {
				break;
			}
		}
		// Clears checks, redraws and updates the count and delete labels.
		mQuickBlessingAdapter.cleanCheckData();
		mQuickBlessingAdapter.notifyDataSetChanged();
		setCheckedTipText();
	}
	
	private void onAdd(){
		String newBlessingText = mEtText.getText().toString().trim();
		// Rejects empty text and text already in the list.
		if (isIllegalText(newBlessingText)) {
			return;
		}
		BirthdayWishesQuickBlessing addBlessing = new BirthdayWishesQuickBlessing();
		addBlessing.setText(newBlessingText);
		addBlessing.setUid(UserUtils.getCurrentUidString());
		// Order starts at the list size and moves past the largest stored order; e.g. three items
		// with orders 0, 1 and 5 give 6.
		int nextOrder = mQuickBlessingList.size();
		for (BirthdayWishesQuickBlessing blessing : mQuickBlessingList) {
			if (blessing.getOrder() >= nextOrder) {
				nextOrder = blessing.getOrder() + 1;
			}
		}
		addBlessing.setOrder(nextOrder);
		// Saved first, then appended to the shared list and redrawn.
		QuickBlessingOperator.insertOrUpdateQuickBlessing(this, addBlessing);
		mQuickBlessingList.add(addBlessing);
		mQuickBlessingAdapter.notifyDataSetChanged();
		hideSoftInput();
		mEtText.setText("");
	}
	
	/**
	 * Hides the keyboard only when the focused view is an EditText.
	 */
	public void hideSoftInput(){
		View v = getCurrentFocus();
		if (v instanceof EditText) {
			hideSoftInput((EditText)v);
		}
	}
	
	private boolean isIllegalText(String newBlessingText){
		if (TextUtils.isEmpty(newBlessingText)) {
			return true;
		}
		boolean result = false;	
		for (BirthdayWishesQuickBlessing blessing : mQuickBlessingList) {
			// Exact, case-sensitive match against the trimmed input.
			if (blessing.getText().equals(newBlessingText)) {
				result = true;
				ToastUtil.display(this, R.string.birthdaywishes_blessings_add_repeat);
				break;
			}
		}
		return result;
	}
	
	/**
	 * Shows the total item count and puts the number of checked rows into the delete label; does
	 * nothing before the adapter exists.
	 */
	private void setCheckedTipText(){
		if (mQuickBlessingAdapter != null) {
			if (mQuickBlessingList != null) {
				mTvCount.setText(String.format(getString(R.string.birthdaywishes_blessings_total_blessings), mQuickBlessingList.size()));
			} else {
				mTvCount.setText(String.format(getString(R.string.birthdaywishes_blessings_total_blessings), 0));
			}
			mTvCount.setVisibility(View.VISIBLE);
			int checkCount = mQuickBlessingAdapter.getCheckedPositions().size(); 
			mBtnAdd.setText(String.format(getString(R.string.birthdaywishes_blessings_delete), checkCount));
		}
	}
	
	@Override
	protected void onPause() {
		// After a drag, orders are rewritten as 0 to n-1 by list position; the first failed update
		// stops the loop and shows a toast.
		if (mQuickBlessingAdapter.isResorted() && mQuickBlessingList != null) {
			int size = mQuickBlessingList.size();
			for (int i=0; i<size; i++) {
				BirthdayWishesQuickBlessing quickBless = mQuickBlessingList.get(i);
				quickBless.setOrder(i);
				boolean isSucc = QuickBlessingOperator.updateQuickBlessingOrder(this,
						quickBless);
				if (!isSucc) {
					ToastUtil.display(this, R.string.birthdaywishes_quick_bless_modify_fail);
					break;
				}
			}
		}
		super.onPause();
	}

	@Override
	public void onItemClick(RecyclerView.ViewHolder vh) {
		setCheckedTipText();
		
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder vh) {
		mItemTouchHelper.startDrag(vh);
		
	}
}
