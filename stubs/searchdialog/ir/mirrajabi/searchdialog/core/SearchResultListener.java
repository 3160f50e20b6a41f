// Small stand-in for the unserved ir.mirrajabi searchdialog library, written from the app's callers.
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
