/*
 * Binds cart rows from a list of ShowATCObject into a RecyclerView, showing each row's item name,
 * PO quantity, pending quantity, rate and dispatch quantity. Each row's remove label opens a
 * confirmation dialog and hands the position, the cart id and the whole list to ATCListener, which
 * does the removal. Each row's edit label opens a dialog for a new dispatch quantity. The new
 * quantity is checked against the pending quantity, written to the cart table through DbHelper,
 * and copied into both the row object and its label. The adapter keeps the caller's list by
 * reference, so the caller's changes to it show here.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Database.DbConst;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.Interface.ATCListener;
import i.d.dipl14.dukevendorapp.Pojo.ShowATCObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.ArrayList;
import java.util.List;

public class ATCAdapter extends RecyclerView.Adapter<ATCAdapter.ATCViewHolder> {
    Context context;
    List<ShowATCObject> data = new ArrayList<>();
    ATCListener atcListener;
    /**
     * One helper per adapter, made in the constructor; only the edit dialog uses it, to update
     * cart records.
     */
    DbHelper dbHelper;
    /**
     * Taken from the context's system service and used only for the two dialog layouts; rows are
     * inflated through LayoutInflater.from instead.
     */
    LayoutInflater layoutInflater;
    /**
     * Finds each row view's labels once, when RecyclerView creates the holder, so binding only
     * sets texts and listeners.
     */
    public class ATCViewHolder extends RecyclerView.ViewHolder {

        TextView lblDrNoATC,lblDrDateATC,lblLnNoATC,lblInvoiceNoATC,lblInvoiceDateATC,lblPoQtyATC,
                            lblPendingPOATC,lblPORateATC,lblDispatchQtyATC,lblRemoveItemATC;
        TextView lblItemName;
        TextView lblEdit;
        public ATCViewHolder(View view) {
            super(view);
            lblEdit = view.findViewById(R.id.lbleditItemATC);
            lblDrNoATC = view.findViewById(R.id.lblDrNoATC);
            lblDrDateATC = view.findViewById(R.id.lblDrDateATC);

            lblLnNoATC = view.findViewById(R.id.lblLnNoATC);
            lblInvoiceNoATC= view.findViewById(R.id.lblInvoiceNoATC);
            lblInvoiceDateATC = view.findViewById(R.id.lblInvoiceDateATC);

            lblPoQtyATC = view.findViewById(R.id.lblPoQtyATC);
            lblPendingPOATC = view.findViewById(R.id.lblPendingPOATC);
            lblPORateATC = view.findViewById(R.id.lblPORateATC);
            lblDispatchQtyATC = view.findViewById(R.id.lblDispatchQtyATC);
            lblRemoveItemATC = view.findViewById(R.id.lblRemoveItemATC);
            lblItemName = view.findViewById(R.id.lblItemATC);
        }
    }

    public ATCAdapter(Context context,List<ShowATCObject> data,ATCListener atcListener) {
        this.context = context;
        this.data = data;
        this.atcListener = atcListener;
        dbHelper = new DbHelper(context);
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public ATCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The parent is passed so its layout params apply, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_cart_list, parent, false);
        return new ATCViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ATCViewHolder holder, final int position) {
        // Held final so the edit dialog updates this same object, which the list also holds.
        final ShowATCObject showATCObject = data.get(position);
        holder.lblPoQtyATC.setText(CommonUses.getNAStringDash(showATCObject.getPOQty()));
        holder.lblPendingPOATC.setText(CommonUses.getNAStringDash(showATCObject.getPendingPOQty()));
        holder.lblPORateATC.setText(CommonUses.getNAStringDash(showATCObject.getPORate()));
        holder.lblDispatchQtyATC.setText(CommonUses.getNAStringDash(showATCObject.getDispatchQty()));

        holder.lblItemName.setText(data.get(position).getItmName());

        // Set again on every bind, replacing the listener left by whichever item this holder
        // showed before.
        holder.lblRemoveItemATC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click; its layout is inflated with no parent
                // because the dialog supplies the container.
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                View dialogLayout = layoutInflater.inflate(R.layout.dialog_delete, null);
                alertDialog.setView(dialogLayout);
                Button btnRemove = dialogLayout.findViewById(R.id.btnRemove);
                Button btnCancel = dialogLayout.findViewById(R.id.btnCancel);
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // The dialog is closed first, then the listener is called. The adapter
                        // neither changes data nor notifies RecyclerView; both are left to the
                        // listener.
                        atcListener.removeItemListener(position,data.get(position).getDispatchEntryAddToCartId(),data);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });
        holder.lblEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Edit Item");
                View layoutView = layoutInflater.inflate(R.layout.dialog_edit, null);
                alertDialog.setView(layoutView);
                // API 21 and above gets one drawable, older versions another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog.setIcon(R.drawable.ic_action_edit);
                } else {
                    alertDialog.setIcon(R.drawable.ic_edit_png);
                }
                final EditText txt = layoutView.findViewById(R.id.txtD);
                // The field starts with the row's current dispatch quantity string as held in the
                // row object.
                txt.setText(data.get(position).getDispatchQty());
                // AlertDialog's own button closes the dialog once this handler returns, whether
                // the value is accepted or refused.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pDispatchQtyString = txt.getText().toString().trim();
                        // A dispatch quantity that is empty or not a number is refused with a
                        // message, like one above the pending quantity.
                        double pPendingPOQuantityDouble = Double.parseDouble(CommonUses.removeZero(data.get(position).getPendingPOQty()));
                        double pDispatchQtyDouble;
                        try {
                            // Empty text also fails to parse, so it gets the same message as
                            // non-numeric text.
                            pDispatchQtyDouble = Double.parseDouble(pDispatchQtyString);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context, "Please Enter Dispatch Qty", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // the dispatch quantity may not exceed the pending PO quantity
                        if (pDispatchQtyDouble <= pPendingPOQuantityDouble) {
                            // Equal values are accepted: with a pending quantity of 10, entering
                            // 10 is saved and 10.5 is refused. The cart id is the record id, the
                            // vendor ledger id is stored as "", and the quantity is saved in
                            // double form, so "5" is stored as "5.0".
                            dbHelper.updateRecord(
                                    showATCObject.getDispatchEntryAddToCartId(),
                                    showATCObject.getItmName(),
                                    showATCObject.getPOQty(),
                                    showATCObject.getPendingPOQty(),
                                    showATCObject.getPORate(),
                                    String.valueOf(pDispatchQtyDouble),
                                    showATCObject.getItmId(),
                                    "",
                                    DbConst.TABLE_CART);
                            // The label and the row object in data take the text as typed.
                            showATCObject.setDispatchQty(pDispatchQtyString);
                            // Only this holder's label is changed; RecyclerView is not notified.
                            holder.lblDispatchQtyATC.setText(pDispatchQtyString);
                        } else {
                            // The limit is shown in double form, so a pending quantity of "10"
                            // reads "Value Can Not Greater Than 10.0".
                            Toast.makeText(context, "Value Can Not Greater Than " + pPendingPOQuantityDouble, Toast.LENGTH_SHORT).show();
                            txt.setText("");
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the live size of the shared list, so removals done by the listener change the
        // count.
        return data.size();
    }
}
