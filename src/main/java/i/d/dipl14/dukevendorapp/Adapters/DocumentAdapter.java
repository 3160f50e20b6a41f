/*
 * Shows document records (number, name, revision number and date, effective date) in RecyclerView
 * rows and passes the PDF-row tap to a DocumentListener with the row position and the document's
 * path. Text values are set as returned by the getters, without formatting.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Interface.DocumentListener;
import i.d.dipl14.dukevendorapp.Pojo.DocumentObject;
import i.d.dipl14.dukevendorapp.R;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    Context context;
    List<DocumentObject> data;
    DocumentListener documentListener;

    /**
     * The list is kept as given, so the adapter reflects changes the caller makes to it once
     * notified.
     */
    public DocumentAdapter(Context context, List<DocumentObject> data, DocumentListener documentListener) {
        this.context = context;
        this.data = data;
        this.documentListener = documentListener;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_document, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int position) {

        holder.lblDocno.setText(data.get(position).getDocNo());
        holder.lblDocumentName.setText(data.get(position).getDocName());
        holder.lblRevNo.setText(data.get(position).getRevNo());
        holder.lblRevDate.setText(data.get(position).getRevDt());
        holder.lblEffectiveDate.setText(data.get(position).getEffectiveDt());

        holder.linearUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The position is captured at bind time but the path is read at click time, so the
        // listener gets the path of whatever record is at that index when tapped.
        holder.linearPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                documentListener.documentListener(position,data.get(position).getDocPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        TextView lblDocno, lblDocumentName, lblRevNo, lblRevDate, lblEffectiveDate;
        LinearLayout linearUp, linearDown, linearPdf;
        ImageView imgDown, imgUp;

        /**
         * Views are looked up once per inflated row; lblDocno is bound to the view with id
         * linearDocNo, which must be a TextView in the layout or the assignment throws
         * ClassCastException.
         */
        public DocumentViewHolder(View itemView) {
            super(itemView);

            lblDocno = itemView.findViewById(R.id.linearDocNo);
            lblDocumentName = itemView.findViewById(R.id.lblDocumentName);
            lblRevNo = itemView.findViewById(R.id.lblRevNo);
            lblRevDate = itemView.findViewById(R.id.lblRevDate);
            lblEffectiveDate = itemView.findViewById(R.id.lblEffectiveDate);
            linearUp = itemView.findViewById(R.id.linearUp);
            linearDown = itemView.findViewById(R.id.linearDown);
            linearPdf = itemView.findViewById(R.id.linearViewPdf);
            imgDown = itemView.findViewById(R.id.imgDown);
            imgUp = itemView.findViewById(R.id.imgUp);
        }
    }
}
