/*
 * Shows debit notes in a RecyclerView, one card per DebitObject in the list passed in. Each bind
 * fills the labels from the note, formatting both amounts through CommonUses.removeZeroUpTo2.
 * Tapping the download area passes the row position and the note's ROId to DebitNoteListener,
 * which decides what to do with them.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.DebitNoteListener;
import i.d.dipl14.dukevendorapp.Pojo.DebitObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class DebitAdapter extends RecyclerView.Adapter<DebitAdapter.DebitViewHolder> {

    List<DebitObject> data;
    Context context;
    DebitNoteListener debitNoteListener;
    private boolean isVisible = false;


    public DebitAdapter(Context context, List<DebitObject> data, DebitNoteListener debitNoteListener) {
        this.context = context;
        this.data = data;
        this.debitNoteListener = debitNoteListener;
    }

    @Override
    public DebitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates item_debit without attaching it, so RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_debit,parent,false);
        return new DebitViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(DebitViewHolder holder, final int position) {
        // This label, found by the id linearItemName, shows the reference vendor name.
        holder.lblItemName.setText(data.get(position).getRefVendorName());
        holder.lblGrandTotal.setText(CommonUses.removeZeroUpTo2(data.get(position).getGrandTotalAmt()));
        holder.lblType.setText(data.get(position).getType());
        holder.lblDate.setText(data.get(position).getDate());
        holder.lblDebitNoteNo.setText(data.get(position).getDebitNoteNo());
        // The label named lblToalQty is filled from getTotalAmt, while lblGrandTotal gets
        // getGrandTotalAmt.
        holder.lblToalQty.setText(CommonUses.removeZeroUpTo2(data.get(position).getTotalAmt()));


        holder.linearUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.linearDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's position and reads the ROId from data when the
                // tap happens.
                debitNoteListener.debitNoteListener(position,data.get(position).getROId());
            }
        });

    }

    public class DebitViewHolder extends RecyclerView.ViewHolder{

        TextView lblItemName,lblGrandTotal,lblType,lblDate,lblDebitNoteNo,lblToalQty,lblDebitNoteDate,
                lblRefVendor,lblRate;
        LinearLayout linearUp,linearDown,linearDownload;
        ImageView imgUp,imgDown;

        /**
         * Several declared views are never looked up here, for example lblDebitNoteDate,
         * lblRefVendor and lblRate, so they stay null.
         */
        public DebitViewHolder(View itemView) {
            super(itemView);

            lblItemName = itemView.findViewById(R.id.linearItemName);
            lblGrandTotal = itemView.findViewById(R.id.lblGrandTotal);
            lblType = itemView.findViewById(R.id.lblTypeDN);
            lblDate = itemView.findViewById(R.id.lblDateDN);
            lblDebitNoteNo = itemView.findViewById(R.id.lblDebitNoteNoDN);
            lblToalQty = itemView.findViewById(R.id.lblTotalQtyDN);
            linearUp = itemView.findViewById(R.id.linearUp);
            linearDown = itemView.findViewById(R.id.linearDown);
            linearDownload = itemView.findViewById(R.id.linearViewDownloadDN);
            imgDown = itemView.findViewById(R.id.imgDown);
            imgUp = itemView.findViewById(R.id.imgUp);
        }
    }
}
