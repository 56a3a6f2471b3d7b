package com.altavik.utils;

import com.entity.PhoneContactBean;

import java.util.Comparator;

/** Orders phone contacts by their sort letter, like {@link PinyinComparator}. */
public class PhoneNameComparator implements Comparator<PhoneContactBean> {
    @Override
    public int compare(PhoneContactBean o1, PhoneContactBean o2) {
        return SortLetters.compare(o1.getSortLetters(), o2.getSortLetters());
    }
}
