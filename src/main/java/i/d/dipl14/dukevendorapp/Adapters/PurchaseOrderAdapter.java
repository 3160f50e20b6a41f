/*
 * Lists purchase orders as cards and, when a card is tapped, fetches that order's item lines from
 * the server and shows them in a popup dialog. onBindViewHolder fills each card from the adapter's
 * list and a DatabaseHelper lookup. Its click handler builds the dialog view and an AlertDialog
 * that is not yet shown, then calls getPurchaseOrderListForPopUp. That method posts the order's
 * POId through Retrofit, and the callback adds one inflated row per returned item to the dialog's
 * container before showing it. The click handler and the callback share the view1,
 * purchaseOrderpopUprecycler, dialog and progress fields, so the callback works on whatever those
 * fields hold when the response arrives.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Activities.ConnectionDetector;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispatchObject;
import i.d.dipl14.dukevendorapp.Pojo.PurchaseDispechMain;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over PurchaseDispatchObject order summaries; the same POJO type also carries the item
 * lines parsed for the popup.
 */
public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.DelayViewHolder> {
    Context context;
    List<PurchaseDispatchObject> data;
    /**
     * view1 is the popup's root view, inflated anew on each card tap; v1 is reassigned for every
     * item row inflated in the response callback.
     */
    public View view1, v1;
    /**
     * Container inside view1 that receives the item rows; it is reset to the new view's container
     * on every tap, so rows from an earlier popup are not added to it.
     */
    LinearLayout purchaseOrderpopUprecycler;
    /**
     * Built on tap but shown only after a 200 response whose rows all bind without throwing.
     */
    AlertDialog dialog;
    DatabaseHelper databaseHelper;
    AlertDialog.Builder builder;
    private String TAG = PurchaseOrderAdapter.class.getSimpleName();
    /**
     * Created per request and not cancelable, so it stays up until the response or failure
     * callback dismisses it.
     */
    ProgressDialog progress;

    public PurchaseOrderAdapter(Context context, List<PurchaseDispatchObject> data) {
        this.context = context;
        this.data = data;
        // One DatabaseHelper per adapter, queried on every bind to decide the new-order badge.
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public PurchaseOrderAdapter.DelayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchaseorder_adapter, parent, false);
        return new PurchaseOrderAdapter.DelayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseOrderAdapter.DelayViewHolder holder, final int position) {
        // The colour code must be a string Color.parseColor accepts, such as #RRGGBB; anything
        // else makes binding throw IllegalArgumentException.
        holder.lineView.setBackgroundColor(Color.parseColor(data.get(position).getColorCode()));
        // The badge is shown when DatabaseHelper reports this order number present and hidden
        // otherwise, because a recycled holder may still show it from an earlier row.
        if (databaseHelper.checkIsPOAvailable(data.get(position).getNo())) {
            holder.poNew.setVisibility(View.VISIBLE);
        } else {
            holder.poNew.setVisibility(View.GONE);
        }

        holder.podate.setText(data.get(position).getDt());
        holder.orderNo.setText(data.get(position).getNo());
        holder.total.setText(data.get(position).getTotalQty());
        holder.dipatch.setText(data.get(position).getDt());

        // Only the exact text 0.00000 hides the row, so a value such as 0 or 0.0 is still shown.
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (!(data.get(position).getSc().equals("0.00000"))) {
            holder.sc.setText(data.get(position).getSc());
            holder.scLinear.setVisibility(View.VISIBLE);
        } else {
            holder.scLinear.setVisibility(View.INVISIBLE);
        }
        holder.dQTotal.setText(data.get(position).getDispatchQty());

        // The listener captures the position from this bind, so the tap looks up the order at that
        // index of data.
        holder.poCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the view goes into a dialog; a fresh view per
                // tap gives an empty container for the new rows.
                view1 = LayoutInflater.from(context).inflate(R.layout.show_dialough_details, null, false);
                purchaseOrderpopUprecycler = view1.findViewById(R.id.asd);
                String POId = data.get(position).getPOId();

                builder = new AlertDialog.Builder(context);
                builder.setView(view1);
                // Only created here; it is shown from the response callback after the rows are
                // added.
                dialog = builder.create();

                getPurchaseOrderListForPopUp(POId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class DelayViewHolder extends RecyclerView.ViewHolder {
        CardView poCardView;
        public TextView podate, orderNo, total, dipatch, sc,poNew, dQTotal;
        View lineView;
        LinearLayout scLinear;


        public DelayViewHolder(View itemView) {
            super(itemView);
            podate = itemView.findViewById(R.id.dispatchDt);
            orderNo = itemView.findViewById(R.id.orderNo);
            total = itemView.findViewById(R.id.poTotal);
            dipatch = itemView.findViewById(R.id.poDispaytch);
            sc = itemView.findViewById(R.id.posc);
            poCardView = itemView.findViewById(R.id.poCardView);
            lineView = itemView.findViewById(R.id.lineView);
            poNew = itemView.findViewById(R.id.poNew);
            dQTotal = itemView.findViewById(R.id.dQTotal);
            scLinear = itemView.findViewById(R.id.scLinear);
        }
    }

    /**
     * Fetches the item lines of one purchase order for the dialog prepared by the card tap.
     * Offline, it only shows a toast. Otherwise it shows a progress dialog, sends POId as a
     * multipart part and, in the callback, adds one row per item to purchaseOrderpopUprecycler,
     * then shows the dialog.
     */
    private void getPurchaseOrderListForPopUp(String POId) {
        try {
            ConnectionDetector cd = new ConnectionDetector(context);
            // Offline: nothing is requested and the prepared dialog stays hidden.
            if (!cd.isConnectingToInternet()) {
                Toast.makeText(context, "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            } else {
                progress = new ProgressDialog(context);
                progress.setMessage("Getting Details");
                progress.setCancelable(false);
                progress.show();
                // The service is obtained from APIClient for this base URL on each call.
                ApiInterface apiInterface = APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String, RequestBody> map = new HashMap<>();
                // The server receives the order id as a request part named POId.
                map.put("POId", NetworkUtils.createPartFromString(POId));

                Call<PurchaseDispechMain> calll = apiInterface.getPurchaseOrderList(map);
                // enqueue runs the request asynchronously; Retrofit on Android delivers these
                // callbacks on the main thread, which the view work below relies on.
                calll.enqueue(new Callback<PurchaseDispechMain>() {
                    @Override
                    public void onResponse(Call<PurchaseDispechMain> call, Response<PurchaseDispechMain> response) {
                        if (NetworkUtils.failedWithoutBody(call, response, this)) {
                            return;
                        }
                        // An answer without a body (an error status) takes the failure path above.
                        // Of the others, only HTTP 200 fills the dialog; any other code just drops
                        // the progress dialog, with no message.
                        if (response.code() == 200) {

                            try {
                                // A null result throws here, and the catch below only logs
                                // it, so no dialog appears. An empty list shows the dialog with no
                                // rows.
                                List<PurchaseDispatchObject> data = response.body().getResult();
                                // This local list shadows the adapter's data field, so the loop
                                // reads the server's item lines, not the cards.
                                for (int index = 0; index < data.size(); index++) {
                                    v1 = LayoutInflater.from(context).inflate(R.layout.pendingpo_popup_cardview, null, false);
                                    LinearLayout lineLinear = v1.findViewById(R.id.colorLinear);

                                    // Stripe colours alternate by index: rows 0, 2 and 4 get the
                                    // second colour, rows 1 and 3 the first.
                                    if ((index % 2) == 1) {
                                        lineLinear.setBackgroundColor(Color.parseColor("#14c719"));
                                    } else {
                                        lineLinear.setBackgroundColor(Color.parseColor("#00BCD4"));
                                    }
                                    TextView lblDate = v1.findViewById(R.id.lblDate);
                                    TextView lblItemName = v1.findViewById(R.id.lblItemName);
                                    TextView ordQty = v1.findViewById(R.id.ordQty);
                                    TextView lblAmountPurchaseOrder = v1.findViewById(R.id.lblAmountPurchaseOrder);
                                    TextView disPatchQty = v1.findViewById(R.id.disPatchQty);
                                    TextView lblRatePurchaseOrder = v1.findViewById(R.id.lblRatePurchaseOrder);
                                    TextView lblLastDispatchDt = v1.findViewById(R.id.lblLastDispatchDt);

                                    // An empty due date hides the label instead of showing a
                                    // blank.
                                    if (!(data.get(index).getDueDt().equals(""))) {
                                        lblDate.setVisibility(View.VISIBLE);
                                        lblDate.setText(data.get(index).getDueDt());
                                    } else {
                                        lblDate.setVisibility(View.GONE);
                                    }

                                    lblItemName.setText(data.get(index).getItmName());
                                    // Pattern .## prints at most two decimals and no forced
                                    // leading zero: 7.0 becomes 7 and 0.5 becomes .5.
                                    DecimalFormat f = new DecimalFormat(".##");
                                    // When CommonUses.isStrringNull returns true the quantity is
                                    // shown through removeZeroUpTo2; otherwise a dash is shown.
                                    if (CommonUses.isStrringNull(data.get(index).getPOQty())) {
                                        ordQty.setText(CommonUses.removeZeroUpTo2(data.get(index).getPOQty()));
                                    } else {
                                        ordQty.setText("-");
                                    }
                                    // Double.valueOf throws on text that is not a number, which
                                    // ends the loop in the catch below, so the dialog is not shown
                                    // and only the progress dialog is closed.
                                    lblAmountPurchaseOrder.setText(f.format(Double.valueOf(data.get(index).getAmount())));
                                    if (CommonUses.isStrringNull(data.get(index).getDQty())) {
                                        disPatchQty.setText(CommonUses.removeZeroUpTo2(data.get(index).getDQty()));
                                    } else {
                                        disPatchQty.setText("-");
                                    }
                                    lblRatePurchaseOrder.setText(f.format(Double.valueOf(data.get(index).getRate())));
                                    // An empty last dispatch date shows a spaced dash instead.
                                    if (!(data.get(index).getDispatchDt().equals(""))) {
                                        lblLastDispatchDt.setText(data.get(index).getDispatchDt());
                                    } else {
                                        lblLastDispatchDt.setText(" - ");
                                    }
                                    purchaseOrderpopUprecycler.addView(v1);
                                }
                                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationMY;
                                dialog.show();
                                progress.dismiss();
                            } catch (Exception e) {
                                Log.d(TAG, "Holiday Error -> " + e.getMessage());
                            }

                        }
                        // This is reached for every response with a body, including non-200 and
                        // parse failures, so the progress dialog never stays up.
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PurchaseDispechMain> call, Throwable t) {
                        // Retrofit's network or conversion failures end here: progress is closed
                        // and a toast reports no data, with the cause only in the log.
                        progress.dismiss();
                        Toast.makeText(context, "No Data Found !", Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "exeption Error -> " + t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            // Catches only errors raised while setting up the request; exceptions thrown later
            // inside the callbacks are not routed here.
            e.getMessage();
            Log.d(TAG, "exeption is " + e.getMessage());
        }
    }


}
