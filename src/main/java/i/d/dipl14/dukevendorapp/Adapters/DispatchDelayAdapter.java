/*
 * Lists dispatches as cards coloured by one type string fixed at construction: "Delay" is red and
 * shows the overdue days, "Today" is blue and "Tomorrow" is green. Each card shows the date, item
 * name and formatted quantities, and a tap hands the item id, name, PO number, PO id and the type
 * to DisatchListener. getFilter narrows the rows by item name, searching the full list in
 * filteredData and replacing the shown list in data.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.DisatchListener;
import i.d.dipl14.dukevendorapp.Pojo.DelayDispatchObject;
import i.d.dipl14.dukevendorapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DispatchDelayAdapter extends RecyclerView.Adapter<DispatchDelayAdapter.DelayViewHolder> implements Filterable {

    Context context;
    /**
     * The rows on screen, replaced by publishResults. filteredData keeps the full list for the
     * filter to search.
     */
    List<DelayDispatchObject> data;
    List<DelayDispatchObject> filteredData;
    String type;
    DisatchListener disatchListener;


    public DispatchDelayAdapter(Context context, List<DelayDispatchObject> data, String type,DisatchListener disatchListener) {
        this.context = context;
        this.data = data;
        this.filteredData = data;
        this.type = type;
        this.disatchListener = disatchListener;
    }

    @Override
    public DelayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_delay_dispatch, parent ,false);
        return new DelayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DelayViewHolder holder, final int position) {
        // The type is compared ignoring case. Any other value sets no colour and leaves the
        // overdue row as the layout or an earlier bind left it.
        if (type.equalsIgnoreCase("Delay")){
            setTextColor(Color.RED,holder);
            holder.linearOverDueDays.setVisibility(View.VISIBLE);
            // For example, an overdue value of "4" is shown as "4 Days".
            holder.lblOverDueDays.setText(data.get(position).getOverdueDays()+" Days");
        }else if (type.equalsIgnoreCase("Today")){
            setTextColor(Color.BLUE,holder);
            holder.linearOverDueDays.setVisibility(View.GONE);

        }else if (type.equalsIgnoreCase("Tomorrow")) {
            setTextColor(Color.parseColor("#348f0a"),holder);
            holder.linearOverDueDays.setVisibility(View.GONE);


        }

        // The PO quantity and amount rows are hidden for every type, even though their labels are
        // still filled below.
        holder.linearPOQty.setVisibility(View.GONE);
        holder.linearAmt.setVisibility(View.GONE);


        holder.lblDate.setText(data.get(position).getDt());
        holder.lblItemName.setText(data.get(position).getItmName());
        // The values are parsed with Float.parseFloat, so a null or non-numeric field throws while
        // binding; an empty one is shown empty.
        holder.lblAmount.setText(removeZeroUpTo2(data.get(position).getAmt()));
        holder.lblPOQty.setText(removeZero(data.get(position).getPOQty()));
        holder.lblPendingPOQty.setText(removeZero(data.get(position).getPendingPOQty()));
        holder.linearDDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The listener captures the position from this bind and reads the fields from the
               // shown list when the tap happens.
               disatchListener.dispatchListener(position,
                       data.get(position).getItmId(),
                       data.get(position).getItmName(),
                       data.get(position).getPONo(),
                       data.get(position).getPOId(),
                       type);
            }
        });

        //CardView Click
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Loads the lift_on_touch animator so the card reacts to touch. It only runs on
            // Lollipop and later, where StateListAnimator exists.
            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context,R.animator.lift_on_touch);
            holder.cardView.setStateListAnimator(stateListAnimator);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DelayViewHolder extends RecyclerView.ViewHolder{

        TextView lblDate,lblItemName,lblAmount,lblPOQty,lblPendingPOQty,lblOverDueDays;
        LinearLayout linearColor,linearDDA,linearOverDueDays,linearAmt,linearPOQty;
        CardView cardView;

        public DelayViewHolder(View itemView) {
            super(itemView);
            lblDate = itemView.findViewById(R.id.lblDate);
            lblItemName = itemView.findViewById(R.id.lblItemName);
            lblAmount = itemView.findViewById(R.id.lblAmount);
            lblPOQty = itemView.findViewById(R.id.lblPOQty);
            lblPendingPOQty = itemView.findViewById(R.id.lblPendingPOQty);
            linearColor = itemView.findViewById(R.id.linearColor);
            linearDDA = itemView.findViewById(R.id.linearDDA);
            lblOverDueDays = itemView.findViewById(R.id.lblOverDueDays);
            linearOverDueDays = itemView.findViewById(R.id.linearOverDueDays);
            linearAmt = itemView.findViewById(R.id.linearAmt);
            linearPOQty = itemView.findViewById(R.id.linearPOQty);
            cardView = itemView.findViewById(R.id.cardDispatchDelay);

        }
    }

    /**
     * The item name always stays black, and every other label and the colour strip take the type's
     * colour.
     */
    private void setTextColor(int color , DelayViewHolder holder){
        holder.linearColor.setBackgroundColor(color);
        holder.lblDate.setTextColor(color);
        holder.lblItemName.setTextColor(Color.BLACK);
        holder.lblAmount.setTextColor(color);
        holder.lblPOQty.setTextColor(color);
        holder.lblPendingPOQty.setTextColor(color);
        holder.lblOverDueDays.setTextColor(color);
    }

    /**
     * Rounds to a whole number. For example, "12.7" gives "13", and an empty string is returned
     * unchanged.
     */
    private String removeZero(String s){

        if (s.equals("")){
            return s;
        }
        Float f = Float.parseFloat(s);
        DecimalFormat format = new DecimalFormat("0");
        format.setMaximumFractionDigits(0);
        return format.format(f);
    }
    /**
     * Gives exactly two decimals, so "3.5" gives "3.50". Parsing goes through Float, so precision
     * is lost for large values.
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

    /**
     * Removes every hyphen, not only the first one. For example, "-5-" gives "5".
     */
    public String removeFirst(String st){
        return st.replace("-","");
    }

    @Override
    public Filter getFilter() {
        // A name matches if its lowercased form contains the lowercased query, so the query
        // matches in any case.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Only computes the rows; publishResults swaps them in on the UI thread.
                String charString = charSequence.toString();
                List<DelayDispatchObject> shown;
                // An empty query shows the full list again.
                if (charString.isEmpty()) {
                    shown = filteredData;
                }else {

                    List<DelayDispatchObject> filtereds = new ArrayList<>();
                    for (DelayDispatchObject name: filteredData){

                        if (name.getItmName().toLowerCase().contains(charString.toLowerCase())){
                            filtereds.add(name);

                        }
                    }

                    shown = filtereds;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the shown list is replaced. filteredData stays whole, so later queries
                // still search every row.
                data = (List<DelayDispatchObject>) filterResults.values;
                DispatchDelayAdapter.this.notifyDataSetChanged();
            }
        };
    }
}
