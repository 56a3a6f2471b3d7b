/*
 * Source that is given its presenter and fetches data for a string.
 */
package com.altavik.classes;

interface MyClassDataSouce {
	
	void setPresenter(MyClassPresenter myClassPresenter);
	
	void getData(String s);
}
