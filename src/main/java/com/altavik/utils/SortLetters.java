package com.altavik.utils;

/** The order of A–Z list groups: "@" first, "#" last, letters between; a missing letter counts as "#". */
final class SortLetters {
    private SortLetters() {
    }

    static int compare(String a, String b) {
        return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b))
                : (a == null ? "#" : a).compareTo(b == null ? "#" : b);
    }

    private static int rank(String letter) {
        if ("@".equals(letter)) {
            return 0;
        }
        if (letter == null || "#".equals(letter)) {
            return 2;
        }
        return 1;
    }
}
