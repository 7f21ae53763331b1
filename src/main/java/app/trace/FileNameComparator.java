/*
 * Orders files by their last name component only, case-sensitively, ignoring parent directories.
 */
package app.trace;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator<File> {
  @Override public int compare(File a, File b) {
    return a.getName().compareTo(b.getName());
  }
}
