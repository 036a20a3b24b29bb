/*
 * Shows public classes as RecyclerView rows and lets the user open a class's detail screen or sign
 * up for it. setData replaces the list and redraws every row. Each ViewHolder fills its views from
 * one bean and styles the button from the bean's status and sign-up flag. Network requests go
 * through the presenter with a NetObserver whose callbacks show and hide the host's progress
 * dialog, so the Activity passed in must be a BaseActivity. A successful sign-up changes the bean
 * in place and redraws only that row.
 */
package com.syvotix.english.children.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassListByType;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PublicClassPresenter;
import com.syvotix.english.children.ui.activity.BaseActivity;
import com.syvotix.english.children.ui.activity.public_class.PublicClassDetailsAty;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * des: 内部类的Bean数据有: 公开课ID
 */
public class PublicClassAdapter extends RecyclerView.Adapter
{
    /**
     * Stored as a Context, but every network callback casts it to BaseActivity.
     */
    private Context                     mContext;
    /**
     * Null until setData runs, and getItemCount then reports zero rows. The caller's list itself
     * is kept, so sign-up updates change the caller's beans too.
     */
    private List<GetOpenClassListByType.DataBean> mList;
    private PublicClassPresenter        mPresenter;
    /**
     * Values of the bean's isSignUp flag, checked by the submit click handler and setApplyble.
     */
    public static final int             SIGNUP_Y = 1; //已报名
    public static final int             SIGNUP_N = 0; //未报名
    /**
     * Values of the bean's status. setApplyble draws any other value the same way as
     * STATUS_ENDING.
     */
    public static final int STATUS_NORMAL = 1; //开始
    public static final int STATUS_ENDING = 0; //已结束
    public static final int STATUS_FILLED = 2; //人数已满
    /**
     * Intent extra keys under which startDetailsAty passes the row position and the class id.
     */
    public static final String INDEX = "index";
    public static final String KEY_CLASS_ID = "KEY_CLASS_ID";

    public PublicClassAdapter(Activity context, PublicClassPresenter presenter)
    {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * Passing null empties the list, because getItemCount treats null as zero.
     */
    public void setData(List<GetOpenClassListByType.DataBean> list)
    {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parnet, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_public_class_item, parnet, false);
        return new ViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder gets the whole list and the position, and it reads the bean itself.
        viewHolder.setData(mList, position);
    }

    @Override
    public int getItemCount()
    {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 报名
     */
    private void signup(int classID, final int pos)
    {
        // The presenter takes the id as text, so for example 42 becomes "42".
        String id = classID + "";
        mPresenter.getAddSignUp(id, new NetObserver<AddSignUp>()
        {
            // The dialog shown here is hidden in onError or in onComplete.
            @Override
            protected void onStart()
            {
                ((BaseActivity) mContext).showProgressDialog();
            }

            // A failed request only hides the dialog; no toast is shown and the row stays
            // unchanged.
            @Override
            public void onError(ExceptionHandle.ResponseException e)
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }

            @Override
            public void onNext(AddSignUp addSignUp)
            {
                int code = addSignUp.getCode();

                // A nonzero code stops here with a generic toast, before the inner data is read.
                if (code != 0)
                {
                    ToastUtils.show("数据有误");
                    return;
                }

                AddSignUp.DataBean data = addSignUp.getData();
                int valueInt = data.getData();

                // The server message is shown for every response that passes the code check. Inner
                // values -1, 5, 7, 8 and 10 leave the row unchanged; any other value, for example
                // 0, marks the bean as signed up.
                ToastUtils.show(data.getMsg() + "");
                if (valueInt == -1 || valueInt == 5 || valueInt == 10 || valueInt == 7 || valueInt == 8)
                {
                    return;
                }
                //更新数据
                mList.get(pos).setIsSignUp(SIGNUP_Y);
                // pos is the position captured when the row was bound. Rebinding it makes
                // setApplyble switch the button to the signed-up look.
                notifyItemChanged(pos);
            }

            @Override
            public void onComplete()
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }
        });
    }

    /**
     * 进入教室
     */
    private void attendClass(int openClassid)
    {
        String id = openClassid + "";
        // Follows the same dialog pattern as signup. On success it opens the returned URL instead
        // of changing the list.
        mPresenter.getGetIntoClassroom(id, new NetObserver<GetIntoClassroom>()
        {
            @Override
            protected void onStart()
            {
                ((BaseActivity) mContext).showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e)
            {
                ((BaseActivity) mContext).dismissProgressDialog();
                ToastUtils.show("数据异常");
            }

            @Override
            public void onNext(GetIntoClassroom getIntoClassroom)
            {
                int code = getIntoClassroom.getCode();

                if (code != 0)
                {
                    ToastUtils.show("数据异常 (" + code + ")");
                    return;
                }

                GetIntoClassroom.DataBean data = getIntoClassroom.getData();
                // An inner value of -1 means entry is refused; the server message is shown and
                // nothing opens.
                if (data.getData() == -1)
                {
                    ToastUtils.show(data.getMsg() +"");
                    return;
                }

                String url = data.getUrl();
                // A URL that is null, empty or only whitespace falls through to the failure toast
                // below.
                if (url != null && !"".equals(url.trim()))
                {
                    Intent intent = new Intent();
                    // ACTION_VIEW hands the URL to whatever installed app handles its scheme.
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    return;
                }
                ToastUtils.show("打开失败, 请尝试联系客服.");
            }

            @Override
            public void onComplete()
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }
        });
    }

    /**
     * This is an inner class, so its click handlers can call the adapter's signup method directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.desc_tv)
        TextView mDescTv;
        @BindView(R.id.img_iv)
        ImageView mImgIv;
        @BindView(R.id.time_text_tv)
        TextView mTimeTextTv;
        @BindView(R.id.time_value_tv)
        TextView mTimeValueTv;
        @BindView(R.id.submit_tv)
        TextView mSubmitTv;
        private View rootView;
        /**
         * The same context the adapter holds; it is used for images, resources and starting
         * activities.
         */
        private Context mContext;

        ViewHolder(Context context, View itemView)
        {
            super(itemView);

            mContext = context;
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void setData(List<GetOpenClassListByType.DataBean> datas, final int pos)
        {
            // A NullPointerException while binding, for example from a null bean, is only logged.
            // The row then keeps whatever text and listeners it had from its previous binding.
            try
            {
                final GetOpenClassListByType.DataBean bean = datas.get(pos);
                final int openClassid = bean.getOpenClassid();
                String title = bean.getTitle();
                bean.getTeacherName();
                bean.getSubtitle();
                String synopsis = bean.getSynopsis();
                String pathImg = bean.getPathImg();
                String dateTime = bean.getDateTime();
                bean.getCurrentPrice();
                bean.getOriginalPrice();
                final int status = bean.getStatus(); // 0.已结束 1.开始 2.人数已满
                //0:未报名 1:已报名
                final int isSignUp = bean.getIsSignUp();

                // Adding "" turns a null title into the text "null".
                mTitleTv.setText(title + "");
                String desc = synopsis;
                mDescTv.setText(desc + "");
                // The bean's image path is appended to a fixed host to form the full image URL.
                String portrait = "http://video.school.example" + pathImg;
                ImageUtils.loadImage(mContext, portrait, mImgIv);
                mTimeValueTv.setText(dateTime + "");
                setApplyble(status, isSignUp);

                rootView.setOnClickListener(v ->
                {
                    //进入详情页
                    startDetailsAty(openClassid, pos);
                });

                // Status and sign-up flag are read again at click time rather than taken from the
                // values captured at bind time.
                mSubmitTv.setOnClickListener(v ->
                {
                    int status1 = bean.getStatus();
                    int isAttend = bean.getIsSignUp();
                    // Only an open class reacts to a click. An open class that is already signed
                    // up only shows a toast, so signup is never sent twice from this button.
                    if (status1 == STATUS_NORMAL)
                    {
                        if (isAttend == SIGNUP_N)
                        {
                            //报名
                            signup(openClassid, pos);
                        }
                        else
                        {
                            ToastUtils.show(mContext.getString(R.string.class_has_signup));
                        }
                    }
                });
            } catch (NullPointerException e)
            {
                e.printStackTrace();
                Logger.e("嘘~空指针哦");
            }
        }

        private void startDetailsAty(int id, int index)
        {
            Intent intent = new Intent(mContext, PublicClassDetailsAty.class);
            intent.putExtra(KEY_CLASS_ID, id);
            intent.putExtra(INDEX, index);
            mContext.startActivity(intent);
        }

        /**
         * Example: status 1 with flag 0 gives an enabled sign-up prompt. Status 1 with flag 1
         * stays enabled but shows the signed-up text. Status 0, 2 or any other value such as 3
         * disables the button and greys the time labels.
         */
        private void setApplyble(int status, int isSignUp)
        {
            switch (status)
            {
                case 0: // STATUS_ENDING
                default://已结束
                    mSubmitTv.setEnabled(false);

                    mSubmitTv.setText(R.string.class_end);
                    mSubmitTv.setTextColor(Color.WHITE);
                    mSubmitTv.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    mTimeTextTv.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                    mTimeValueTv.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                    break;
                case 1: // STATUS_NORMAL
                    mSubmitTv.setEnabled(true);

                    // A flag other than 0 or 1 changes nothing, so a recycled row keeps its
                    // earlier text and colours.
                    switch (isSignUp)
                    {
                        case 0: //未报名
                            mSubmitTv.setText(R.string.want_signup);
                            mSubmitTv.setTextColor(Color.WHITE);
                            mSubmitTv.setBackgroundResource(R.drawable.shape_corners_left_right_orange);
                            mTimeTextTv.setTextColor(mContext.getResources().getColor(R.color.orange_dca683));
                            mTimeValueTv.setTextColor(mContext.getResources().getColor(R.color.orange_dca683));
                            break;
                        case 1: //已报名
                            mSubmitTv.setText(R.string.signup);
                            mSubmitTv.setTextColor(mContext.getResources().getColor(R.color.orange_f88c56));
                            mSubmitTv.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                            mTimeTextTv.setTextColor(mContext.getResources().getColor(R.color.orange_dca683));
                            mTimeValueTv.setTextColor(mContext.getResources().getColor(R.color.orange_dca683));
                            break;
                    }
                    break;
                case 2: // STATUS_FILLED
                    mSubmitTv.setEnabled(false);

                    mSubmitTv.setText(R.string.class_filled);
                    mSubmitTv.setTextColor(Color.WHITE);
                    mSubmitTv.setBackgroundResource(R.drawable.shape_corners_left_right_orange_eclipse);
                    mTimeTextTv.setTextColor(mContext.getResources().getColor(R.color.black_999999));
                    mTimeValueTv.setTextColor(mContext.getResources().getColor(R.color.black_999999));

                    break;
            }
        }
    }
}
