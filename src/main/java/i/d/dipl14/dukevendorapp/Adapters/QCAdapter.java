/*
 * Shows QCObject records as item_qc cards and reports taps on a card's download area to a
 * QcListener. onBindViewHolder passes every text field through CommonUses.getNAStringDash, and the
 * quantity fields first through CommonUses.removeZeroUpTo2, so all seven labels are set on each
 * bind. The listener receives the row position and that record's view link. On Lollipop and later
 * each bound card also gets a lift-on-touch animator.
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

import i.d.dipl14.dukevendorapp.Interface.QcListener;
import i.d.dipl14.dukevendorapp.Pojo.QCObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

/**
 * qcListener is called from the download area click of every row.
 */
public class QCAdapter extends RecyclerView.Adapter<QCAdapter.QCViewHolder> {
    Context context;
    List<QCObject> data;
    QcListener qcListener;


    public QCAdapter(Context context, List<QCObject> data, QcListener qcListener) {
        this.context = context;
        this.data = data;
        this.qcListener = qcListener;
    }

    @Override
    public QCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qc, parent, false);
        return new QCViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the card, the seven labels and the download area, looked up once per inflated item_qc
     * view.
     */
    public class QCViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView lblItemName, lblGRNNNo, lblInvoiceNo, lblRR, lblInvoiceQty, lblAccept, lblRej;
        LinearLayout linearDownload;

        public QCViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardItemQC);
            lblItemName = itemView.findViewById(R.id.lblItemNameQC);
            lblGRNNNo = itemView.findViewById(R.id.lblGRNNNo);
            lblInvoiceNo = itemView.findViewById(R.id.lblInvoiceDateQC);
            lblRR = itemView.findViewById(R.id.lblRRQC);
            lblInvoiceQty = itemView.findViewById(R.id.lblInvoiceQtyQC);
            lblAccept = itemView.findViewById(R.id.lblAcceptQC);
            lblRej = itemView.findViewById(R.id.lblRejQC);
            linearDownload = itemView.findViewById(R.id.linearViewDownload);

        }
    }

    @Override
    public void onBindViewHolder(QCViewHolder holder, final int position) {

        holder.lblItemName.setText(CommonUses.getNAStringDash(data.get(position).getItemName()));
        // Zeros are trimmed before the dash check, so getNAStringDash sees the trimmed quantity
        // rather than the raw one.
        holder.lblAccept.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getAcceptedQty())));
        holder.lblGRNNNo.setText(CommonUses.getNAStringDash(data.get(position).getGRNNo()));
        holder.lblInvoiceNo.setText(CommonUses.getNAStringDash(data.get(position).getInvoiceNo()));
        holder.lblInvoiceQty.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getInvoiceQty())));
        holder.lblRej.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getRejectedQty())));
        holder.lblRR.setText(CommonUses.getNAStringDash(data.get(position).getRejectionReasons()));

        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // position and link of the record it now shows.
        holder.linearDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qcListener.qcListener(position, data.get(position).getViewLink());
            }
        });

        // StateListAnimator exists only from API 21, so older devices get no touch animation. The
        // animator is loaded on every bind and assigned to this card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context,
                    R.animator.lift_on_touch);
            holder.cardView.setStateListAnimator(stateListAnimator);
        }
    }
}
