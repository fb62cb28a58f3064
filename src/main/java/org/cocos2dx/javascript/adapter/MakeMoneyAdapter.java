/*
 * Lists MoneyBean earning rows in a RecyclerView. Each row shows the price to two decimals, the
 * duration label and a watch-video button, and a tap on that button is forwarded to an
 * OnItemClickLitener with the row's current position. The adapter works on the caller's list
 * directly: addData appends a freshly randomized MoneyBean and refreshes everything, while delData
 * removes one entry and animates just that row. The context and the LayoutInflater are filled in
 * on the first onCreateViewHolder call when they are missing.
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

import com.videowallpaper.live.R;

import java.text.DecimalFormat;
import java.util.List;

import org.cocos2dx.javascript.bean.MoneyBean;

/***
 * 赚钱页面的适配器
 */

public class MakeMoneyAdapter extends RecyclerView.Adapter {

    /**
     * May be null at construction; onCreateViewHolder then takes the parent's context on first
     * use.
     */
    private Context mContext;
    public static final int TOP = 1001;
    public static final int BODY = 1002;
    private LayoutInflater inflater;
    /**
     * The caller's list reference itself is stored, so addData and delData change the caller's
     * list, and a change made from outside shows only after a notify call.
     */
    private List<MoneyBean> mPriceList;
    /**
     * Always prints exactly two decimals, e.g. a price of 0.1 shows as "0.10".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private OnItemClickLitener mOnItemClickLitener;


    public MakeMoneyAdapter(Context context, List<MoneyBean> priceList) {
        mContext = context;
        mPriceList = priceList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Built once from whichever context is set and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TOP:
                View view = inflater.inflate(R.layout.item_make_money_top, parent, false);
                holder = new MakeMoneyTopHolder(view);
                break;
            case BODY:
                View layout = inflater.inflate(R.layout.item_make_money, parent, false);
                holder = new MakeMoneyViewHolder(layout);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MakeMoneyTopHolder) {

        } else if (holder instanceof MakeMoneyViewHolder) {
            // The bound position indexes mPriceList directly, one row per bean.
            MoneyBean item = mPriceList.get(position);

            ((MakeMoneyViewHolder) holder).mPrice.setText("" + df.format(item.getPrice()));//保留两位

            ((MakeMoneyViewHolder) holder).mTimes.setText(item.getTimes() + "");


            // The click handler is attached only if a listener is already set at bind time; rows
            // bound before setOnItemClickLitener get no handler until they are bound again.
            if (mOnItemClickLitener != null) {
                ((MakeMoneyViewHolder) holder).mSeeVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's layout position when the tap happens rather than
                        // using the bind position, so after delData shifts rows up the callback
                        // still gets the row's present index.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
            }


        }
    }

    /*添加数据*/
    public void addData() {
        // The MoneyBean constructor draws a random price and duration, so each added row differs;
        // the full refresh rebinds every visible row.
        MoneyBean item = new MoneyBean();
        mPriceList.add(item);
        notifyDataSetChanged();
    }

    /*删除数据*/
    public void delData(int position) {
        // A position outside the list throws IndexOutOfBoundsException; otherwise
        // notifyItemRemoved animates that single row and the rows below move up.
        mPriceList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mPriceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 and every position up to the list size both return BODY, so each row
        // RecyclerView requests (0 to size-1) inflates item_make_money and binds as a
        // MakeMoneyViewHolder.
        if (position == 0) {
            return BODY;
        } else if (position <= mPriceList.size()) {
            return BODY;
        } else {
            return super.getItemViewType(position);
        }
    }

    private class MakeMoneyTopHolder extends RecyclerView.ViewHolder {
        public MakeMoneyTopHolder(View itemView) {
            super(itemView);
        }
    }

    private class MakeMoneyViewHolder extends RecyclerView.ViewHolder {
        private TextView mPrice;
        private TextView mTimes;
        private ImageView mSeeVideo;

        public MakeMoneyViewHolder(View itemView) {
            super(itemView);
            mPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mSeeVideo = (ImageView) itemView.findViewById(R.id.btn_seevideo);
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
