/*
 * Shows dispatch-entry rows in a RecyclerView, each with a quantity field and a check box, and
 * writes checked rows to the local table "tbl_dispatch_entry" through DbHelper. The adapter keeps
 * two lists: filteredData is the full list given to the constructor, and data is the list on
 * screen, which the filter replaces. editQtyList and the database row keys are indexed by position
 * in the full list, so binds and listeners map a shown position through fullIndex. Typing a
 * quantity checks it against the row's tolerance to enable or disable the check box, and the last
 * parsable value is kept in editQtyList so a rebind shows it again.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.DentryListener;
import i.d.dipl14.dukevendorapp.Pojo.DEntryObject;
import i.d.dipl14.dukevendorapp.Pojo.EditQty;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.ArrayList;
import java.util.List;

public class DEntryAdapter extends RecyclerView.Adapter<DEntryAdapter.DEntryViewHolder> implements Filterable {

    Context context;
    /**
     * The rows on screen. It starts as the same list as filteredData and is replaced by
     * publishResults, so positions passed to the holder index into this list.
     */
    List<DEntryObject>data;
    LayoutInflater layoutInflater;
    List<EditQty>editQtyList;
    /**
     * The full, unfiltered list. The filter always searches this one, and fullIndex uses it to
     * turn a shown position into a stable index.
     */
    List<DEntryObject> filteredData ;
    DentryListener dentryListener;
    /**
     * Used by the check box listener to insert, update or delete the row in "tbl_dispatch_entry".
     */
    DbHelper dbHelper;

    public DEntryAdapter(Context context, List<DEntryObject> data, List<EditQty> editQtyList,DentryListener dentryListener) {
        this.context = context;
        this.data = data;
        this.filteredData = data;
        this.dentryListener = dentryListener;
        this.editQtyList = editQtyList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       dbHelper = new DbHelper(context);
    }

    @Override
    public DEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_dispatch_entry,parent,false);
        return new DEntryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matching rows are bound.
        return data.size();
    }

    @Override
    public void onBindViewHolder(DEntryViewHolder holder, final int position) {
        // Each numeric label goes through removeZeroUpTo2 and then getNAStringDash. The check box
        // listener later reads these display strings back and saves them as they are shown.
        holder.lblItemName.setText(CommonUses.getNAStringDash(data.get(position).getItmName()));
        holder.lblPending.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPendingQty())));
        holder.lblPO.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPOQty())));
        holder.lblRate.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getPORate())));
        // editQtyList follows the full list, so it is read at the row's index there.
        // A stored quantity is shown with no decimals, e.g. "12.6" becomes "13".
        if (!editQtyList.get(fullIndex(position)).getEditQty().isEmpty())
        {
            // editQtyList holds values written by afterTextChanged as String.valueOf(Double), for
            // example "5.0", so formatting here shows "5".
            Double qty = Double.parseDouble(editQtyList.get(fullIndex(position)).getEditQty());
            holder.txtQty.setText(CommonUses.getNAStringDash(String.format("%.0f",qty)));
        }else {
            holder.txtQty.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(editQtyList.get(fullIndex(position)).getEditQty())));
        }
        // Checking locks the quantity field and saves the row. Unchecking makes the field editable
        // again and deletes the saved row.
        holder.checkedTextView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state. The listener is added again on every bind, and it
                // captures this bind's position.
                if (b)
                {
                    holder.txtQty.setFocusable(false);
                    holder.txtQty.setBackground(ContextCompat.getDrawable(context,R.drawable.border_black_color));

                    // The listener is told only when the box is checked. Unchecking does not call
                    // checkedListener.
                    dentryListener.checkedListener(b);
                    String itemName = holder.lblItemName.getText().toString();
                    String poQty = holder.lblPO.getText().toString();
                    String pendingQty = holder.lblPending.getText().toString();
                    // The quantity comes from the field's current text, not from editQtyList, so
                    // it is what the user sees at the moment of checking.
                    String qty = holder.txtQty.getText().toString();
                    String itmId = data.get(position).getItmId();
                    String rate = holder.lblRate.getText().toString();
                    String vendorLgrId = data.get(position).getVendorLgrId();

                    // The row key is the row's index in the full list as a string, so checking the
                    // same row again updates its record instead of adding a second one.
                    if (!dbHelper.checkIsDataAlreadyInDBorNot(String.valueOf(fullIndex(position)),"tbl_dispatch_entry")){
                        dbHelper.insertData(String.valueOf(fullIndex(position)) ,itemName,poQty,pendingQty,rate,qty,itmId,vendorLgrId,"tbl_dispatch_entry");
                    }else {
                        dbHelper.updateRecord(String.valueOf(fullIndex(position)) ,itemName,poQty,pendingQty,rate,qty,itmId,vendorLgrId,"tbl_dispatch_entry");
                    }
                }else if (!b){
                    holder.txtQty.setBackground(ContextCompat.getDrawable(context,R.drawable.border_duke_color));
                    holder.txtQty.setFocusable(true);
                    holder.txtQty.setFocusableInTouchMode(true);
                    holder.txtQty.setEnabled(true);
                    dbHelper.deleteRow(String.valueOf(fullIndex(position)),"tbl_dispatch_entry");
                }
            }
        });
        // A CompoundButton changes its checked state before it runs its click listener, so
        // isChecked here already reflects this click.
        holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkedTextView.isChecked())
                {
                    dentryListener.checkBoxHideShowListener(position,"isChecked");
                }else
                {
                    dentryListener.checkBoxHideShowListener(position,"isNotChecked");

                }
            }
        });


        holder.txtQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty or non-numeric entry makes parseDouble throw. The exception is
                // swallowed, so the check box keeps whatever enabled state it had.
                String val = holder.txtQty.getText().toString().trim();
                try{
                    if (val != null || !val.equals("")){
                        Double enterValue = Double.parseDouble(val);
                        if (!val.isEmpty())
                        {
                                // The limit is the row's tolerance, formatted by removeZeroUpTo2
                                // and parsed back. For example, with a tolerance of "10", typing
                                // 12 sets the error and disables the check box, and typing 10
                                // enables it again.
                                if (enterValue <= Double.parseDouble(CommonUses.removeZeroUpTo2(data.get(position).getTolerance())))
                            {
                                holder.checkedTextView.setEnabled(true);
                                holder.txtQty.setError(null);

                            }else {
                                holder.txtQty.setError("Can not be Greater than PenQty");
                                holder.checkedTextView.setEnabled(false);


                            }
                        }
                    }
                }
                catch (Exception e){

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    if (editable != null || !editable.equals("")){
                        String enterValue = String.valueOf(editable);
                            // Empty or non-numeric text throws here and is only logged, so
                            // editQtyList keeps the last valid value.
                            Double dVal = Double.parseDouble(enterValue);
                            // Written at the full-list index so the value survives filtering and
                            // is shown again on the next bind.
                            editQtyList.get(fullIndex(position)).setEditQty(String.valueOf(dVal));
                    }
                }catch (Exception e){
                    Log.d("tag", "Exception after "+e.getMessage());

                }

            }
        });


    }


    @Override
    public Filter getFilter() {
        // An empty query restores the full list. "?abc" keeps rows whose item name contains
        // "abc" in any case. "/12" keeps rows whose rate starts with "12".
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only computes the rows; publishResults swaps them in on the UI thread.
                String charString = charSequence.toString();
                // Starting from the shown list means a non-empty query with neither "?" nor "/"
                // leaves the rows as they are.
                List<DEntryObject> shown = data;
                if (charString.isEmpty()) {
                    shown = filteredData;
                }else {

                    List<DEntryObject> filtereds = new ArrayList<>();
                    // "?" prefix filters by item name
                    if (charString.contains("?")){


                        // The marker is matched with contains, not as a prefix, and
                        // removeFirstChar drops whatever the first character is. Both branches add
                        // to the same filtereds list, so a query containing both markers returns
                        // the name matches followed by the rate matches.
                        for (DEntryObject name: filteredData){

                            if (name.getItmName().toLowerCase().contains(removeFirstChar(charString).toLowerCase())){
                                filtereds.add(name);

                            }
                        }
                        shown = filtereds;
                    }

                    // "/" prefix filters by PO rate
                    if (charString.contains("/"))
                    {
                        // charString is only shortened here, so the "?" branch above always sees
                        // the original query.
                        charString = removeFirstChar(charString);
                        for (DEntryObject row: filteredData)
                        {


                            if (CommonUses.removeZero(row.getPORate()).startsWith(charString)){
                                filtereds.add(row);
                            }



                        }
                        shown = filtereds;
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole shown list is swapped and redrawn. The full list in filteredData is
                // never changed by filtering.
                data = (List<DEntryObject>) filterResults.values;
                DEntryAdapter.this.notifyDataSetChanged();
            }
        };
    }
    /** The index in the full list of the row shown at this position. */
    private int fullIndex(int position) {
        // Uses List.indexOf on the full list, so it returns the first element equal to the shown
        // row, or -1 when the row is not in the full list.
        return filteredData.indexOf(data.get(position));
    }

    public String removeFirstChar(String s){
        // Throws StringIndexOutOfBoundsException on an empty string. The filter calls it only for
        // non-empty queries.
        return s.substring(1);
    }

    public class DEntryViewHolder extends RecyclerView.ViewHolder{

        public TextView lblItemName,lblPO,lblPending,lblRate;
        public EditText txtQty;
        CheckBox checkedTextView;

        public DEntryViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(R.id.checkBoxDispatchEntry);
            lblItemName = itemView.findViewById(R.id.lblItemNameDE);
            lblPO = itemView.findViewById(R.id.lblPODE);
            lblPending = itemView.findViewById(R.id.lblPendingDE);
            lblRate = itemView.findViewById(R.id.lblRateDE);
            txtQty = itemView.findViewById(R.id.txtQtyDE);

        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever filtering moves a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a recycled holder is reused only for the
        // same position.
        return position;
    }


}
