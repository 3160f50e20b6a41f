// Small stand-in for the unserved ir.mirrajabi searchdialog library, written from the app's callers.
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
