package com.altavik.utils;

import com.entity.ConstansBean;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter: "@" before all others, "#" after all others, the rest
 * A–Z.
 */
public class PinyinComparator implements Comparator<ConstansBean> {
    @Override
    public int compare(ConstansBean o1, ConstansBean o2) {
        return SortLetters.compare(o1.getSortLetters(), o2.getSortLetters());
    }
}
