/*
 * Filters java.io file listings by a stored prefix, comparing case-sensitively against the file's
 * own name, not its full path.
 */
package com.google.appinventor.components.runtime;

import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {
  final String prefix;
  PrefixFileFilter(String prefix) {
    this.prefix = prefix;
  }
  
  // 只接受名称不以该前缀开头的文件
  @Override
  public boolean accept(java.io.File pathname) {
    return !pathname.getName().startsWith(prefix);
  }
}
