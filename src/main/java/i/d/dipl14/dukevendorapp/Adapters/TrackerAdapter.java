/*
 * Binds NewTrackerMain rows into item_tracker: nine text columns, then a strip of 31 day cells
 * that each holder builds in code. The name cell is coloured from the row's colour code, and taps
 * on the name or the supplier stock go to TrackerListener. data holds the full list and
 * filteredData the rows on screen. The filter replaces filteredData only and never changes data,
 * and every position and count refers to filteredData.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.TrackerListener;
import i.d.dipl14.dukevendorapp.Pojo.NewTrackerMain;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracker rows with stock columns and 31 day cells. The name cell carries the row's colour code;
 * tapping it or the supplier stock cell reports to the listener. Filterable by item name.
 */
public class TrackerAdapter extends RecyclerView.Adapter<TrackerAdapter.TrackerViewHolder> implements Filterable {

    /**
     * Sizes both the holder's cell array and the bind loop; NewTrackerMain keeps 31 days, so a
     * larger value would make getDay go out of range.
     */
    private static final int DAYS = 31;

    Context context;
    List<NewTrackerMain> data;
    List<NewTrackerMain> filteredData;
    TrackerListener trackerListener;

    public TrackerAdapter(Context context, List<NewTrackerMain> data, TrackerListener trackerListener) {
        this.context = context;
        this.data = data;
        // Both fields start as the same list reference, and an empty filter query sets
        // filteredData back to that reference.
        this.filteredData = data;
        this.trackerListener = trackerListener;
    }

    @NonNull
    @Override
    public TrackerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tracker, parent, false);
        return new TrackerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TrackerViewHolder holder, int position) {
        // Positions index filteredData, so while a filter is active position 0 is the first
        // matching row, not the first row of data.
        final NewTrackerMain row = filteredData.get(position);

        holder.lblName.setText(CommonUses.getNAStringDash(row.getName()));
        holder.lblUnit.setText(CommonUses.getNAStringDash(row.getUMSymbolPri()));
        holder.lblStoreStock.setText(CommonUses.getNAStringDash(row.getStoreStock()));
        holder.lblMinStock.setText(CommonUses.getNAStringDash(row.getMinStock()));
        holder.lblMaxStock.setText(CommonUses.getNAStringDash(row.getMaxStock()));
        holder.lblTotalReq.setText(CommonUses.getNAStringDash(row.getTotalReq()));
        holder.lblSupplierStock.setText(CommonUses.getNAStringDash(row.getSupplierStock()));
        holder.lblNewReqStock.setText(CommonUses.getNAStringDash(row.getNewReqStock()));
        holder.lblDelayQty.setText(CommonUses.getNAStringDash(row.getDelayQty()));

        for (int day = 1; day <= DAYS; day++) {
            // Every cell is rewritten on each bind, so a recycled holder never keeps an older
            // row's day values. Both null and the text "null" show as blank.
            String value = row.getDay(day);
            holder.dayCells[day - 1].setText(value == null || value.equals("null") ? "" : value);
        }

        setColor(holder.lblName, row.getColorCode());

        holder.lblName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens and counts within filteredData. The
                // row itself was captured when the holder was bound.
                trackerListener.trackerListener(holder.getAdapterPosition(), row.getTrackerId(),
                        holder.lblName);
            }
        });

        holder.lblSupplierStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the supplier stock exactly as received, before the dash replacement used
                // for display.
                trackerListener.trackerSupplierStockListener(row.getSupplierStock());
            }
        });
    }

    /**
     * Both background and text colour are set in every branch, because holders are recycled.
     */
    private void setColor(TextView textView, String colorCode) {
        // The code is trimmed and compared ignoring case, so " #FFFF00 " selects the yellow
        // border.
        String code = colorCode == null ? "" : colorCode.trim();
        if (code.equalsIgnoreCase("#ffff00")) {
            textView.setBackgroundResource(R.drawable.tracker_border_yellow);
            textView.setTextColor(Color.BLACK);
        } else if (code.equalsIgnoreCase("#248f24")) {
            textView.setBackgroundResource(R.drawable.tracker_border_green);
            textView.setTextColor(Color.WHITE);
        } else if (code.equalsIgnoreCase("#ff0000")) {
            textView.setBackgroundResource(R.drawable.tracker_border_red);
            textView.setTextColor(Color.WHITE);
        } else if (code.equalsIgnoreCase("#33ffff")) {
            textView.setBackgroundResource(R.drawable.tracker_border_blue);
            textView.setTextColor(Color.BLACK);
        } else {
            // Any other code, including empty or null, gives a transparent background with black
            // text.
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    /**
     * The 31 day cells are built once per holder in this constructor, not on every bind. Each cell
     * holds a grey day number above a black value view.
     */
    public class TrackerViewHolder extends RecyclerView.ViewHolder {

        TextView lblName, lblUnit, lblStoreStock, lblMinStock, lblMaxStock, lblTotalReq;
        TextView lblSupplierStock, lblNewReqStock, lblDelayQty;
        LinearLayout linearDays;
        TextView[] dayCells = new TextView[DAYS];

        public TrackerViewHolder(@NonNull View itemView) {
            super(itemView);
            lblName = itemView.findViewById(R.id.lblNameTracker);
            lblUnit = itemView.findViewById(R.id.lblUnitTracker);
            lblStoreStock = itemView.findViewById(R.id.lblStoreStockTracker);
            lblMinStock = itemView.findViewById(R.id.lblMinStockTracker);
            lblMaxStock = itemView.findViewById(R.id.lblMaxStockTracker);
            lblTotalReq = itemView.findViewById(R.id.lblTotalReqTracker);
            lblSupplierStock = itemView.findViewById(R.id.lblSupplierStockTracker);
            lblNewReqStock = itemView.findViewById(R.id.lblNewReqStockTracker);
            lblDelayQty = itemView.findViewById(R.id.lblDelayQtyTracker);
            linearDays = itemView.findViewById(R.id.linearDaysTracker);

            float density = itemView.getResources().getDisplayMetrics().density;
            // Sizes are given in dp and converted to pixels: at density 2.0 a cell is 96 px wide
            // with 8 px of padding on each side.
            int cellWidth = (int) (48 * density);
            int padding = (int) (4 * density);
            for (int day = 1; day <= DAYS; day++) {
                LinearLayout cell = new LinearLayout(itemView.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(padding, padding, padding, padding);

                TextView lblDay = new TextView(itemView.getContext());
                lblDay.setText(String.valueOf(day));
                lblDay.setTextColor(Color.GRAY);
                lblDay.setGravity(Gravity.CENTER);

                TextView lblValue = new TextView(itemView.getContext());
                lblValue.setTextColor(Color.BLACK);
                lblValue.setGravity(Gravity.CENTER);

                cell.addView(lblDay);
                cell.addView(lblValue);
                linearDays.addView(cell, new LinearLayout.LayoutParams(cellWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Stores only the value view, at index day - 1, which onBindViewHolder fills for
                // the matching day.
                dayCells[day - 1] = lblValue;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is trimmed and lowercased, and each name is lowercased before the
                // substring check, so the match ignores case.
                String query = charSequence == null ? ""
                        : charSequence.toString().trim().toLowerCase();
                List<NewTrackerMain> result;
                if (query.isEmpty()) {
                    // An empty query returns the full data list itself, not a copy.
                    result = data;
                } else {
                    result = new ArrayList<>();
                    for (NewTrackerMain row : data) {
                        // Rows whose name is null never match a non-empty query.
                        if (row.getName() != null && row.getName().toLowerCase().contains(query)) {
                            result.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the visible list and redraws it as a whole, since no per-item change is
                // worked out.
                filteredData = (List<NewTrackerMain>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
