/*
 * Hosts the class list: it sets the header title and the add icon, then places a MyClassFragment,
 * reusing one already restored by the framework. Each creation also builds a MyClassPresenter
 * wired to a repository over RotateMyClassDataSouce. The add icon stacks an AddClassFragment with
 * its presenter, and the back key pops such fragments before leaving the screen.
 */
package com.altavik.classes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class MyClassActivity extends BaseActivity {
	
	@ViewInject(R.id.head_middle_text)
	TextView headMiddleTV;
	@ViewInject(R.id.right_img)
	ImageView rightIV;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_class);
		
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
	
		headMiddleTV.setText(R.string.myClass);
		
		rightIV.setImageResource(R.drawable.add_class_bg);
		
		rightIV.setVisibility(View.VISIBLE);
		
		fragmentManager = getSupportFragmentManager();
		ft = fragmentManager.beginTransaction();
		
		// The presenter is not kept here. It is built with the fragment, or with the fragment
		// restored by the framework, before the fragment's view is built.
		myClassFragment = (MyClassFragment) fragmentManager.findFragmentById(R.id.my_class_fragment);
		// A non-null result means the fragment was restored from saved state, so it must not be
		// added a second time.
		boolean restored = myClassFragment != null;
		if (!restored) {
			myClassFragment = MyClassFragment.newInstance(null, null);
		}
		
		
		new MyClassPresenter(myClassFragment, new MyclassRePository(new RotateMyClassDataSouce()));
		
		
		if (!restored) {
			ft.add(R.id.my_class_fragment, myClassFragment);
		}
		
		
		// Commit runs in both cases; on restore, the transaction carries no operations.
		ft.commit();
		
	}
	
	
	FragmentManager fragmentManager;
	MyClassFragment myClassFragment;
	private FragmentTransaction ft;
	
	@Override
	@OnClick({R.id.back, R.id.right_img})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.right_img:
				addClass();
				break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops fragments added to the back stack, such as the one from addClass, and
		// uses the default handling only when the stack is empty.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
				&& fragmentManager.getBackStackEntryCount() != 0) {
			fragmentManager.popBackStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 添加班级
	 */
	private void addClass() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		AddClassFragment addClassFragment = AddClassFragment.newInstance(null, null);
		
		new AddClassPresenter(addClassFragment);
		
		fragmentTransaction.add(R.id.content, addClassFragment);
		// Without this entry, back would not remove the add-class fragment and onKeyDown would not
		// see it.
		fragmentTransaction.addToBackStack("AddClassFragment");
		fragmentTransaction.commit();
	}
	
	
	
	
	
}
