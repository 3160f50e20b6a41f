/*
 * Binds the dispatch records for a single item inside a dialog list, one row per
 * DispatchItemDetailsObject. Rows alternate between two background colours by position, and the
 * text colour comes from the type string given at construction, using the same red, blue and green
 * scheme as the delay list. Each label shows "-" when its field is empty, and rate and quantities
 * are formatted to two decimals first.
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

import i.d.dipl14.dukevendorapp.Pojo.DispatchItemDetailsObject;
import i.d.dipl14.dukevendorapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class DispatchItemAdapter extends RecyclerView.Adapter<DispatchItemAdapter.DispatchItemViewHolder> {

    Context context;
    List<DispatchItemDetailsObject> data;
    String type;


    public DispatchItemAdapter(Context context, List<DispatchItemDetailsObject> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;

    }

    @Override
    public DispatchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_dispatch_in_dilaog,parent,false );
        return new DispatchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DispatchItemViewHolder holder, int position) {

        // Even positions get one background and odd positions the other, giving a striped list.
        if(position %2 ==0){
            holder.linearMain.setBackgroundColor(0x80E0EEEE);
        } else {
            holder.linearMain.setBackgroundColor(Color.parseColor("#2530B5A9"));

        }
        // The comparison ignores case. A type other than these three applies no text colour.
        if (type.equalsIgnoreCase("DELAY"))
        {
            setTextColor(Color.RED,holder);

        }else if (type.equalsIgnoreCase("TODAY")){
            setTextColor(Color.BLUE,holder);
        }else if (type.equalsIgnoreCase("TOMORROW"))
        {
            setTextColor(Color.parseColor("#348f0a"),holder);

        }


        // This label shows the PO number. For the numeric fields getNAString runs after
        // removeZeroUpTo2, which passes an empty value through, so it becomes "-".
        holder.lblItemNameD.setText(getNAString(data.get(position).getPONo()));
        holder.lblDispatchDateD.setText(getNAString(data.get(position).getDispatchDt()));
        holder.lblRateD.setText(getNAString(removeZeroUpTo2(data.get(position).getRate())));
        holder.lblPOQtyD.setText(getNAString(removeZeroUpTo2(data.get(position).getPOQty())));
        holder.lblPendingD.setText(getNAString(removeZeroUpTo2(data.get(position).getPendingPOQty())));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DispatchItemViewHolder extends RecyclerView.ViewHolder {

        TextView lblItemNameD, lblDispatchDateD, lblRateD, lblPOQtyD, lblPendingD;
        LinearLayout linearMain;
        public DispatchItemViewHolder(View itemView) {
            super(itemView);
            linearMain = itemView.findViewById(R.id.linearMian);
            lblItemNameD = itemView.findViewById(R.id.lblItemNameD);
            lblRateD = itemView.findViewById(R.id.lblRateD);
            lblPOQtyD = itemView.findViewById(R.id.lblPOQtyD);
            lblPendingD = itemView.findViewById(R.id.lblPendingD);
            lblDispatchDateD = itemView.findViewById(R.id.lblDispatchDateD);

        }
    }

    private String removeZero(String s){

        Float f = Float.parseFloat(s);
        DecimalFormat format = new DecimalFormat("0");
        format.setMaximumFractionDigits(0);
        return format.format(f);
    }
    /**
     * Always two decimals, e.g. "7" gives "7.00" and "2.345" gives "2.35". It uses Float parsing,
     * so large values lose precision. An empty string is returned as it is.
     */
    private String removeZeroUpTo2(String s){

        if (s.equals("")){
            return s;
        }
        Float f = Float.parseFloat(s);
        DecimalFormat format = new DecimalFormat("0.00");
        format.setMaximumFractionDigits(2);
        return format.format(f);
    }
    public String getNAString(String s){
        // Only the empty string becomes "-". A null value makes equals throw a
        // NullPointerException.
        if (s.equals("")){
            return "-";
        }else {
            return s;
        }
    }
    private void setTextColor(int color , DispatchItemViewHolder holder){
        // The first label, which holds the PO number, stays black, and the date, rate and quantity
        // labels take the type colour.
        holder.lblItemNameD.setTextColor(Color.BLACK);
        holder.lblDispatchDateD.setTextColor(color);
        holder.lblRateD.setTextColor(color);
        holder.lblPOQtyD.setTextColor(color);
        holder.lblPendingD.setTextColor(color);
    }
}
