/*
 * Backs a filterable ListView of dispatch entry rows. Each row has a checkbox and an editable
 * quantity field. The adapter holds two lists: filteredData keeps the full list from the
 * constructor, and data holds the rows currently shown, which the filter replaces. fullIndex turns
 * a shown position into a full-list index. That index keys editQtyList, which stores the typed
 * quantities, and the tbl_dispatch_entry record for the row. Typing checks the quantity against
 * the row's tolerance and stores it in editQtyList. Checking the box writes the row's shown values
 * to the table, and unchecking deletes that record.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.DentryListener;
import i.d.dipl14.dukevendorapp.Pojo.DEntryObject;
import i.d.dipl14.dukevendorapp.Pojo.EditQty;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.ArrayList;
import java.util.List;

public class DAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Rows currently shown; starts as the same list as filteredData and is replaced on each
     * publishResults.
     */
    List<DEntryObject> data;
    /**
     * Assigned only in the constructor, so it always holds the full list. Filtering searches it
     * and fullIndex looks rows up in it.
     */
    List<DEntryObject> filteredData;
    /**
     * Indexed by the row's position in the full list (filteredData), so it must have at least as
     * many entries.
     */
    List<EditQty> editQtyList;
    LayoutInflater layoutInflater;
    DbHelper dbHelper;
    DentryListener dentryListener;

    private int lastFocussedPosition = -1;
    public DAdapter(Context context, List<DEntryObject> data, List<EditQty> editQtyList,DentryListener dentryListener) {
        this.context = context;
        this.data = data;
        // Both fields share one list at first, so before any filtering fullIndex(position) is the
        // position itself, as long as no two rows are equal.
        this.filteredData = data;
        this.editQtyList = editQtyList;
        this.dentryListener = dentryListener;
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        dbHelper = new DbHelper(context);

    }

    @Override
    public int getCount() {
        // Counts shown rows only, so the count drops while a filter is applied.
        return data.size();
    }

    @Override
    public DEntryObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The shown position is used as the id, so a row's id changes when a filter is applied.
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Every position is its own view type, so ListView only hands back a convertView built for
        // that same position. This is why the listeners bound once with a captured position stay
        // correct. ListView needs at least one type, even for an empty list.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getViewTypeCount, giving each shown position its own type.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Viewholder viewholder;
        // Listeners are set only when a row's view is first created; they read the row at its
        // position when they run. Texts and the checkbox are set below on every bind, since after
        // filtering the position may hold another item.
        if (convertView == null) {

            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.item_dispatch_entry, null);
            viewholder = new Viewholder();
            viewholder.checkedTextView = convertView.findViewById(R.id.checkBoxDispatchEntry);
            convertView.setTag(viewholder);
            viewholder.lblItemName = convertView.findViewById(R.id.lblItemNameDE);
            viewholder.lblPO = convertView.findViewById(R.id.lblPODE);
            viewholder.lblPending = convertView.findViewById(R.id.lblPendingDE);
            viewholder.lblRate = convertView.findViewById(R.id.lblRateDE);
            viewholder.txtQty = convertView.findViewById(R.id.txtQtyDE);

            final Viewholder finalViewholder = viewholder;
            viewholder.checkedTextView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // setChecked during binding also fires this listener when the stored state
                    // differs from the view. So binding a checked row inserts or updates its
                    // record, and binding an unchecked one deletes it.
                    if (b) {

                        // The field stops taking focus while checked; the unchecked branch
                        // restores focusable, focusable-in-touch-mode and enabled.
                        finalViewholder.txtQty.setFocusable(false);
                        finalViewholder.txtQty.setBackground(ContextCompat.getDrawable(context, R.drawable.border_black_color));
                        // Only checking calls checkedListener; unchecking does not notify the
                        // listener.
                        dentryListener.checkedListener(b);
                        // Names, quantities and rate are read from the labels, so their displayed
                        // formatting is stored. Item id and vendor ledger id come from the row
                        // object, and the dispatch quantity is the field's current text.
                        String pItemStr = finalViewholder.lblItemName.getText().toString();
                        String pOrderStr = finalViewholder.lblPO.getText().toString();
                        String pEndingStr = finalViewholder.lblPending.getText().toString();
                        String pDispatchQtyStr = finalViewholder.txtQty.getText().toString();
                        String pItemIdStr = data.get(position).getItmId();
                        String pRateStr = finalViewholder.lblRate.getText().toString();
                        String pVendorLgrIdStr = data.get(position).getVendorLgrId();
                        // the row's index in the full list serves as the record id
                        if (!dbHelper.checkIsDataAlreadyInDBorNot(String.valueOf(fullIndex(position)),"tbl_dispatch_entry")) {
                            // The first check inserts the row and later checks update it, so each
                            // item keeps one record.
                            dbHelper.insertData(String.valueOf(fullIndex(position)),
                                    pItemStr,
                                    pOrderStr,
                                    pEndingStr,
                                    pRateStr,
                                    pDispatchQtyStr,
                                    pItemIdStr,
                                    pVendorLgrIdStr,
                                    "tbl_dispatch_entry");
                        } else {
                            dbHelper.updateRecord(String.valueOf(fullIndex(position)), pItemStr, pOrderStr,
                                    pEndingStr, pRateStr, pDispatchQtyStr, pItemIdStr,pVendorLgrIdStr,
                                    "tbl_dispatch_entry");
                        }
                    } else if (!b) {
                        // Unchecking makes the field editable again and deletes the stored record.
                        finalViewholder.txtQty.setBackground(ContextCompat.getDrawable(context,R.drawable.border_duke_color));
                        finalViewholder.txtQty.setFocusable(true);
                        finalViewholder.txtQty.setFocusableInTouchMode(true);
                        finalViewholder.txtQty.setEnabled(true);
                        dbHelper.deleteRow(String.valueOf(fullIndex(position)),"tbl_dispatch_entry");
                    }
                }
            });

            viewholder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalViewholder.checkedTextView.isChecked()) {
                        dentryListener.checkBoxHideShowListener(position, "isChecked");
                    } else {
                        dentryListener.checkBoxHideShowListener(position, "isNotChecked");
                    }
                }
            });

            viewholder.txtQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field itself, trimmed, rather than the CharSequence passed in.
                    String pDispatchQtyStr = finalViewholder.txtQty.getText().toString().trim();
                    try {
                        // Empty text skips the check, so the checkbox and error keep whatever
                        // state they last had.
                        if (pDispatchQtyStr == null || pDispatchQtyStr.equals("")) {
                        } else {
                            Double pQtyDouble =
                                    Double.parseDouble(pDispatchQtyStr);
                            if (pDispatchQtyStr.isEmpty())
                                pQtyDouble = 0.0;
                            // quantities above the tolerance disable the checkbox
                            if (pQtyDouble <= Double.parseDouble(CommonUses.removeZeroUpTo2(data.get(position).getTolerance()))) {
                                finalViewholder.checkedTextView.setEnabled(true);
                                finalViewholder.txtQty.setError(null);
                            } else {
                                finalViewholder.txtQty.setError("Can not be Greater than PenQty");
                                finalViewholder.checkedTextView.setEnabled(false);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s == null || s.equals("")) {
                        } else {
                            // Stored under the full-list index, so the value follows the item
                            // across filters, and in double form, so "5" becomes "5.0". Empty text
                            // fails the parse and is logged, so clearing the field keeps the
                            // previous stored value.
                            editQtyList.get(fullIndex(position)).setEditQty(String.valueOf(Double.parseDouble(String.valueOf(s))));
                        }
                    } catch (Exception ex) {
                        Log.d("tag", "Exception after "+ex.getMessage());
                    }
                }
            });
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        if (viewholder != null) {
            viewholder.lblItemName.setText(CommonUses.getNAStringDash(data.get(position).getItmName()));
            viewholder.lblPending.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPendingQty())));
            viewholder.lblPO.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPOQty())));
            viewholder.lblRate.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPORate())));
            // Setting the text fires the watcher above, so every bind re-runs the tolerance check
            // and writes the value back to editQtyList.
            viewholder.txtQty.setText(CommonUses.getNAStringDash(CommonUses.removeZero(editQtyList.get(fullIndex(position)).getEditQty())));
            // Digits only, with no decimal flag.
            viewholder.txtQty.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewholder.checkedTextView.setChecked(data.get(position).getChecked());
            // Replaces any click listener on the checkbox with the row object's own listener, on
            // every bind.
            viewholder.checkedTextView.setOnClickListener(data.get(position).mRowItemData_ClickListener);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        return new Filter() {
            // "?" prefix filters by item name, "/" prefix by the start of the PO rate
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // "?" anywhere filters by item name and "/" filters by PO rate prefix; both drop
                // the first character. For example, "?bolt" matches names containing "bolt", and
                // "/12" matches rates starting with "12". If both marks are present, both matches
                // are added to one list. Text with neither mark leaves the shown list unchanged.
                // Only computes the rows; publishResults swaps them in on the UI thread.
                String charString = charSequence.toString();
                // Neither mark leaves this value, the list already shown.
                List<DEntryObject> shown = data;
                if (charString.isEmpty()) {
                    // Empty text brings back the full list.
                    shown = filteredData;
                } else {
                    List<DEntryObject> filteredList = new ArrayList<>();
                    if (charString.contains("?")) {
                        for (DEntryObject filteredRow : filteredData) {
                            // The text is lowercased before its first character is dropped, so the
                            // match ignores case. For example, "?Bolt" becomes "bolt".
                            String pItemName = charString.toLowerCase();
                            pItemName = removeFirstChar(pItemName);
                            if (filteredRow.getItmName().toLowerCase().contains(pItemName)) {
                                filteredList.add(filteredRow);
                            }
                        }
                        shown = filteredList;
                    }
                    if (charString.contains("/")) {
                        // Reassigned here, so the rate match uses the text after its first
                        // character. For example, "/12" becomes "12" and is compared to each rate
                        // after removeZero.
                        charString = removeFirstChar(charString);
                        for (DEntryObject filteredRow : filteredData) {
                            if (CommonUses.removeZero(filteredRow.getPORate()).startsWith(charString)) {
                                filteredList.add(filteredRow);
                            }
                        }
                        shown = filteredList;
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the shown list is swapped; filteredData and editQtyList stay as they were,
                // and fullIndex still maps rows to the same indices.
                data = (List<DEntryObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /** The index in the full list of the row shown at this position. */
    private int fullIndex(int position) {
        // indexOf compares with equals, so if two rows are equal, both map to the first one's
        // index.
        return filteredData.indexOf(data.get(position));
    }

    public String removeFirstChar(String data) {
        // Callers only pass filter text that contains a mark, so the text here is never empty.
        return data.substring(1);
    }


    /**
     * Stored as the row view's tag so recycled views skip the findViewById calls.
     */
    public class Viewholder {
        CheckBox checkedTextView;
        TextView lblItemName, lblPO, lblPending, lblRate;
        EditText txtQty;
    }
}
