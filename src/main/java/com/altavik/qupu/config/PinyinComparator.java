/*
 * Orders singers by their first-character string. "@" sorts ahead of any other value, "#" sorts
 * after any other value, and the rest compare as plain strings.
 */
package com.altavik.qupu.config;

import com.altavik.qupu.model.bean.SingerBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SingerBean> {
    @Override
    public int compare(SingerBean o1, SingerBean o2) {
        // Equal first characters tie at 0. For example, "@" against "A" returns -1, "#" against
        // "Z" returns 1, and "B" against "D" falls through to compareTo.
        if (o1.getFirstChar().equals(o2.getFirstChar())) {
            return 0;
        } else if (o1.getFirstChar().equals("@")
                || o2.getFirstChar().equals("#")) {
            return -1;
        } else if (o1.getFirstChar().equals("#")
                || o2.getFirstChar().equals("@")) {
            return 1;
        } else {
            return o1.getFirstChar().compareTo(o2.getFirstChar());
        }
    }
}
