/*
 * Shows pending purchase-order lines as cards with item name, rate, ordered quantity and pending
 * quantity. The three numeric strings are formatted locally to two decimal places by
 * removeZeroUpTo2 before display. Tapping a card sends the PendingOrderListener supplied at
 * construction six values: the position, item id, item name, getpOQty value, pending quantity and
 * getNo value.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.PendingOrderListener;
import i.d.dipl14.dukevendorapp.Pojo.PendingOrderObject;
import i.d.dipl14.dukevendorapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.PendingOrderviewHolder> {

    Context context;
    List<PendingOrderObject> data, filteredData;
    PendingOrderListener pendingOrderListener;

    public PendingOrderAdapter(Context context, List<PendingOrderObject> data, PendingOrderListener pendingOrderListener) {
        this.context = context;
        this.data = data;
        this.pendingOrderListener = pendingOrderListener;
    }


    public class PendingOrderviewHolder extends RecyclerView.ViewHolder {
        TextView lblOverDueDays, lblItemName, lblAmount, lblPOQty, lblPendingPOQty;

        CardView cardPO;

        public PendingOrderviewHolder(View itemView) {
            super(itemView);
            cardPO = itemView.findViewById(R.id.cardPO);
            lblItemName = itemView.findViewById(R.id.lblItemNamePO);
            lblAmount = itemView.findViewById(R.id.lblAmountPO);
            lblPOQty = itemView.findViewById(R.id.lblPOQtyPO);
            lblPendingPOQty = itemView.findViewById(R.id.lblPendingPOQtyPO);

        }
    }

    @Override
    public PendingOrderviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pending_order, parent, false);

        return new PendingOrderviewHolder(view);

    }

    @Override
    public void onBindViewHolder(final PendingOrderviewHolder holder, final int position) {

        holder.lblItemName.setText(data.get(position).getItmName());
        // The amount label shows getPoRate, and every numeric getter here must return parseable
        // text or binding throws.
        holder.lblAmount.setText(removeZeroUpTo2(data.get(position).getPoRate()));
        holder.lblPOQty.setText(removeZeroUpTo2(data.get(position).getPOQty()));
        holder.lblPendingPOQty.setText(removeZeroUpTo2(data.get(position).getPendingQty()));

        holder.cardPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingOrderListener.pendingOrderListener(position, data.get(position).getItmId(),
                        data.get(position).getItmName(), data.get(position).getpOQty(),
                        data.get(position).getPendingQty(), data.get(position).getNo()
                );
            }
        });

        // Loading and setting a StateListAnimator need API 21, so older devices show the card
        // without the lift_on_touch animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch);
            holder.cardPO.setStateListAnimator(stateListAnimator);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Parses the text as a float and formats it with no fraction digits, so "7.6" gives "8" under
     * DecimalFormat's default half-even rounding.
     */
    private String removeZero(String toString) {
        Float floatCurr = Float.parseFloat(toString);
        DecimalFormat newFormatter = new DecimalFormat("0");
        newFormatter.setMaximumFractionDigits(0);
        return newFormatter.format(floatCurr);
    }

    /**
     * Parses the text as a float and formats it with exactly two fraction digits, so "12.5"
     * becomes "12.50" and "3" becomes "3.00". Float.parseFloat throws NumberFormatException for
     * non-numeric text and NullPointerException for null. DecimalFormat uses the default locale's
     * symbols, so the separator may be a comma on some devices.
     */
    private String removeZeroUpTo2(String toString) {
        Float floatCurr = Float.parseFloat(toString);
        DecimalFormat newFormatter = new DecimalFormat("0.00");
        newFormatter.setMaximumFractionDigits(2);
        return newFormatter.format(floatCurr);
    }


}
