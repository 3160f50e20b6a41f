// Small stand-in for the unserved ir.mirrajabi searchdialog library, written from the app's callers.
package ir.mirrajabi.searchdialog.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    public BaseSearchDialogCompat(Context context) {
        super(context);
    }
}
