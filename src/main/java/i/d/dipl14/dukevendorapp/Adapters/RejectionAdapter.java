/*
 * Binds a list of RejectionObject records to RecyclerView rows inflated from item_rejection, one
 * row per list element. onCreateViewHolder inflates a row and RejViewHolder looks up its views.
 * onBindViewHolder then stripes the row by position and fills five labels through
 * CommonUses.getNAStringDash. It also wires the row's view button to pass that record's rejection
 * number to the RejectionListener given at construction. The constructor stores the list reference
 * itself, so the list's size at each getItemCount call decides how many rows exist.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.RejectionListener;
import i.d.dipl14.dukevendorapp.Pojo.RejectionObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class RejectionAdapter extends RecyclerView.Adapter<RejectionAdapter.RejViewHolder> {

    Context context;

    RejectionListener rejectionListener;
    List<RejectionObject> data;

    public RejectionAdapter(Context context, List<RejectionObject> data, RejectionListener rejectionListener) {
        this.context = context;
        this.data = data;
        this.rejectionListener = rejectionListener;
    }

    @NonNull
    @Override
    public RejViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the layout's own layout params apply
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rejection, viewGroup, false);
        return new RejViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RejViewHolder holder, int position) {
        try {
            // Even positions get one fixed background and odd positions the other, so rows
            // alternate. The color is set on every bind because a recycled holder keeps the
            // previous row's color.
            if (position % 2 == 0) {
                holder.linearRej.setBackgroundColor(0x80E0EEEE);
            } else {
                holder.linearRej.setBackgroundColor(Color.parseColor("#2530B5A9"));
            }
            holder.lblRejNo.setText(CommonUses.getNAStringDash(data.get(position).getRejectionNo()));
            holder.lblRejDate.setText(CommonUses.getNAStringDash(data.get(position).getRejectionDt()));
            holder.lblGRNNo.setText(CommonUses.getNAStringDash(data.get(position).getGRNNo()));
            holder.lblInvoiceNo.setText(CommonUses.getNAStringDash(data.get(position).getInvoiceNo()));
            holder.lblInvoiceDate.setText(CommonUses.getNAStringDash(data.get(position).getInvoiceDt()));
            // The click handler reads data at the position passed to this bind, so it reports
            // whichever record sits at that index when the button is tapped.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectionListener.rejectinListener(data.get(position).getRejectionNo());
                }
            });
            // StateListAnimator exists only from API 21, so older devices show the card without
            // the touch lift effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context,
                        R.animator.lift_on_touch);
                holder.cardView.setStateListAnimator(stateListAnimator);
            }
        } catch (Exception e) {
            // Any exception while binding is logged under the tag Error and not rethrown, so
            // binding stops at the failing step and later fields keep what the recycled row last
            // showed.
            Log.e("Error", e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binds reuse the references.
     * btnView is a LinearLayout acting as the tap target.
     */
    public class RejViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        LinearLayout linearRej, btnView;
        TextView lblRejNo, lblRejDate, lblGRNNo, lblInvoiceNo, lblInvoiceDate;

        public RejViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardItemRej);
            linearRej = itemView.findViewById(R.id.linearRej);
            lblRejNo = itemView.findViewById(R.id.lblRejNoRej);
            lblRejDate = itemView.findViewById(R.id.lblRejDateRej);
            lblGRNNo = itemView.findViewById(R.id.lblGRNNoRej);
            lblInvoiceNo = itemView.findViewById(R.id.lblInvoiceNoRej);
            lblInvoiceDate = itemView.findViewById(R.id.lblInvoiceDateRej);
            btnView = itemView.findViewById(R.id.linearViewItemRej);
        }
    }
}
