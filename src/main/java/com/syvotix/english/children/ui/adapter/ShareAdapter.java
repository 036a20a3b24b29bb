/*
 * Shows a fixed set of share targets, one item per entry of the parallel icon and name arrays, and
 * reports the tapped position to a ClickShareListener. The item count is the icon array's length,
 * so both arrays must keep the same order and length. Whether the names are shown is fixed in the
 * constructor and applied when each holder is created.
 */
package com.syvotix.english.children.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyViewHolder> {
  //各标签栏的图片
  private static final int[] resArr = {R.drawable.initiation_icon_weixin, R.drawable.initiation_icon_friend, R.drawable.initiation_icon_qq, R.drawable.initiation_icon_qqzone, R.drawable.initiation_icon_weibo};

  /**
   * These are the names for the icons at the same index. They are read by position alongside
   * resArr, so a shorter array would throw when a row is bound.
   */
  private static final int[] NameArr = {R.string.initiation_string_weixin, R.string.initiation_string_friend, R.string.initiation_string_qq, R.string.initiation_string_qqzone, R.string.initiation_string_weibo};

  public static int[] getResArr() {
    return resArr;
  }

  private ClickShareListener mListener;
  private Context mContext;
  private boolean mIsShowText;

  public ShareAdapter(Context context) {
    this(context, false);
  }

  public ShareAdapter(Context context, boolean isShowText) {
    mContext = context;
    mIsShowText = isShowText;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false));
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    holder.setImageResource(R.id.iv_share_item, resArr[position]);
    holder.setText(R.id.textView_title, NameArr[position]);
    // The listener field is read when the tap happens, not at bind time. setListener must
    // therefore have been called before any tap.
    holder.mLayout.setOnClickListener(v -> mListener.click(position));
  }

  @Override
  public int getItemCount() {
    return resArr.length;
  }

  class MyViewHolder extends ViewHolder {
    ImageView mIvshare;
    TextView mTextViewTitle;
    LinearLayout mLayout;

    public MyViewHolder(View itemView) {
      super(itemView);
      mLayout = itemView.findViewById(R.id.ll_tab);
      mIvshare = itemView.findViewById(R.id.iv_share_item);
      mTextViewTitle = itemView.findViewById(R.id.textView_title);
      // Visibility is set only once here, because mIsShowText cannot change after construction.
      mTextViewTitle.setVisibility(mIsShowText ? View.VISIBLE : View.GONE);
    }
  }

  public void setListener(ClickShareListener listener) {
    mListener = listener;
  }

  public interface ClickShareListener {
    public void click(int position);
  }

}
