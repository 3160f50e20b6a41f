/*
 * Lists vendor accounts as cards, each showing a company name and a registered user name from a
 * MultipleVendor record. Tapping a card reports that record's user name, auto id, company name and
 * getLgrId value to the MultiVendorInterface supplied at construction, which lets the caller act
 * on the chosen vendor.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.MultiVendorInterface;
import i.d.dipl14.dukevendorapp.Pojo.MultipleVendor;
import i.d.dipl14.dukevendorapp.R;

import java.util.List;

public class MultipleVendorAdapter extends RecyclerView.Adapter<MultipleVendorAdapter.MultipleVendorViewHolder> {

    private Context context;
    private MultiVendorInterface multiVendorInterface;
    /**
     * Held by reference, not copied; its size is what getItemCount returns, so it must not be
     * null.
     */
    private List<MultipleVendor> data;

    public class MultipleVendorViewHolder extends RecyclerView.ViewHolder {

        TextView lblCompanyName, lblVendorName;
        CardView cardMultiVendor;

        public MultipleVendorViewHolder(View itemView) {
            super(itemView);
            lblCompanyName = itemView.findViewById(R.id.lblCompanyNameMultipleVendor);
            lblVendorName = itemView.findViewById(R.id.lblVendorNameMultipleVendor);
            cardMultiVendor = itemView.findViewById(R.id.cardMultiVendor);
        }
    }

    public MultipleVendorAdapter(Context context, List<MultipleVendor> data, MultiVendorInterface multiVendorInterface) {
        this.context = context;
        this.data = data;
        this.multiVendorInterface = multiVendorInterface;
    }

    @Override
    public MultipleVendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_vendor, parent, false);
        return new MultipleVendorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final MultipleVendorViewHolder holder, final int position) {
        // The element is read once into a final local, so the click handler reports the object
        // bound here rather than looking the list up again when tapped.
        final MultipleVendor multipleVendor = data.get(position);
        holder.lblVendorName.setText(multipleVendor.getStrRegUserName());
        holder.lblCompanyName.setText(multipleVendor.getCompanyName());
        holder.cardMultiVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiVendorInterface.multiVendorListener(multipleVendor.getStrRegUserName(),
                        multipleVendor.getStrAutoID(),
                        multipleVendor.getCompanyName(),
                        multipleVendor.getLgrId());
            }
        });

    }


}
