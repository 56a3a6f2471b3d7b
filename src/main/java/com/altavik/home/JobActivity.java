package com.altavik.home;

import mt.zhouzhihao.base.BaseHtmlActivity;

/** Job pages (recruitment web pages): the web page of the extra "url", as NewsActivity shows news. */
public class JobActivity extends BaseHtmlActivity {
}
