/*
 * Binds a list of purchase order item lines into pendingpo_popup_cardview rows for a RecyclerView,
 * one row per list entry. Each row gets a stripe colour by position parity and shows the dispatch
 * date, item name, ordered quantity, rate and dispatched quantity as raw strings, with no number
 * formatting.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Activities.PendingOrderActivity;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispatchObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderPopUpAdapter extends RecyclerView.Adapter<PurchaseOrderPopUpAdapter.DelayViewHolder> {
    Context context;
    List<PurchaseDispatchObject> data;
    View lineView;
    PrefsManager prefsManager;
    List<PurchaseDispatchObject> parchaseObjectList = new ArrayList<PurchaseDispatchObject>();
    /**
     * Log lines from this adapter use PendingOrderActivity's simple name as their tag.
     */
    private String TAG = PendingOrderActivity.class.getSimpleName();

    ProgressDialog progress;


    public PurchaseOrderPopUpAdapter(Context context, List<PurchaseDispatchObject> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public PurchaseOrderPopUpAdapter.DelayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pendingpo_popup_cardview, parent, false);
        return new PurchaseOrderPopUpAdapter.DelayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseOrderPopUpAdapter.DelayViewHolder holder, final int position) {
        // Even positions get the second colour and odd ones the first, so neighbouring rows
        // differ.
        if ((position % 2) == 1) {
            holder.lineView.setBackgroundColor(Color.parseColor("#14c719"));
        } else {
            holder.lineView.setBackgroundColor(Color.parseColor("#00BCD4"));
        }
        // The date label here shows the dispatch date, while the popup rows built in
        // PurchaseOrderAdapter put the due date in the same view.
        holder.lblDate.setText(data.get(position).getDispatchDt());

        holder.lblItemName.setText(data.get(position).getItmName());
        holder.ordQty.setText(data.get(position).getPOQty());
        holder.rate.setText(data.get(position).getRate());
        Log.d(TAG, "qty is " + data.get(position).getDQty());
        holder.disPatchQty.setText(data.get(position).getDQty());

    }


    /**
     * Looks up the row views once per holder so binding does not repeat findViewById; colorLinear
     * is the stripe view that binding colours.
     */
    public class DelayViewHolder extends RecyclerView.ViewHolder {
        public TextView lblDate, lblItemName, ordQty, rate, disPatchQty;
        View lineView;

        public DelayViewHolder(View itemView) {
            super(itemView);

            lblDate = itemView.findViewById(R.id.lblDate);
            lblItemName = itemView.findViewById(R.id.lblItemName);
            ordQty = itemView.findViewById(R.id.ordQty);
            rate = itemView.findViewById(R.id.rate);
            disPatchQty = itemView.findViewById(R.id.disPatchQty);
            lineView = itemView.findViewById(R.id.colorLinear);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference from the constructor, so its current size is what counts.
        return data.size();
    }


}
