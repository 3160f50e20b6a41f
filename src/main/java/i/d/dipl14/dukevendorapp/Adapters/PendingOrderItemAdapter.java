/*
 * Fills a list with purchase-order rows, one per POItemObject, showing its date, order number,
 * ordered quantity and pending quantity. Rows are tinted alternately by position and have no click
 * handling.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Pojo.POItemObject;
import i.d.dipl14.dukevendorapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class PendingOrderItemAdapter extends RecyclerView.Adapter<PendingOrderItemAdapter.POItemViewHolder> {

    Context context;
    List<POItemObject> data;

    public PendingOrderItemAdapter(Context context, List<POItemObject> data) {
        this.context = context;
        this.data = data;
    }

    public class POItemViewHolder extends RecyclerView.ViewHolder {

        TextView lblItemNameD,  lblPendingD, lblPOQtyD,lblDispatchDateD;

        LinearLayout linearPOItemMAin;
        public POItemViewHolder(View itemView) {
            super(itemView);
            linearPOItemMAin = itemView.findViewById(R.id.linearPOItemMAin);
            lblItemNameD = itemView.findViewById(R.id.lblItemNameDPO);
            lblPOQtyD = itemView.findViewById(R.id.lblPOQtyDPO);
            lblPendingD = itemView.findViewById(R.id.lblPendingDPO);
            lblDispatchDateD = itemView.findViewById(R.id.lblDispatchDateDPO);

        }
    }

    @Override
    public POItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_po_in_dilaog, parent, false);

        return new POItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(POItemViewHolder holder, int position) {

        // Even positions (0, 2, 4…) get 0x80E0EEEE, an ARGB value with alpha 0x80. Odd positions
        // get "#2530b5a9", which parseColor reads as #AARRGGBB with alpha 0x25. Both branches set
        // a colour, so a recycled row never keeps the shade from its previous position.
        if (position % 2 == 0) {
            holder.linearPOItemMAin.setBackgroundColor(0x80E0EEEE);
        } else {
            holder.linearPOItemMAin.setBackgroundColor(Color.parseColor("#2530b5a9"));
        }

        holder.lblDispatchDateD.setText(data.get(position).getPODt());
        // The label named for the item name shows getPONo.
        holder.lblItemNameD.setText(data.get(position).getPONo());
        holder.lblPendingD.setText(removeZeroUpTo2(data.get(position).getPendingQty()));
        holder.lblPOQtyD.setText(removeZeroUpTo2(data.get(position).getPOQty()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Parses the text as a float and formats it with no fraction digits, so "2.0" gives "2".
     */
    private String removeZero(String toString) {
        Float floatCurr = Float.parseFloat(toString);
        DecimalFormat newFormatter = new DecimalFormat("0");
        newFormatter.setMaximumFractionDigits(0);
        return newFormatter.format(floatCurr);
    }

    /**
     * Parses the text as a float and formats it with exactly two fraction digits, so "4.5" shows
     * as "4.50". Null or non-numeric quantities throw during binding, and the decimal separator
     * follows the default locale.
     */
    private String removeZeroUpTo2(String toString) {
        Float floatCurr = Float.parseFloat(toString);
        DecimalFormat newFormatter = new DecimalFormat("0.00");
        newFormatter.setMaximumFractionDigits(2);
        return newFormatter.format(floatCurr);
    }
}
