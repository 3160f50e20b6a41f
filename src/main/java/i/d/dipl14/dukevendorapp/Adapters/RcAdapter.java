/*
 * Shows RcObject records as item_rc cards whose date column depends on the type string given to
 * the constructor, and forwards taps on a card's download area to an RcPdfListener. For type
 * EFFECTIVE the column is titled Eff. Date and shows the effective date; for INEFFECTIVE it is
 * Ineff. Date with the ineffective date. The record number and date are shown as they arrive, and
 * the listener gets the row position, record id and record date.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.RcPdfListener;
import i.d.dipl14.dukevendorapp.Pojo.RcObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class RcAdapter extends RecyclerView.Adapter<RcAdapter.RcViewHolder> {
    Context context;
    List<RcObject> data;
    /**
     * Fixed for the adapter's lifetime and matched case-sensitively in onBindViewHolder; a null
     * value makes the switch throw NullPointerException.
     */
    String type;
    RcPdfListener rcPdfListener;


    public RcAdapter(Context context, List<RcObject> data, String type, RcPdfListener rcPdfListener) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.rcPdfListener = rcPdfListener;
    }

    @Override
    public RcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc, parent, false);
        return new RcViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RcViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView lblDateTitle, lblDateRc, lblOrderNoRc, toDate;
        LinearLayout linearDownload;

        public RcViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardItemRc);
            lblDateTitle = itemView.findViewById(R.id.lblDateTitle);
            linearDownload = itemView.findViewById(R.id.linearDownload);
            lblDateRc = itemView.findViewById(R.id.lblDateRc);
            lblOrderNoRc = itemView.findViewById(R.id.lblOrderNoRc);
            toDate = itemView.findViewById(R.id.toDate);
        }
    }

    @Override
    public void onBindViewHolder(RcViewHolder holder, final int position) {
        // Any type other than the two cases leaves the title and date labels as the layout or an
        // earlier bind left them.
        switch (type) {
            case "EFFECTIVE":
                holder.lblDateTitle.setText("Eff. Date");
                holder.lblDateRc.setText(CommonUses.getNAStringDash(data.get(position).getEffectiveDt()));
                break;
            case "INEFFECTIVE":
                holder.lblDateTitle.setText("Ineff. Date");
                holder.lblDateRc.setText(CommonUses.getNAStringDash(data.get(position).getInEffectiveDt()));
                break;
        }
        // Unlike the dates above, these two values are set without getNAStringDash.
        holder.lblOrderNoRc.setText(data.get(position).getRCNO());
        holder.toDate.setText(data.get(position).getRCDt());
        holder.linearDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time; the id and date are read from data only when
                // the tap happens.
                rcPdfListener.pdfListener(position, data.get(position).getRCId(), data.get(position).getRCDt());
            }
        });
        // Same lift animation as the QC cards, applied only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context,
                    R.animator.lift_on_touch);
            holder.cardView.setStateListAnimator(stateListAnimator);
        }
    }
}
