/*
 * Binds a list of ILObject records into invoice cards in a RecyclerView, one card per list
 * element. onCreateViewHolder inflates item_invoice_list, and ILViewHolder looks up its labels
 * once per card. onBindViewHolder then fills those labels from the element at the given position,
 * passing the vendor name and the two amounts through CommonUses helpers first. A tap on the
 * download area hands the element's view link and its position to the ILListener supplied at
 * construction, so that listener decides what happens next.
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

import i.d.dipl14.dukevendorapp.Interface.ILListener;
import i.d.dipl14.dukevendorapp.Pojo.ILObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class ILAdapter extends RecyclerView.Adapter<ILAdapter.ILViewHolder> {

    Context context;
    /**
     * The list is kept by reference, not copied, so any change the caller makes to it is what
     * getItemCount and binding see.
     */
    List<ILObject> data;
    ILListener ilListener;

    public ILAdapter(Context context, List<ILObject> data, ILListener ilListener) {
        this.context = context;
        this.data = data;
        this.ilListener = ilListener;
    }


    public class ILViewHolder extends RecyclerView.ViewHolder {
        TextView lblRefVendor, lblTotalAmt, lblBasicAmt, lblGRNDate, lblGRNNo, lblInvoiceNo, invoiceDT;
        LinearLayout linearDownload;
        CardView cardView;

        public ILViewHolder(View itemView) {
            super(itemView);
            lblRefVendor = itemView.findViewById(R.id.lblRefVendorIL);
            lblTotalAmt = itemView.findViewById(R.id.lblTotalAmtIL);
            lblBasicAmt = itemView.findViewById(R.id.lblBasicAmtIL);
            lblGRNDate = itemView.findViewById(R.id.lblGRNDateIL);
            lblGRNNo = itemView.findViewById(R.id.lblGRNNo);
            lblInvoiceNo = itemView.findViewById(R.id.lblInvoiceNoIL);
            linearDownload = itemView.findViewById(R.id.linearView);
            cardView = itemView.findViewById(R.id.cardItemInvoiceList);
            invoiceDT = itemView.findViewById(R.id.invoiceDT);
        }
    }

    @Override
    public ILViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_list, parent, false);
        return new ILViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ILViewHolder holder, int position) {
        holder.lblRefVendor.setText(CommonUses.getNAStringDash(data.get(position).getRefVendorLgrName()));
        holder.lblTotalAmt.setText(CommonUses.removeZeroUpTo2(data.get(position).getTotalAmount()));
        holder.lblBasicAmt.setText(CommonUses.removeZeroUpTo2(data.get(position).getBasisAmount()));
        holder.lblGRNDate.setText(data.get(position).getGRNDt());
        holder.lblGRNNo.setText(data.get(position).getGRNNo());
        holder.lblInvoiceNo.setText(data.get(position).getInvoiceNo());
        holder.invoiceDT.setText(data.get(position).getInvoiceDt());

        holder.linearDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each literal "u0026" in the link (the hex code of '&') is replaced with "&"
                // before the link and the row position go to the listener.
                ilListener.ilListener(data.get(position).getViewLink().replace("u0026", "&"), position);
            }
        });

        // loadStateListAnimator and setStateListAnimator exist only from API 21, so on older
        // devices the card is shown without the lift_on_touch animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch);
            holder.cardView.setStateListAnimator(stateListAnimator);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
