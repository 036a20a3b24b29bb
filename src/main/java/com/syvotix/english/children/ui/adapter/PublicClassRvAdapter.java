/*
 * Lists the teachers of one public class, one row each, showing an avatar, a name and a
 * description. setList replaces the list and redraws every row, and onBindViewHolder copies one
 * bean's fields into the views bound by Holder.
 */
package com.syvotix.english.children.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.ui.view.RoundImageView;
import com.syvotix.english.children.util.ImageUtils;

import java.util.List;

public class PublicClassRvAdapter extends RecyclerView.Adapter
{
    private Context                                      mContext;
    /**
     * Null until setList runs, and getItemCount then reports zero rows.
     */
    private List<GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean.TeacherListBean> mList;

    public PublicClassRvAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * Passing null empties the list. The list itself is kept and read again at every bind.
     */
    public void setList(List<GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean.TeacherListBean> list)
    {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_public_class_details, parent, false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        Holder holder = (Holder) h;
        // position is always below getItemCount, so this call runs only once a list has been set.
        GetOpenClassInfo.DataBeanX.OpenClassListBean.DataBean.TeacherListBean bean = mList.get(position);
        String teacherImg = bean.getTeacherImg();
        String teacherName = bean.getTeacherName();
        String teachSynopsis = bean.getTeachSynopsis();

        // Unlike PublicClassAdapter, the image path is passed as-is with no host prefix.
        ImageUtils.loadImage(mContext, teacherImg, holder.mTeacherHeadIv);
        // Adding "" shows a null name as "null".
        holder.mTeacherNameTv.setText(teacherName + "");
        String desc = teachSynopsis;
        holder.mTeacherDescTv.setText(desc + "");
    }

    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor.
     */
    class Holder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.teacher_head_iv)
        RoundImageView mTeacherHeadIv;
        @BindView(R.id.teacher_name_tv)
        TextView mTeacherNameTv;
        @BindView(R.id.teacher_desc_tv)
        TextView mTeacherDescTv;

        Holder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
