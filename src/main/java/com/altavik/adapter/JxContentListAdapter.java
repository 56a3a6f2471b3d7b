package com.altavik.adapter;

/** The teaching-content list type JiaoXueContentAdapter keeps a field of (never assigned). */
public class JxContentListAdapter {
}
