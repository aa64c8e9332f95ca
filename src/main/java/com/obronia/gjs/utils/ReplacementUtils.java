/*
 * Holds a school list page path and maps a tab index to an lv1/lv2 pair of URL parameter strings.
 */
package com.obronia.gjs.utils;

public class ReplacementUtils {

    public static final String NEW_SCHOOL_URL_PATH = "/appHtml/school/goldSchoolList.html";

    /**
     * Maps a tab position to the lv1/lv2 URL parameters.
     *
     * @return lv1 lv2
     */
    public static String[] getUrlParams(int position, int tabCount) {

        String lv1;
        String lv2;

        // With tabCount 4: position 0 gives {3,3}, position 3 (the last) gives {1,1}, and position
        // 1 gives {3,1}.
        if (position == 0) {
            lv1 = "3";
            lv2 = "" + (tabCount - 1);
        } else if (position + 1 == tabCount) {
            lv1 = "1";
            lv2 = "1";
        } else {
            lv1 = "3";
            lv2 = "" + (position);
        }

        return new String[]{lv1, lv2};
    }

}
