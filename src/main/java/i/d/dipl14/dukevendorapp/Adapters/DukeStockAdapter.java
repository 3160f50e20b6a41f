/*
 * Binds stock rows showing an item name and six quantities (minimum, maximum, store, rejected,
 * in-process rejected and pending PO), all tinted with the record's own colour code. Quantities
 * pass through CommonUses.removeZeroUpTo2, except store stock for "NOS" units, which is rounded to
 * a whole number.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Pojo.DukeStockObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.text.DecimalFormat;
import java.util.List;

public class DukeStockAdapter extends RecyclerView.Adapter<DukeStockAdapter.DukeStockViewHolder> {

    Context context;
    List<DukeStockObject> data;

    /**
     * The list is stored as given and indexed directly at bind time.
     */
    public DukeStockAdapter(Context context, List<DukeStockObject> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public DukeStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duke_stock, parent, false);
        return new DukeStockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DukeStockViewHolder holder, int position) {
        holder.lblItemName.setText(data.get(position).getItmName());
        holder.lblMin.setText(CommonUses.removeZeroUpTo2(data.get(position).getMinLevelStock()));
        // Counted items ("NOS") are shown without decimals
        if (data.get(position).getUMSymbol().equals("NOS")){
            // The unit check is case-sensitive, so "nos" takes the other branch; %.0f rounds half
            // up using the default locale, so "12.5" shows "13" and "12.4" shows "12". A
            // non-numeric value throws NumberFormatException.
            double d = Double.parseDouble(data.get(position).getFinalStoreStk());
            holder.lblStore.setText(String.format("%.0f", d));
        }else {
            holder.lblStore.setText(CommonUses.removeZeroUpTo2(data.get(position).getFinalStoreStk()));
        }

        holder.lblMax.setText(CommonUses.removeZeroUpTo2(data.get(position).getMaxLevelStock()));
        holder.lblRej.setText(CommonUses.removeZeroUpTo2(data.get(position).getRejectedStk()));
        holder.lblInPro.setText(CommonUses.removeZeroUpTo2(data.get(position).getInProcessRejStk()));
        holder.lblPenQty.setText(CommonUses.removeZeroUpTo2(data.get(position).getPendingPOQty()));
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else; the same colour is applied to all six
        // quantity labels but not to the item name.
        holder.lblStore.setTextColor(Color.parseColor(data.get(position).getColorCode()));
        holder.lblMin.setTextColor(Color.parseColor(data.get(position).getColorCode()));
        holder.lblMax.setTextColor(Color.parseColor(data.get(position).getColorCode()));
        holder.lblRej.setTextColor(Color.parseColor(data.get(position).getColorCode()));
        holder.lblInPro.setTextColor(Color.parseColor(data.get(position).getColorCode()));
        holder.lblPenQty.setTextColor(Color.parseColor(data.get(position).getColorCode()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Parses the value as a float and formats it with no fraction digits; DecimalFormat rounds
     * half-even, so "2.5" gives "2" and "3.5" gives "4". Float keeps about seven significant
     * digits, so large values can lose precision.
     */
    private String removeZero(String value){
        Float floa =  Float.parseFloat(value);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        decimalFormat.setMaximumFractionDigits(0);
        return decimalFormat.format(floa);
    }

    public class DukeStockViewHolder extends RecyclerView.ViewHolder{

        TextView lblItemName, lblMin, lblMax, lblStore, lblRej, lblInPro, lblPenQty;

        /**
         * Finds the seven labels once per inflated row so binding only sets text and colour.
         */
        public DukeStockViewHolder(View itemView) {
            super(itemView);

            lblItemName = itemView.findViewById(R.id.lblItemNameDS);
            lblMin = itemView.findViewById(R.id.lblMin);
            lblMax = itemView.findViewById(R.id.lblMax);
            lblStore = itemView.findViewById(R.id.lblStore);
            lblRej = itemView.findViewById(R.id.lblRej);
            lblInPro = itemView.findViewById(R.id.lblInPro);
            lblPenQty = itemView.findViewById(R.id.lblPenQty);
        }
    }
}
