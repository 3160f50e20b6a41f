/*
 * Holds one row of item data read from JSON by Gson, each annotated field filled from the key in
 * its @SerializedName, plus a checked flag that carries no Gson annotations. All seven mapped
 * values are Strings, including quantities, rate and tolerance, so callers parse them before any
 * arithmetic, and a key absent from the JSON leaves its field null. The click listener and the
 * flag share state: a tap on a row view flips the flag, and getChecked reports it to whoever reads
 * the row later.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import i.d.dipl14.dukevendorapp.R;

public class DEntryObject {

    @Expose
    @SerializedName("VendorLgrId")
    private String vendorLgrId;
    @Expose
    @SerializedName("ItmId")
    private String itmId;
    @Expose
    @SerializedName("ItmName")
    private String itmName;
    @Expose
    @SerializedName("POQty")
    private String pOQty;
    @Expose
    @SerializedName("PORate")
    private String pORate;
    @Expose
    @SerializedName("PendingQty")
    private String pendingQty;
    /**
     * The field name is capitalized, but the JSON key comes from the annotation, so renaming the
     * field does not change the mapping.
     */
    @Expose
    @SerializedName("Tolerance")
    private String Tolerance;
    private boolean mCheckState = false;

    /**
     * Reports the flag the click listener flips; a fresh instance returns false until something
     * sets it.
     */
    public boolean getChecked() {
        return mCheckState;
    }

    public void setChecked(boolean mCheckState) {
        this.mCheckState = mCheckState;
    }

    // Toggles the checked state when the row's checkbox is tapped in touch mode
    public View.OnClickListener mRowItemData_ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CheckBox checkBox = v.findViewById(R.id.checkBoxDispatchEntry);
            // A click on a view without that checkbox child, or one made outside touch mode such
            // as from a key press, leaves the flag unchanged.
            if (checkBox != null && checkBox.isInTouchMode()) {

                // Only the model flag flips; nothing here changes the CheckBox widget, so its
                // displayed state matches getChecked only when the view is redrawn from it.
                setChecked(!getChecked());

            }
        }
    };


    public String getVendorLgrId() {
        return vendorLgrId;
    }

    public void setVendorLgrId(String vendorLgrId) {
        this.vendorLgrId = vendorLgrId;
    }

    public String getItmId() {
        return itmId;
    }

    public void setItmId(String itmId) {
        this.itmId = itmId;
    }

    public String getItmName() {
        return itmName;
    }

    public void setItmName(String itmName) {
        this.itmName = itmName;
    }

    public String getPOQty() {
        return pOQty;
    }

    public void setPOQty(String pOQty) {
        this.pOQty = pOQty;
    }

    public String getPORate() {
        return pORate;
    }

    public void setPORate(String pORate) {
        this.pORate = pORate;
    }

    public String getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }

    public String getTolerance() {
        return Tolerance;
    }

    public void setTolerance(String tolerance) {
        Tolerance = tolerance;
    }


}
