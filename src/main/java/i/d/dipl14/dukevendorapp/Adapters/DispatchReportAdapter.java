/*
 * Shows dispatch report records as RecyclerView cards with status, report number, invoice date and
 * number, and total amount, and sends each card's actions elsewhere. Delete and card taps go to
 * the DispatchReportInterface given to the constructor. Mail opens EmailSendActivity with the
 * record's fields and finishes the host activity, and view opens WebViewActivity on the record's
 * link. A private helper fetches one report's item lines by GRN id through Retrofit and appends a
 * coloured row per item to a container before showing a dialog. The progress dialog, the last
 * inflated row, the dialog and the container are adapter fields shared by every call.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import i.d.dipl14.dukevendorapp.Activities.EmailSendActivity;
import i.d.dipl14.dukevendorapp.Activities.WebViewActivity;
import i.d.dipl14.dukevendorapp.Interface.ApiInterface;
import i.d.dipl14.dukevendorapp.Interface.DispatchReportInterface;
import i.d.dipl14.dukevendorapp.Pojo.DRMain;
import i.d.dipl14.dukevendorapp.Pojo.DRObject;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;
import i.d.dipl14.dukevendorapp.Utils.NetworkUtils;
import i.d.dipl14.dukevendorapp.WebServices.APIClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DispatchReportAdapter extends RecyclerView.Adapter<DispatchReportAdapter.DispatchreportViewHoloder> {

    /**
     * Used to inflate layouts and start activities, and cast to Activity in the mail handler, so
     * that click only works when an Activity is passed.
     */
    Context context;
    /**
     * Holds the most recently inflated popup row and is reassigned on each loop pass of the fetch.
     */
    public View  v1;
    public View view1;
    private static final int PERMISSION_REQUEST_CODE = 9889;
    private View linearRes;
    private View linearError;
    /**
     * Created anew on each fetch and dismissed from the callbacks, so a second fetch that starts
     * before the first returns replaces this reference.
     */
    ProgressDialog progress;
    List<DRObject> data;
    /**
     * Container for the popup item rows; this class only ever appends rows to it.
     */
    LinearLayout DreportPoprecycler;
    AlertDialog.Builder builder;
    /**
     * Popup that hosts the item rows; the fetch sets its window animation and shows it after rows
     * are added.
     */
    AlertDialog dialog;

    /**
     * Receives delete, detail and quantity-update requests, and is also passed back to itself as
     * an argument in each of those calls.
     */
    DispatchReportInterface anInterface;

    /**
     * The list is kept as given rather than copied, so later changes the caller makes to it show
     * after a notify call.
     */
    public DispatchReportAdapter(Context context, List<DRObject> data, DispatchReportInterface anInterface) {
        this.context = context;
        this.data = data;
        this.anInterface = anInterface;
    }

    @Override
    public DispatchreportViewHoloder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the row's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dispatch_report, parent, false);
        return new DispatchreportViewHoloder(view);
    }

    @Override
    public void onBindViewHolder(DispatchreportViewHoloder holoder, final int position) {
        // Status is shown as returned, while the other three labels go through
        // CommonUses.getNAStringDash first.
        holoder.lblStatus.setText(data.get(position).getStatus());
        holoder.lblDrNo.setText(CommonUses.getNAStringDash(data.get(position).getDRNo()));
        holoder.lblInvoiceDate.setText(CommonUses.getNAStringDash(data.get(position).getInvoiceDate()));
        holoder.lblInvoiceNo.setText(CommonUses.getNAStringDash(data.get(position).getInvoiceNo()));

        // Each listener captures the position from bind time, so if items are inserted or removed
        // without a rebind, a click acts on whatever record now sits at that index.
        holoder.deletereport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whole-report delete passes the GRN id with type "Report", empty GRN and item
                // ids and position 0, whereas an item delete passes the line id, "Item", the GRN
                // id, the item id and the card position.
                anInterface.deleteDispatchReport(data.get(position).getGRNId(),"Report",anInterface,"","",0);
            }
        });

        holoder.mailreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Bundle bundle = new Bundle();
                bundle.putString("GRNId",data.get(position).getGRNId());
                bundle.putString("No", CommonUses.getNAStringDash(data.get(position).getNo()));
                bundle.putString("VendorLgrName", CommonUses.getNAStringDash(data.get(position).getVendorLgrName()));
                // TotalAmt passes through removeZeroUpTo2 and then getNAStringDash, while GRNId
                // and ViewLink go into the bundle unformatted.
                bundle.putString("TotalAmt",CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getTotalAmt())));
                bundle.putString("InvoiceDate", CommonUses.getNAStringDash(data.get(position).getInvoiceDate()));
                bundle.putString("DRNo", CommonUses.getNAStringDash(data.get(position).getDRNo()));
                bundle.putString("DRDt", CommonUses.getNAStringDash(data.get(position).getDRDt()));
                bundle.putString("InvoiceNo", CommonUses.getNAStringDash(data.get(position).getInvoiceNo()));
                bundle.putString("ViewLink",data.get(position).getViewLink());

                Intent intent = new Intent(context, EmailSendActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });


        holoder.reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the intent, such as no activity being
                // found, ends in the "File Path Is Invalid" toast.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("MainUrl",data.get(position).getViewLink());
                    bundle.putString("Tool bar name","Dispatch Report PDF");
                    // The download name is the formatted DR number, so a record with no number
                    // gets whatever placeholder getNAStringDash returns.
                    bundle.putString("DownloadPDFName", CommonUses.getNAStringDash(data.get(position).getDRNo()));

                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }catch (Exception e)
                {
                    Toast.makeText(context, "File Path Is Invalid", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Both branches set visibility because recycled holders keep the state of the last row
        // they showed; the comparison ignores case and throws if the flag is null.
        if (data.get(position).getDeletedShoworNot().equalsIgnoreCase("1"))
        {
            holoder.deleteLn.setVisibility(View.VISIBLE);
        }
        else {
            holoder.deleteLn.setVisibility(View.GONE);
        }


        holoder.DreportCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The card tap reads the GRN, line and item ids at click time and hands them with
                // the position to openDialogDetails.
                String grnid = data.get(position).getGRNId();
                String lnId = data.get(position).getLnId();
                String itmId = data.get(position).getItmId();

                anInterface.openDialogDetails(grnid,lnId, itmId,position,anInterface);
            }
        });
        // An empty total shows "-"; equals is called on the value itself, so a null total throws
        // here.
        if (!data.get(position).getTotalAmt().equals("")){
            holoder.lblTotalAmt.setText(CommonUses.getNAStringDash(CommonUses.removeZeroUpTo2(data.get(position).getTotalAmt())));
        }else {
            holoder.lblTotalAmt.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // Loads the report's items and adds one row per item to the details dialog
    private void getDRListForPopUp(final String grnID, final String lnId, final String itemID, final int position) {

        // Only failures while starting the request land in the outer catch; response and network
        // errors are handled inside the callback.
        try {
            // When offline, only a toast is shown: no progress dialog, request or popup.
            if (new ConnectionDetector(context).isConnectingToInternet()) {
                progress = new ProgressDialog(context);
                progress.setMessage("Getting Details");
                // Not cancelable, so the user cannot dismiss it while the request is in flight;
                // each callback path dismisses it.
                progress.setCancelable(false);
                progress.show();
                ApiInterface api = APIClient.getClient("https://vendorapi.example/DealerAPP/").create(ApiInterface.class);
                HashMap<String, RequestBody> map = new HashMap<>();
                // The request body is a multipart map with a single part, GRNId.
                map.put("GRNId", NetworkUtils.createPartFromString(grnID));
                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // the callbacks on the main thread, so the views can be changed inside them.
                    api.getDispatchReport(map).enqueue(new Callback<DRMain>() {
                        @Override
                        public void onResponse(Call<DRMain> call, Response<DRMain> res) {
                            // Only HTTP 200 builds rows; any other code just reaches the dismiss
                            // below, with no message.
                            if (res.code()==200)
                            {
                                try {
                                    // A null body or result makes a NullPointerException here,
                                    // which the catch turns into the "No Data Found !" toast.
                                    final List<DRObject> finalParchaseObjectList = res.body().getResult();

                                    for (int i = 0; i < finalParchaseObjectList.size(); i++) {
                                        // Inflated with a null parent, so layout_ attributes on
                                        // the row's root are not applied until the row is added to
                                        // the container.
                                        v1 = LayoutInflater.from(context).inflate(R.layout.dr_popup_cardview, null, false);

                                        LinearLayout colorLinear = v1.findViewById(R.id.colorLinear);
                                        // Rows alternate by index: even indexes get "#00BCD4" and
                                        // odd ones "#14c719", so three items give the colours
                                        // 00BCD4, 14c719, 00BCD4.
                                        if ((i % 2 == 1)) {
                                            colorLinear.setBackgroundColor(Color.parseColor("#14c719"));
                                        } else {
                                            colorLinear.setBackgroundColor(Color.parseColor("#00BCD4"));
                                        }
                                        TextView itemName = v1.findViewById(R.id.itemName);
                                        TextView refrancQty = v1.findViewById(R.id.refrancQty);
                                        TextView inVoiceQty = v1.findViewById(R.id.inVoiceQty);
                                        TextView rate = v1.findViewById(R.id.rate);
                                        TextView amount = v1.findViewById(R.id.amount);
                                        TextView deleteitem = v1.findViewById(R.id.deleteitem);
                                        TextView editQty = v1.findViewById(R.id.editQty);

                                        // The item delete uses lnId, grnID, itemID and position
                                        // from the enclosing call rather than from item i, so
                                        // every row sends the same ids.
                                        deleteitem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                anInterface.deleteDispatchReport(lnId,"Item",anInterface,grnID,itemID,position);
                                            }
                                        });

                                        itemName.setText(finalParchaseObjectList.get(i).getItmName());
                                        editQty.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The item id and tolerance are read at index
                                                // position, the card position, not at row index i;
                                                // every row sends the same values, and an index at
                                                // or past the list size throws when clicked.
                                                anInterface.updateQty(grnID,finalParchaseObjectList.get(position).getItmId(),"",anInterface,lnId,position,finalParchaseObjectList.get(position).getTolerance());
                                            }
                                        });


                                        // Each numeric column shows "-" for an empty string and
                                        // otherwise the removeZeroUpTo2 form; a null field throws
                                        // and falls into the catch.
                                        if (finalParchaseObjectList.get(i).getQtyPriUMRef().equalsIgnoreCase("")) {
                                            refrancQty.setText("-");
                                        } else {
                                            refrancQty.setText(CommonUses.removeZeroUpTo2((finalParchaseObjectList.get(i).getQtyPriUMRef())));
                                        }

                                        if (finalParchaseObjectList.get(i).getQtyPriUMInvoice().equalsIgnoreCase("")) {
                                            inVoiceQty.setText("-");
                                        } else {
                                            inVoiceQty.setText(CommonUses.removeZeroUpTo2((finalParchaseObjectList.get(i).getQtyPriUMInvoice())));
                                        }

                                        if (finalParchaseObjectList.get(i).getAmt().equalsIgnoreCase("")) {
                                            amount.setText("-");
                                        } else {
                                            amount.setText(CommonUses.removeZeroUpTo2((finalParchaseObjectList.get(i).getAmt())));
                                        }

                                        if (finalParchaseObjectList.get(i).getRatePerPriUM().equalsIgnoreCase("")) {
                                            rate.setText("-");
                                        } else {
                                            rate.setText(CommonUses.removeZeroUpTo2((finalParchaseObjectList.get(i).getRatePerPriUM())));
                                        }
                                        // Rows are appended in the order the response lists them.
                                        DreportPoprecycler.addView(v1);
                                    }
                                    // With zero items the toast shows, and execution still goes on
                                    // to show the empty dialog.
                                    if (finalParchaseObjectList.size() == 0) {
                                        Toast.makeText(context, "No Data Found !", Toast.LENGTH_SHORT).show();
                                    }

                                    // The animation style is set on the window attributes before
                                    // show so that the opening uses it.
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationMY;
                                    dialog.show();
                                    progress.dismiss();
                                } catch (Exception e) {
                                    // Errors while building rows show the failure message, and
                                    // the dialog is not shown; the dismiss after this block still
                                    // clears the progress dialog.
                                    Toast.makeText(context, "No Data Found !", Toast.LENGTH_SHORT).show();
                                    Log.d("tag", "Holiday Error -> " + e.getMessage());
                                }
                            }

                            // Runs after every response, including non-200 codes and the catch
                            // path, so the spinner never stays up once a response arrives.
                            progress.dismiss();
                        }

                        @Override
                        public void onFailure(Call<DRMain> call, Throwable t) {
                            // On a network or parsing failure the spinner is cleared and the same
                            // "No Data Found !" toast is shown as for an empty result.
                            progress.dismiss();
                            Toast.makeText(context, "No Data Found !", Toast.LENGTH_SHORT).show();
                            Log.d("tag", "exeption Error -> " + t.getMessage());
                        }

                    });
            } else {
                Toast.makeText(context, "No Internet Connection.\n" + "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.getMessage();
            Log.d("tag", "exeption is " + e.getMessage());
        }
    }
    /**
     * Finds the card's child views once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public class DispatchreportViewHoloder extends RecyclerView.ViewHolder {

        TextView lblDrNo, lblInvoiceNo, lblInvoiceDate, lblTotalAmt,lblStatus;
        CardView DreportCard;
        LinearLayout deletereport,deleteLn,reportView, downloadreport,sharereport, mailreport;

        public DispatchreportViewHoloder(View itemView) {
            super(itemView);
            lblDrNo = itemView.findViewById(R.id.lblDrNoDR);
            lblInvoiceNo = itemView.findViewById(R.id.lblInvoiceNoDR);
            lblInvoiceDate = itemView.findViewById(R.id.lblInvoiceDateDR);
            lblTotalAmt = itemView.findViewById(R.id.lblTotalAmountDR);
            DreportCard = itemView.findViewById(R.id.DreportCard);
            lblStatus = itemView.findViewById(R.id.lblStatus);
            deletereport = itemView.findViewById(R.id.deletereport);
            deleteLn = itemView.findViewById(R.id.deleteLn);
            reportView = itemView.findViewById(R.id.reportView);
            downloadreport = itemView.findViewById(R.id.downloadreport);
            sharereport = itemView.findViewById(R.id.sharereport);
            mailreport = itemView.findViewById(R.id.mailreport);
        }

    }
}
