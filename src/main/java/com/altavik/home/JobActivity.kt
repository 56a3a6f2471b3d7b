package com.altavik.home

import mt.zhouzhihao.base.BaseHtmlActivity

/** Job recruitment pages: the web page of the "url" extra, as BaseHtmlActivity shows it. */
class JobActivity : BaseHtmlActivity()
