package com.altavik.utils;

import com.entity.StuListBean;

import java.util.Comparator;

/** Orders students by their sort letter, like {@link PinyinComparator}. */
public class PinyinComparators implements Comparator<StuListBean> {
    @Override
    public int compare(StuListBean o1, StuListBean o2) {
        return SortLetters.compare(o1.getSortLetters(), o2.getSortLetters());
    }
}
