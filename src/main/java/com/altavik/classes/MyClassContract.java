/*
 * Contract pairing a view, which receives a MyclassAdapter and gives a Context, with a presenter
 * that loads class data in several ways and removes entries by position.
 */
package com.altavik.classes;

import android.content.Context;

import com.entity.MyClass;

import java.util.List;

import mt.zhouzhihao.base.BasePresenter;
import mt.zhouzhihao.base.BaseView;

public interface MyClassContract {
	
	
	interface View extends BaseView<Presenter> {
		
		void loadData(MyclassAdapter myclassAdapter);
		
		Context getContext();
		
		
	}
	
	interface Presenter extends BasePresenter {
		void loadData(List<MyClass.DataBean> dataBeanList);
		
		void loadData();
		
		void remove(int position);
		
		void loadData(Context context);
	}
	
	
}
