/*
 * Accepts only files that File.isHidden reports as not hidden, so hidden entries are filtered out.
 */
package com.meldatra.zsrd.filePicker.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public class HiddenFilter implements FileFilter, Serializable {

  @Override public boolean accept(File file) {
    return !file.isHidden();
  }
}
