/*
 * Orders files with directories before plain files, and otherwise by name ignoring case; the same
 * instance compares as equal.
 */
package com.meldatra.zsrd.filePicker.utils;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
  @Override public int compare(final File o1, final File o2) {
    return (o1 == o2) ? 0 : (o1.isDirectory() && o2.isFile()) ? -1
        : (o1.isFile() && o2.isDirectory()) ? 1 : o1.getName().compareToIgnoreCase(o2.getName());
  }
}
