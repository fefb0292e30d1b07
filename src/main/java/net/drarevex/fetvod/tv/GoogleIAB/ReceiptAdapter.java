/*
 * Recycler adapter that inflates item_receipt rows, reports a fixed count and binds no data, so
 * each row shows the layout just as inflated.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.drarevex.fetvod.tv.R;

class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {



    Context context;

    public ReceiptAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receipt,parent,false);
        return new ReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always has three rows.
        return 3;
    }

    class ReceiptViewHolder extends RecyclerView.ViewHolder {

        public ReceiptViewHolder(View itemView) {
            super(itemView);
        }
    }
}
