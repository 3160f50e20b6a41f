/*
 * Shows a bottom sheet where the user enters a new quantity for one line item and hands it to a
 * DispatchReportInterface callback. Item identifiers, list position and tolerance quantity travel
 * in the fragment arguments, so they are read back from the same bundle when the dialog is built.
 * The quantity is forwarded only if it is non-empty, no greater than the tolerance quantity, and
 * the device reports a connection.
 */
package i.d.dipl14.dukevendorapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import i.d.dipl14.dukevendorapp.Activities.ConnectionDetector;
import i.d.dipl14.dukevendorapp.Interface.DispatchReportInterface;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.CommonUses;

public class ChangeQtyBottomSheet extends BottomSheetDialogFragment {

  /**
   * Set by the six-argument constructor, or filled in by onAttach from the host context when the
   * sheet was recreated without it.
   */
  DispatchReportInterface anInterface;
  EditText Qty;
  String GRNid = "", ItemId = "", Lnid = "",TolaranceQty="";
  TextView lblSubmitUpdateQty;
  int Position = 0;

  // The system recreates the sheet (rotation, process restore) with this constructor; the values
  // come back from the arguments and the host activity takes the quantity.
  public ChangeQtyBottomSheet() {
  }

  /**
   * The callback cannot go into the Bundle, so only the strings and position survive recreation.
   */
  public ChangeQtyBottomSheet(String GRnid, String ItemId, String LnId, int position, String TolaranceQty, DispatchReportInterface anInterface) {
    this.anInterface = anInterface;
    Bundle args = new Bundle();
    args.putString("GRNid", GRnid);
    args.putString("ItemId", ItemId);
    args.putString("Lnid", LnId);
    args.putInt("Position", position);
    args.putString("TolaranceQty", TolaranceQty);
    setArguments(args);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Keeps a callback passed to the constructor; otherwise the host context must implement
    // DispatchReportInterface or the cast throws ClassCastException.
    if (anInterface == null) {
      anInterface = (DispatchReportInterface) context;
    }
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    GRNid = getArguments().getString("GRNid");
    ItemId = getArguments().getString("ItemId");
    Lnid = getArguments().getString("Lnid");
    Position = getArguments().getInt("Position");
    TolaranceQty = getArguments().getString("TolaranceQty");
    setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_change_qty, null);
    dialog.setContentView(view);

    Qty = view.findViewById(R.id.qty);

    lblSubmitUpdateQty = view.findViewById(R.id.lblSubmitUpdateQty);
    lblSubmitUpdateQty.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(!Qty.getText().toString().trim().equalsIgnoreCase("")){
          // Both sides are compared as doubles, and equality passes: with tolerance 10, entering
          // 10 is accepted while 10.5 shows the error.
          if(Double.parseDouble(CommonUses.removeZeroUpTo2(Qty.getText().toString().trim()))<=Double.parseDouble(CommonUses.removeZeroUpTo2(TolaranceQty))){
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
              // The sheet is dismissed only after the hand-off; with no connection it stays open
              // so the entry is kept.
              anInterface.updateQty(GRNid,ItemId,Qty.getText().toString().trim(),anInterface,Lnid,Position,TolaranceQty);
              dismiss();
            } else {
              Toast.makeText(getActivity(), "No Internet Connection.\nPlease Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            }
          }else {
            Qty.setError("Can not be Greater than PenQty");
          }
        }else {
          Qty.setError("PLease enter quantity.");
        }

      }
    });
  }
}
