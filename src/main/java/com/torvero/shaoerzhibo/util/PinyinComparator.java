/*
 * Orders SortModel items by their sort letters: "@" first, "#" last, and all other letters between
 * them in String order.
 */
package com.torvero.shaoerzhibo.util;

import com.torvero.shaoerzhibo.bean.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序："@"在最前，"#"在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        int rank1 = rank(o1.getSortLetters());
        int rank2 = rank(o2.getSortLetters());
        if (rank1 != rank2) {
            // Ranks are only 0, 1 or 2, so the subtraction cannot overflow.
            return rank1 - rank2;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private static int rank(String letters) {
        if ("@".equals(letters)) {
            return 0;
        }
        return "#".equals(letters) ? 2 : 1;
    }
}
