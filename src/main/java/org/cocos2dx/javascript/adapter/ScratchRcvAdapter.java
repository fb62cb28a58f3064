/*
 * Shows a list of image sources as scratch-card rows in a RecyclerView. Each row loads its image
 * with Glide and displays a random amount, and a tap reports the position and that same amount to
 * one onItemClickListener.
 */
package org.cocos2dx.javascript.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.videowallpaper.live.R;

import java.util.List;

/***
 * 刮刮乐页面的适配器
 */

public class ScratchRcvAdapter extends RecyclerView.Adapter<ScratchRcvAdapter.ScrViewHolder> {

    private Context context;
    /**
     * Each string is handed to Glide as the image source for its row, and the list size sets the
     * row count.
     */
    private List<String> data;
    private onItemClickListener listener;

    public ScratchRcvAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ScrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_scratch_rcv_item, parent, false);
        ScrViewHolder holder = new ScrViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ScrViewHolder holder, final int position) {

        // Math.random()*15+5 lies in [5, 20) and the cast truncates, giving 5 to 19; e.g. 0.7
        // gives 15.5, which shows as 15. A new value is drawn on every bind, so a row scrolled
        // away and back can show a different amount.
        final int money = (int) (Math.random() * 15 + 5);
        holder.tv_money.setText("" + money);
        Glide.with(context).load(data.get(position)).into(holder.iv_img);

        // The closure captures the money drawn in this bind, so the listener receives exactly the
        // number on screen, together with the position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked when tapped, so a listener set after binding still receives clicks.
                if (listener != null) {
                    listener.onClick(position, money);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ScrViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money;
        private ImageView iv_img;

        public ScrViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    public interface onItemClickListener {
        void onClick(int position, int money);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
