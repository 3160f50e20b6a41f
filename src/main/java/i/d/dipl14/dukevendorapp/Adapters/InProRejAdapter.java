/*
 * Shows in-process rejection records as cards in a RecyclerView, filling each card's date, number,
 * quantity, item name and line number from an InProRejObject. Every text goes through
 * CommonUses.getNAStringDash, and the quantity first goes through removeZeroUpTo2. Each card gets
 * two tap handlers. The down button passes the whole view holder to the InProRejListener. The view
 * button opens WebViewActivity on the record's view link, with a toolbar title and a PDF file
 * name.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Activities.WebViewActivity;
import i.d.dipl14.dukevendorapp.Interface.InProRejListener;
import i.d.dipl14.dukevendorapp.Pojo.InProRejObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

import java.util.List;

public class InProRejAdapter extends RecyclerView.Adapter<InProRejAdapter.InProRejViewHolder> {

    Context context;
    List<InProRejObject> data;
    InProRejListener inProRejListener;

    public InProRejAdapter(Context context, List<InProRejObject> data, InProRejListener inProRejListener) {
        this.context = context;
        this.data = data;
        this.inProRejListener = inProRejListener;
    }


    public class InProRejViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are public so that a listener receiving the holder can reach this row's
         * views directly. That includes linearHideShow and the two arrow images, which are looked
         * up here but not touched during binding.
         */
        public TextView lblInProRejNo, lblDate, lblTotalQty, lblItemName, lblTotalIndiQty, lblLineNo;
        public LinearLayout linearBtnDown, linearButtonView, linearHideShow;

        public ImageView imageDown, imageUp;
        CardView cardView;

        public InProRejViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardItemInProRej);

            lblInProRejNo = itemView.findViewById(R.id.lblInProRejNo);
            lblDate = itemView.findViewById(R.id.lblDate);
            lblTotalQty = itemView.findViewById(R.id.lblTotalQty);
            lblItemName = itemView.findViewById(R.id.lblItemName);
            lblLineNo = itemView.findViewById(R.id.lblLineNo);
            linearBtnDown = itemView.findViewById(R.id.linearBtnDown);
            linearButtonView = itemView.findViewById(R.id.linearButtonView);
            linearHideShow = itemView.findViewById(R.id.linearHideShow);
            imageDown = itemView.findViewById(R.id.imgDown);
            imageUp = itemView.findViewById(R.id.imgUp);

        }
    }

    @Override
    public InProRejViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_in_pro_rej, parent, false);
        return new InProRejViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InProRejViewHolder holder, final int position) {
        holder.lblDate.setText(CommonUses.getNAStringDash(data.get(position).getRejectionDt()));
        holder.lblInProRejNo.setText(CommonUses.getNAStringDash(data.get(position).getRejectionNo()));
        holder.lblTotalQty.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getTotalQty())));
        holder.lblItemName.setText(CommonUses.getNAStringDash(data.get(position).getItemName()));
        holder.lblLineNo.setText(CommonUses.getNAStringDash(data.get(position).getLnNo()));

        holder.linearBtnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder itself is passed instead of a position, so the listener can change
                // this particular row's views.
                inProRejListener.inProRejListener(holder);
            }
        });


        holder.linearButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent;
                // The extras are keyed by these exact strings, spaces included, so the receiving
                // activity finds them only under the same keys. The download name reuses the
                // rejection number with the same helper as the label.
                bundle.putString("MainUrl", data.get(position).getViewLink());
                bundle.putString("Tool bar name", "In Process Rejection PDF");
                bundle.putString("DownloadPDFName", CommonUses.getNAStringDash(data.get(position).getRejectionNo()));
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // StateListAnimator loading and setting exist only from API 21, so older devices keep the
        // card without the lift_on_touch animation.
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
