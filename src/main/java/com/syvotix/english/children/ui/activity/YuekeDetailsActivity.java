/*
 * Runs a step-by-step booking screen for a trial class: pick a teacher, then a date, then a time
 * slot, then a class tool, then submit. Each step's click handler clears the later steps'
 * selections and hides their sections, then asks YuekeDetailsPresenter for the next list through a
 * NetObserver that shows and dismisses the progress dialog. All adapters are inner classes that
 * read and write the activity's shared selection fields, so an adapter's highlight depends on
 * fields other adapters change. The submit handler checks those fields in a fixed order and passes
 * the teacher id, the start time string and the tool id to the presenter.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.YuekeDetailsDate;
import com.syvotix.english.children.bean.YuekeDetailsHead;
import com.syvotix.english.children.bean.YuekeDetailsTime;
import com.syvotix.english.children.bean.YuekeDetailsTool;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.YuekeDetailsPresenter;
import com.syvotix.english.children.ui.adapter.ViewHolder;
import com.syvotix.english.children.ui.view.CircleImageView;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.FlowTagLayout;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YuekeDetailsActivity extends BaseActivity implements YuekeDetailsView {

    /**
     * Read once when the activity is constructed; while it is 0, getToolsAndDates sends no request
     * and submit stops with a toast.
     */
    private int COID = AppUserInfo.getCOID();
    /**
     * Id of the tapped tool tag. A time change sets it to 0 and a teacher change leaves it at -3,
     * so neither matches a real tool and no tag is highlighted.
     */
    int  ClassTools; // 工具ID
    String SelectTime; // 选择的时间
    String SelecDate; // 选择的日期
    /**
     * 约课使用的工具名称
     */
    String classToolsName;
    @BindView(R.id.ll_yueke_tool)
    LinearLayout mLlTool;
    @BindView(R.id.ll_yueke_time)
    RelativeLayout mLlTime;
    @BindView(R.id.ll_yueke_date)
    RelativeLayout mLlDate;

    @BindView(R.id.rlv_date)
    RecyclerView mRecyclerViewDate;
    @BindView(R.id.rlv_time)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.dbv_yueke_submit)
    DesignBtnView mBtnSubmit;
    @BindView(R.id.tools_flow_layout)
    FlowTagLayout mReasonFlowTag;
    @BindView(R.id.dsv_teacher)
    RecyclerView mTeacher;
    @BindView(R.id.layout_container)
    ScrollView mViewContainer;
    @BindView(R.id.layout_empty)
    View mViewEmpty;
    @BindView(R.id.tv_contact)
    TextView mTvContanct;
    YuekeDetailsPresenter mYuekeDetailsPresenter;
    DateAdapter mDateAdapter;
    private ToolAdapter mToolAdapter;
    TimeAdapter mTimeAdapter;
    List<YuekeDetailsTool.DataBean> tools = new ArrayList<>();
    TeacherAdapter mTeacherAdapter;
    /**
     * Built in the time click as the chosen date, one space, then the slot's hour; this is the
     * start-time value sent on submit.
     */
    private String dateortime;//体验课开始时间
     /**
      * Stays 0 until a teacher is tapped, and both getToolsAndDates and submit treat 0 as no
      * teacher.
      */
     int tuidSelected;//老师id
     /**
      * Each "checked" field holds the tapped adapter position (-3 means none) and each "last"
      * field holds the previously handled one (-1 means none). A click only counts as a change
      * when the two differ, so tapping the already selected item does nothing.
      */
     int teacherTuidSelectedlast = -1;
     int toolchecked = -3;
     int toolcheckedlast = -1;
     int dateChecked = -3;
     int dateCheckedlast = -1;
     int timeChecked = -3;
     int timeCheckedlast = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_yueke_details);
        ButterKnife.bind(this);
        initView();
        initData();
        // Checks run teacher, COID, time, date, then tool, and the first missing value stops
        // submission with its own toast.
        mBtnSubmit.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext, "aboutclass_confirmtryclass");  //确认试听
            if (tuidSelected == 0) {
                ToastUtils.show("请选择老师");
                return;
            }
            if (COID == 0) {
                ToastUtils.show("");
                return;
            }

            if (TextUtils.isEmpty(SelectTime)) {
                ToastUtils.show("请选择时间");
                return;
            }
            if (TextUtils.isEmpty(SelecDate)) {
                ToastUtils.show("请选择日期");
                return;
            }
            if (ClassTools == 0) {
                ToastUtils.show("请选择工具");
                return;
            }

            // 查找所选工具的名称
            for (YuekeDetailsTool.DataBean dataBean : tools) {
                // If no tool id matches, classToolsName keeps whatever value it held before.
                if (dataBean.getClassTools() == ClassTools) {
                    classToolsName = dataBean.getClassToolsName();
                    break;
                }
            }
            // Ids are sent as strings, with dateortime as the booked start time; the result is
            // handled by YuekeDetailsActivitySubmitObserver.
            mYuekeDetailsPresenter.getYuekesubmitBean(new YuekeDetailsActivitySubmitObserver(this),
                    String.valueOf(COID), String.valueOf(tuidSelected), String.valueOf(dateortime), String.valueOf(ClassTools));
        });
    }

    private void initView() {

        // Teachers scroll horizontally in a single row.
        mTeacher.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTeacherAdapter = new TeacherAdapter();
        mTeacher.setAdapter(mTeacherAdapter);

        // Dates show three per row; with nested scrolling off, the grid moves with the outer
        // ScrollView instead of scrolling on its own.
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        mDateAdapter = new DateAdapter();
        mRecyclerViewDate.setAdapter(mDateAdapter);

        mRecyclerViewTime.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerViewTime.setNestedScrollingEnabled(false);
        mTimeAdapter = new TimeAdapter();
        mRecyclerViewTime.setAdapter(mTimeAdapter);

        mToolAdapter = new ToolAdapter(this);
        mReasonFlowTag.setAdapter(mToolAdapter);

        // A tag tap reads the tool id from the shared tools list by position and only redraws and
        // reveals the submit button when the id differs from the last one handled.
        mReasonFlowTag.setOnTagClickListener((parent, view, position) -> {
            try {
                // The try block swallows any failure in this step, such as a position outside
                // tools after the list was cleared.
                ClassTools = tools.get(position).getClassTools();
                if (ClassTools != toolcheckedlast) {
                    toolcheckedlast = ClassTools;
                    mToolAdapter.notifyDataSetChanged();
                    mBtnSubmit.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        });

        // Every global layout pass posts a scroll to the bottom, so each time a new section
        // becomes visible the screen moves down to the newest step.
        ViewTreeObserver vto = mViewContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(() -> mViewContainer.post(() -> mViewContainer.fullScroll(ScrollView.FOCUS_DOWN)));
    }

    /**
     * *重置一连串选择
     */
    final void initSelections() {
        // Uses -3 for "nothing chosen" and -1 for "nothing recorded", so the next tap on any date
        // or time counts as a change.
        ClassTools =-3;
        timeChecked =-3;
        dateChecked =-3;
        teacherTuidSelectedlast =-1;
        dateCheckedlast =-1;
        timeCheckedlast =-1;
    }

    protected void initData() {
        // Only the teacher list is requested here. Its observer is built from this activity, which
        // it receives as its view.
        mYuekeDetailsPresenter = new YuekeDetailsPresenter<>(this);

        mYuekeDetailsPresenter.getTeacherheadBean(new YuekeDetailsActivityTeacherObserver(this));
        // tuidSelected is still 0 at this point, so this call returns without a request; dates
        // first load after a teacher tap.
        getToolsAndDates();
    }

    /**
     * 获取日期
     */
    private void getDates() {
        // Sends COID and the selected teacher id. A success code with a non-empty list shows the
        // date section; any other response hides it and shows a toast.
        mYuekeDetailsPresenter.getYuekeDateBean(new NetObserver<YuekeDetailsDate>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(YuekeDetailsDate yuekeDetailsDate) {
                if (yuekeDetailsDate.getCode()==0) {
                    if (yuekeDetailsDate.getData()!=null && !yuekeDetailsDate.getData().isEmpty()) {
                        mLlDate.setVisibility(View.VISIBLE);
                        // Tools are requested in parallel with the date list being shown, so they
                        // are already in tools by the time a time slot is picked.
                        getTools();
                        List<YuekeDetailsDate.DateBean> dateBeans=new ArrayList<>();
                        // Only dates whose isfull is 0 are kept. If every date is full, the
                        // section stays visible with an empty grid.
                        for (YuekeDetailsDate.DateBean dateBean:yuekeDetailsDate.getData()
                             ) {
                            if (dateBean.getIsfull()==0){
                                dateBeans.add(dateBean);
                            }
                        }
                        mDateAdapter.setDatas(dateBeans);
                    } else {
                        mLlDate.setVisibility(View.GONE);
                        ToastUtils.show("当前老师没有课程可约");
                    }
                }else {
                    mLlDate.setVisibility(View.GONE);
                    ToastUtils.show("当前老师没有课程可约");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }, String.valueOf(COID), String.valueOf(tuidSelected));
    }

    /**
     * 获取工具列表
     */
    private void getTools() {
        // Requests the selected teacher's tools. On a non-zero code or an empty list, the tool
        // section is hidden and tools keeps its previous contents.
        mYuekeDetailsPresenter.getYuekeToolsBean(new NetObserver<YuekeDetailsTool>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(YuekeDetailsTool yuekeDetailsTool) {
                if (yuekeDetailsTool.getCode()==0) {
                    if (yuekeDetailsTool.getData()!=null && !yuekeDetailsTool.getData().isEmpty()) {
                        // The shared list is refilled in place because ToolAdapter reads tools
                        // directly. The adapter is not notified here; tags redraw when a time slot
                        // is tapped.
                        tools.clear();
                        tools.addAll(yuekeDetailsTool.getData());
                    } else {
                        mLlTool.setVisibility(View.GONE);
                        ToastUtils.show("数据异常");
                    }
                }else {
                    mLlTool.setVisibility(View.GONE);
                    ToastUtils.show("数据异常");
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }, String.valueOf(tuidSelected));
    }

    /**
     * 获取上课时间
     */
    private void getTimes() {
        // Sends COID, the teacher id and the chosen date. A failure or an empty result hides the
        // time section.
        mYuekeDetailsPresenter.getYuekeTimeBean(new NetObserver<YuekeDetailsTime>() {
            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(YuekeDetailsTime yuekeDetailsTime) {
                if (yuekeDetailsTime.getCode()==0) {
                    if (yuekeDetailsTime.getData()!=null && !yuekeDetailsTime.getData().isEmpty()) {
                        // Logs the slot count and list under the tag "yuekeDetailsTime".
                        Logger.t("yuekeDetailsTime").d(yuekeDetailsTime.getData().size()+" \n"+yuekeDetailsTime.getData());
                        mTimeAdapter.setDatas(yuekeDetailsTime.getData());
                    } else {
                        ToastUtils.show("数据异常");
                        mLlTime.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.show("数据异常");
                    mLlTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        }, String.valueOf(COID), String.valueOf(tuidSelected), String.valueOf(SelecDate));
    }

    private void getDatesAndTools() {
    }

    private void getToolsAndDates() {
        // Both ids must be non-zero before any date request is sent.
        if (COID == 0) return;
        if (tuidSelected == 0) return;
        getDates();
    }

    /**
     * 选择日期
     */
    class DateAdapter extends RecyclerView.Adapter<DateAdapter.MyViewHolder> {

        /**
         * Returned by getItemViewType to mark the last item. onCreateViewHolder ignores the type,
         * so both kinds use the same layout.
         */
        private static final int ONE = 1;
        private static final int TWO = 2;
        private List<YuekeDetailsDate.DateBean> mDatas = new ArrayList<>();

        public void setDatas(List<YuekeDetailsDate.DateBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(YuekeDetailsActivity.this)
                    .inflate(R.layout.item_yueke_date, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            YuekeDetailsDate.DateBean bean = mDatas.get(position);
            // The bean's time must be in yyyy-MM-dd form to be parsed.
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(bean.getTime());
                Calendar cal = Calendar.getInstance();

                cal.setTime(date);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
                // index into weekdays. A Wednesday gives 4 - 1 = 3, which is 周三.
                int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
                String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
                if (w < 0) {
                    w = 0;
                }
                holder.mTvweek.setText(weekdays[w]);
                holder.mTvdate.setText(bean.getTime());
            } catch (ParseException e) {
                // On a parse failure, neither text view is set, so a recycled holder keeps the
                // texts from its previous item.
                e.printStackTrace();
            }
            // Only the item whose position equals dateChecked is drawn in orange; all others are
            // gray.
            if (dateChecked == position) {
                holder.setBackgroundRes(R.id.view_date, R.drawable.course_style_orange);
                holder.setTextColor(R.id.tv_week, mContext.getResources().getColor(R.color.orange_F78C56));
                holder.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.orange_F78C56));
            } else {
                holder.setBackgroundRes(R.id.view_date, R.drawable.course_style_gray);
                holder.setTextColor(R.id.tv_week, mContext.getResources().getColor(R.color.black_444444));
                holder.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.black_444444));
            }
            // The position is captured at bind time. A new date shows the time section, hides the
            // tool section and submit button, and clears any earlier time before fetching slots.
            holder.getView(R.id.view_date).setOnClickListener(v -> {
                SelecDate = bean.getTime();
                dateChecked = position;
                if (dateChecked != dateCheckedlast) {
                    dateCheckedlast = dateChecked;
                    notifyDataSetChanged();
                    mLlTime.setVisibility(View.VISIBLE);
                    mLlTool.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                    //重置
                    timeCheckedlast = -1;
                    timeChecked = -3;
                    SelectTime = null;
                    // 获取时间列表
                    getTimes();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends ViewHolder {

            TextView mTvweek;
            TextView mTvdate;

            public MyViewHolder(View v) {
                super(v);
                mTvweek = (TextView) v.findViewById(R.id.tv_week);
                mTvdate = (TextView) v.findViewById(R.id.tv_date);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last item returns TWO; every other position returns ONE.
            if (mDatas != null && position == mDatas.size() - 1) {
                return TWO;
            } else {
                return ONE;
            }
        }
    }

    /**
     * 时间适配器
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.MyViewHolder> {

        private List<YuekeDetailsTime.DataBean> mDatas = new ArrayList<>();

        public void setDatas(List<YuekeDetailsTime.DataBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(YuekeDetailsActivity.this)
                    .inflate(R.layout.item_yueke_time, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            YuekeDetailsTime.DataBean bean = mDatas.get(position);
            // The slot's duration is what the user sees and what SelectTime stores, while the hour
            // goes into dateortime.
            holder.mTvtime.setText(bean.getDuration());
            if (timeChecked == position) {
                holder.setBackgroundRes(R.id.view_time, R.drawable.course_style_orange);
                holder.setTextColor(R.id.tv_item_time, mContext.getResources().getColor(R.color.orange_F78C56));
            } else {
                holder.setBackgroundRes(R.id.view_time, R.drawable.course_style_gray);
                holder.setTextColor(R.id.tv_item_time, mContext.getResources().getColor(R.color.black_444444));
            }
            // A new slot builds dateortime from the currently stored SelecDate, resets the tool
            // choice and shows the tool tags.
            holder.getView(R.id.view_time).setOnClickListener(v -> {
                SelectTime = bean.getDuration();
                dateortime=SelecDate+" "+bean.getHour();
                timeChecked = position;
                if (timeChecked != timeCheckedlast) {
                    timeCheckedlast = timeChecked;
                    notifyDataSetChanged();
                    //重置
                    toolcheckedlast = -1;
                    // The -3 is overwritten at once, so after a time change ClassTools is 0 and
                    // submit reports that no tool is chosen.
                    ClassTools = -3;
                    ClassTools =0;
                    //显示
                    if (!mLlTool.isShown()) {
                        mLlTool.setVisibility(View.VISIBLE);
                    }
                    // This redraw is what first shows the tags loaded by getTools, all in gray
                    // because ClassTools is 0.
                    mToolAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class MyViewHolder extends ViewHolder {

            TextView mTvtime;

            public MyViewHolder(View v) {
                super(v);
                mTvtime = (TextView) v.findViewById(R.id.tv_item_time);
            }
        }
    }

    /**
     * 工具适配器
     */
    public class ToolAdapter extends BaseAdapter implements FlowTagLayout.OnInitSelectedPosition {

        private final Context mContext;

        public ToolAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * The argument is ignored; the adapter always reads the activity's tools list, so this
         * only triggers a redraw.
         */
        public void setDatas(List<YuekeDetailsTool.DataBean> datas) {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tools.size();
        }

        @Override
        public YuekeDetailsTool.DataBean getItem(int position) {
            // Returns null when tools is empty; a non-empty list with a bad position still throws.
            return tools.isEmpty() ? null : tools.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isSelectedPosition(int position) {
            // Reports no position as selected, so the flow layout gets no preselected tag;
            // highlighting comes only from ClassTools in getView.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                YuekeDetailsTool.DataBean bean = tools.get(position);
                // A new view is inflated on every call and convertView is not reused.
                View inflate1 = LayoutInflater.from(mContext).inflate(R.layout.item_tool_tag, null);

                LinearLayout linearLayout = (LinearLayout) inflate1.findViewById(R.id.iv_tab);
                TextView tv_tag = (TextView) inflate1.findViewById(R.id.tv_tag);
                tv_tag.setText(bean.getClassToolsName());
                // The tag is highlighted only when its id equals ClassTools, the value set by the
                // tag click listener.
                if (ClassTools == bean.getClassTools()) {
                    tv_tag.setTextColor(getResources().getColor(R.color.orange_F78C56));
                    tv_tag.setBackground(getResources().getDrawable(R.drawable.course_style_orange));
                } else {
                    tv_tag.setTextColor(getResources().getColor(R.color.black_444444));
                    tv_tag.setBackground(getResources().getDrawable(R.drawable.course_style_gray));
                }
                return inflate1;
            } catch (Exception e) {
                // Any failure, such as a position beyond tools, returns null instead of a view.
                return null;
            }
        }
    }

    class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.MyViewHolder> {
        private List<YuekeDetailsHead.DataBean> mDatas = new ArrayList<>();

        public void setDatas(List<YuekeDetailsHead.DataBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(YuekeDetailsActivity.this)
                    .inflate(R.layout.item_teacher_yueke, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            /**
             * 老师信息
             */
            YuekeDetailsHead.DataBean bean = mDatas.get(position);
            // Appending an empty string shows "null" when the name is null.
            holder.mTextView.setText(bean.getFullName() + "");
            bean.getTutorPic();

            // The selected teacher gets a ring background, while the picture is always the same
            // built-in drawable.
            if (tuidSelected == bean.getTUID()) {
                holder.mImg.setBackgroundResource(R.drawable.me_icon_choice);
            } else {
                holder.mImg.setBackground(null);
            }
            holder.mImg.setImageResource(R.drawable.class_img_man);

            /**
             * 选择老师
             */
            holder.mTeacherView.setOnClickListener(v -> {
                // A tap on a different teacher clears date, time and tool choices, empties tools
                // and requests that teacher's dates.
                tuidSelected = bean.getTUID();
                if (tuidSelected != teacherTuidSelectedlast) {
                    teacherTuidSelectedlast = tuidSelected;
                    notifyDataSetChanged();
                    //重置
                    SelecDate = SelectTime = null;
                    ClassTools =0;
                    // Runs after ClassTools = 0 and sets it to -3. toolcheckedlast is not reset,
                    // so re-tapping the tool id chosen before does not register as a change.
                    initSelections();
                    tools.clear();
                    mToolAdapter.notifyDataSetChanged();

                    // Passes the COID and teacher guards and fetches dates, which in turn fetches
                    // tools. The sections below are hidden right after, while the requests are
                    // still in flight.
                    getToolsAndDates();
                    //隐藏
                    mLlTime.setVisibility(View.GONE);
                    mLlTool.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        class MyViewHolder extends ViewHolder {
            private TextView mTextView;
            private CircleImageView mImg;
            private LinearLayout mTeacherView;

            public MyViewHolder(View v) {
                super(v);
                mTextView = (TextView) v.findViewById(R.id.tv_yueke_item_teachername);
                mImg = (CircleImageView) v.findViewById(R.id.clv_yueke_item_teacherimage);
                mTeacherView = (LinearLayout) v.findViewById(R.id.ll_Teacher_view);
            }
        }
    }
}
