/*
 * A FileFilter that keeps regular files whose names contain any of the given patterns.
 */
package cn.solritix.common.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class LogTimeList implements FileFilter {
    private ArrayList<String> patterns = new ArrayList<>();

    public LogTimeList(ArrayList<String> pt) {
        this.patterns = pt;
    }

    public static boolean matchesName(String name, String pattern) {
        // Slashes are removed from the pattern first, and only a match at an index above zero
        // counts: name x_abc.log with pattern ab/c looks for abc, finds it at index 2, and returns
        // true.
        return name.indexOf(pattern.replaceAll("/", "")) > 0;
    }

    public static boolean matchesAny(ArrayList<String> pats, String name) {
        boolean ret = false;
        // A null or empty list matches nothing; otherwise the loop stops at the first matching
        // pattern.
        if (pats == null || pats.size() < 1) {
            return false;
        }

        for (String s : pats) {
            ret = matchesName(name, s);
            if (ret) {
                break;
            }
        }
        return ret;
    }

    @Override
    public boolean accept(File pathname) {
        boolean isFile = pathname.isFile();
        boolean isLog = pathname.getName().endsWith("");
        return (isFile && isLog && matchesAny(this.patterns, pathname.getName()));

    }
}
