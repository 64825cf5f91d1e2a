/*
 * Shows the projects held in a SpecialBankSupervise_projectListBean, one row per entry of
 * getList() with its prjname, projectname and sgcorpname, and reports taps as a view and a
 * position. The bean is kept by reference, so every bind and getItemCount read its current list,
 * and that list must be non-null.
 */
package com.torterix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterix.ActivityPrjList;
import com.torterix.R;
import com.torterix.bean.SpecialBankSupervise_projectListBean;

public class specialBankSupervise_projectListAdapter extends RecyclerView.Adapter<specialBankSupervise_projectListAdapter.ViewHolder> {

    private Context context;
    private SpecialBankSupervise_projectListBean specialBankSupervise_projectListBean;

    /**
     * The ActivityPrjList is kept only as a Context for inflating rows.
     */
    public specialBankSupervise_projectListAdapter(ActivityPrjList activityPrjList, SpecialBankSupervise_projectListBean specialBankSupervise_projectListBean) {
        this.context = activityPrjList;
        this.specialBankSupervise_projectListBean = specialBankSupervise_projectListBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.specialbank_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is read through getList().get(position). RecyclerView passes positions from 0
        // to getItemCount() - 1, so the list must not shrink without the adapter being notified.
        holder.prjname.setText(specialBankSupervise_projectListBean.getList().get(position).getPrjname());
        holder.projectname.setText(specialBankSupervise_projectListBean.getList().get(position).getProjectname());
        holder.sgcorpname.setText(specialBankSupervise_projectListBean.getList().get(position).getSgcorpname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setOnItemClickListener must be
                // called before a row can be tapped. The position reported is the one captured
                // when the row was bound.
                onItemClickListener.onItemClick(v,position);
            }
        });
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly. For example, 3 projects give 3 rows, and
        // an empty list shows nothing.
        return specialBankSupervise_projectListBean.getList().size();
    }

    /**
     * Holds the three text views found once per inflated row, so binding only sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView prjname;
        private TextView projectname;
        private TextView sgcorpname;

        public ViewHolder(View itemView) {
            super(itemView);
            prjname = (TextView) itemView.findViewById(R.id.prjname);
            projectname = (TextView) itemView.findViewById(R.id.projectname);
            sgcorpname = (TextView) itemView.findViewById(R.id.sgcorpname);
        }
    }
}
