/*
 * Renders notification entries as rows of note text, author name, a short date and a coloured
 * status dot. Binding branches on the entry's IsActive text. "False" in any letter case gives a
 * struck-through note and a red dot. Any other value clears the strike-through and shows a green
 * dot. Both branches reformat InsertedOn from month/day/year with 12-hour time into day, short
 * month and two-digit year.
 */
package i.d.dipl14.dukevendorapp.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import i.d.dipl14.dukevendorapp.Pojo.NotiEntries;
import i.d.dipl14.dukevendorapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotiViewHolder> {

    Context context;
    List<NotiEntries> data;

    public NotificationAdapter(Context context, List<NotiEntries> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public NotiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new NotiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotiViewHolder holder, int position) {

        try {
            // getIsActive must not return null here, since equalsIgnoreCase is called on it;
            // "false" or "FALSE" also select this branch.
            if (data.get(position).getIsActive().equalsIgnoreCase("False")) {
                holder.lblNotesDesc.setText(data.get(position).getNotes());
                holder.lblInsertedByUserName.setText(data.get(position).getInsertedByUserName());


                String Input = data.get(position).getInsertedOn();
                // Locale.ENGLISH makes the AM/PM marker and month names parse and print in English
                // whatever the device locale, so "dd-MMM-yy" yields a three-letter English month
                // such as "Mar".
                SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                SimpleDateFormat spfn = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);

                Date date = spf.parse(Input);

                holder.date.setText(spfn.format(date));


                // OR-ing in the flag adds strike-through without disturbing the view's other paint
                // flags.
                holder.lblNotesDesc.setPaintFlags(holder.lblNotesDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.imgActive.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_red));
            } else {
                holder.lblNotesDesc.setText(data.get(position).getNotes());
                holder.lblInsertedByUserName.setText(data.get(position).getInsertedByUserName());

                String Input = data.get(position).getInsertedOn();
                SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                SimpleDateFormat spfn = new SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH);


                Date date = spf.parse(Input);

                holder.date.setText(spfn.format(date));

                // The flag is cleared explicitly because a recycled row may still carry
                // strike-through from an inactive entry bound to it earlier.
                holder.lblNotesDesc.setPaintFlags(holder.lblNotesDesc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.imgActive.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_green));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class NotiViewHolder extends RecyclerView.ViewHolder {
        TextView lblInsertedByUserName, lblNotesDesc, date;
        ImageView imgActive;

        public NotiViewHolder(View itemView) {
            super(itemView);
            lblNotesDesc = itemView.findViewById(R.id.lblNotes);
            lblInsertedByUserName = itemView.findViewById(R.id.lblInsertedByUserName);
            date = itemView.findViewById(R.id.date);
            imgActive = itemView.findViewById(R.id.imgActiveInActive);
        }
    }
}
