/*
 * Shows a list of VEObject records in RecyclerView rows inflated from item_ve, using the same
 * alternating even/odd row backgrounds as the rejection list. Each bind writes month, details and
 * total marks as the record returns them. Achieved marks pass through CommonUses.removeZeroUpTo2
 * first. Rows are display-only; no click listener is attached.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Pojo.VEObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class VEAdapter extends RecyclerView.Adapter<VEAdapter.VEViewHolder> {
    List<VEObject> data;
    Context context;

    public VEAdapter(Context context, List<VEObject> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public VEViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ve, viewGroup, false);
        return new VEViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VEViewHolder holder, int position) {
        // Both branches run on every bind, so a recycled row never keeps the stripe of the
        // position it showed before.
        if (position % 2 == 0) {
            holder.linearVEItem.setBackgroundColor(0x80E0EEEE);
        } else {
            holder.linearVEItem.setBackgroundColor(Color.parseColor("#2530B5A9"));
        }

        holder.lblMonth.setText(data.get(position).getMonthYr());
        holder.lblArchievedMarks.setText(CommonUses.removeZeroUpTo2(data.get(position).getAchivedMarks()));
        holder.lblDetails.setText(data.get(position).getDetails());
        holder.lblTotalMarks.setText(data.get(position).getTotalMarks());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class VEViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds view references found once at inflation. linearVEItem is the row container whose
         * background carries the stripe.
         */
        TextView lblMonth, lblTotalMarks, lblArchievedMarks, lblDetails;
        LinearLayout linearVEItem;

        public VEViewHolder(@NonNull View itemView) {
            super(itemView);
            lblMonth = itemView.findViewById(R.id.lblMonth);
            linearVEItem = itemView.findViewById(R.id.linearVEItem);
            lblDetails = itemView.findViewById(R.id.lblDetails);
            lblTotalMarks = itemView.findViewById(R.id.lblTotalMarks);
            lblArchievedMarks = itemView.findViewById(R.id.lblArchievedMarks);
        }
    }
}
