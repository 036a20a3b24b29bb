/*
 * A Retrofit interface that declares the app's HTTP calls as RxJava 2 Observables. Most methods
 * send a GET or a multipart POST to one shared ashx handler, and the query map or request parts
 * decide which server operation runs. The return type of each method decides how the JSON reply is
 * parsed. Because of this, choosing a method means picking both the parameters to send and the
 * bean to fill. A few methods target other handlers, take a full URL, or return a raw ResponseBody
 * for the caller to read. The Retrofit instance needs an RxJava 2 call adapter and a converter
 * factory for the bean types.
 */
package com.syvotix.english.children.net;

import com.syvotix.english.children.bean.AddOrUpdateUserAddress;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.bean.BaseResponse;
import com.syvotix.english.children.bean.ChangeBabyTagsBean;
import com.syvotix.english.children.bean.ChangeBabyUserInfoBean;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.bean.CheckForgetPassCodeBean;
import com.syvotix.english.children.bean.Child_GetChildIndexByTestUserBean;
import com.syvotix.english.children.bean.CurrentCourseBean;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.EndDailyLearningBean;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.EndVipPriLearningBean;
import com.syvotix.english.children.bean.EndVipReViewLearnedBean;
import com.syvotix.english.children.bean.EnlightenCategoryListBean;
import com.syvotix.english.children.bean.FeedbackBean;
import com.syvotix.english.children.bean.ForgetPassWordBean;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.GetAppAliPayUrlBean;
import com.syvotix.english.children.bean.GetBannerByTypeBean;
import com.syvotix.english.children.bean.GetCategoryByIDBean;
import com.syvotix.english.children.bean.GetCourseListBean;
import com.syvotix.english.children.bean.GetMyCourseListBean;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.GetShareLinkBean;
import com.syvotix.english.children.bean.GetSleepQuestionList;
import com.syvotix.english.children.bean.GetUserTagsListBean;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.GetVipUserPriViewBean;
import com.syvotix.english.children.bean.GetVipUserReViewBean;
import com.syvotix.english.children.bean.GetVoiceQuestionListBean;
import com.syvotix.english.children.bean.LikeModifyBean;
import com.syvotix.english.children.bean.LoginBean;
import com.syvotix.english.children.bean.MoreTeacherBean;
import com.syvotix.english.children.bean.MyCourseListBean;
import com.syvotix.english.children.bean.NoVipYuekeBean;
import com.syvotix.english.children.bean.OM_CheckAction;
import com.syvotix.english.children.bean.OrderBean;
import com.syvotix.english.children.bean.RegisterBean;
import com.syvotix.english.children.bean.RemoveOrderBean;
import com.syvotix.english.children.bean.SendCheckCodeBean;
import com.syvotix.english.children.bean.StartVipReViewLearningBean;
import com.syvotix.english.children.bean.TimeRecordListBean;
import com.syvotix.english.children.bean.TimeSquareListBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.bean.VersionsBean;
import com.syvotix.english.children.bean.WxPayBean;
import com.syvotix.english.children.bean.YuekeBean;
import com.syvotix.english.children.bean.YuekeDetailsDate;
import com.syvotix.english.children.bean.YuekeDetailsHead;
import com.syvotix.english.children.bean.YuekeDetailsTime;
import com.syvotix.english.children.bean.YuekeDetailsTool;
import com.syvotix.english.children.bean.YuekeSubmitBean;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.bean.public_class.GetOpenClassListByType;
import com.syvotix.english.children.bean.v2.CheckNewVersionByNum;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.bean.v2.GetLetterList;
import com.syvotix.english.children.bean.v2.GetLetterPracticeList;
import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordList;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.bean.v2.WordMemoryForTurn;
import com.syvotix.english.children.bean.v2.WordRecognitionForCard;
import com.syvotix.english.children.bean.v2.WordRecognitionForColor;
import com.syvotix.english.children.bean.v2.WordTypeInfo;
import com.syvotix.english.children.bean.v2.WordTypeList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation at runtime. Each method produces a cold Observable, so
 * nothing is sent until subscription, and every new subscription sends a new request. For bean
 * return types, a non-2xx status reaches the subscriber as an HttpException error instead of a
 * parsed bean. Many methods share the same path and verb, so the server can tell them apart only
 * by the entries in the query map. Keys and values in that map are URL-encoded, and a null value
 * makes Retrofit throw when the request is built.
 */
public interface SyvotixApiService {

    /**
     * Posts a caller-built RequestBody to the shared handler exactly as given. The body's
     * MediaType becomes the Content-Type header, so the caller must set it to match what it
     * serialized. The reply comes back as an unparsed ResponseBody, and the subscriber must read
     * and close it.
     */
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ResponseBody> json(@Body RequestBody params);


    //获取登录
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<LoginBean>getLoginBean(@QueryMap Map<String, String> params);

    //获取注册
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<RegisterBean>getRegisterBean(@QueryMap Map<String, String> params);

    //获取忘记密码
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ForgetPassWordBean>getForgetPassWordBean(@QueryMap Map<String, String> params);

    //获取验证码
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<SendCheckCodeBean>getSendCheckCodeBean(@QueryMap Map<String, String> params);

    //获取bannerList
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetBannerByTypeBean>getGetBannerByTypeBean(@QueryMap Map<String, String> params);

    //获取我的课程列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetMyCourseListBean>GetMyCourseListBean(@QueryMap Map<String, String> params);

    /**
     * The generic argument in the return type is kept in the method signature, and Retrofit passes
     * the full parameterized type BaseResponse<GetCourseListBean> to the converter. This lets the
     * wrapper's payload be built as the named bean rather than an untyped map. Declaring the raw
     * BaseResponse instead would lose that information.
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<BaseResponse<GetCourseListBean>>GetCourseListBean(@QueryMap Map<String, String> params);

    /**
     * Same shared handler and wrapper as the course list call, but the payload type given to the
     * converter is GetCategoryByIDBean.
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<BaseResponse<GetCategoryByIDBean>>GetCategoryByIDBean(@QueryMap Map<String, String> params);

    //获取月课vip用户首页
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeBean>getYuekeBean(@QueryMap Map<String, String> params);

    //获取用户信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<BaseResponse<UserInfoBean>> getUserInfoBean(@QueryMap Map<String, String> params);

    //获取预约课程信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeSubmitBean>getYuekesubmitBean(@QueryMap Map<String, String> params);

    //获取微信信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WxPayBean>getWxPayBean(@QueryMap Map<String, String> params);

    //获取支付宝信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetAppAliPayUrlBean>getAlipayBean(@QueryMap Map<String, String> params);


    //获取我的教材列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<MyCourseListBean>getMyCourseBean(@QueryMap Map<String, String> params);
    //获取当前课程
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<CurrentCourseBean>getCurrentCourseBean(@QueryMap Map<String, String> params);


    //获取教师信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeDetailsHead>getTeacherheadBean(@QueryMap Map<String, String> params);

    //获取时间数据
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeDetailsTime>getYuekeTimeBean(@QueryMap Map<String, String> params);

    // 时间数据
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeDetailsDate>getYuekeDateBean(@QueryMap Map<String, String> params);


    //课程列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<MoreTeacherBean>getMoreTeacherBean(@QueryMap Map<String, String> params);


    //课程Tools
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<YuekeDetailsTool>getYuekeToolsBean(@QueryMap Map<String, String> params);


    // orderBean
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<OrderBean>getMyOrderBean(@QueryMap Map<String, String> params);

    //更新头像昵称
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ChangeBabyUserInfoBean> postChangeBabyUserInfoBean(@Part List<MultipartBody.Part> pars);

    //获取反馈
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<FeedbackBean>getFeedBackBean(@QueryMap Map<String, String> params);

    //获取版本号
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<VersionsBean>getVersionsBean(@QueryMap Map<String, String> params);

    //获取版本号  V2
    @GET("/ECI/Version/Version_base.ashx")
    Observable<CheckNewVersionByNum> getCheckNewVersionByNum(@QueryMap Map<String, String> params);

    //获取移除订单
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<RemoveOrderBean>getRemoveOrderBean(@QueryMap Map<String, String> params);
    //获取V课
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<AllCourseBean>getAllCourseBean(@QueryMap Map<String, String> params);

    //获取全课
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<AllCourseBean>getQualityBean(@QueryMap Map<String, String> params);

    //获取入门必知列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EnlightenCategoryListBean>getEnlightenCategoryListBean(@QueryMap Map<String, String> params);

    //检查忘记密码验证码
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<CheckForgetPassCodeBean>getCheckForgetPassCodeBean(@QueryMap Map<String, String> params);


    //根据课程ID获取视频问题列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetVideoQuestionListBean>getGetVideoQuestionListBean(@QueryMap Map<String, String> params);

    //通过测试账户获取童学首页数据
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<Child_GetChildIndexByTestUserBean>getChild_GetChildIndexByTestUserBean(@QueryMap Map<String, String> params);

    //获取语音问题列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetVoiceQuestionListBean>getGetVoiceQuestionListBean(@QueryMap Map<String, String> params);

    //获取Q
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetQuestionByQIDBean>getGetQuestionByQIDBean(@QueryMap Map<String, String> params);

    //获取点赞
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<LikeModifyBean>getLikeModifyBean(@QueryMap Map<String, String> params);

    //上传教材时长
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ResponseBody> postUploadTimeRecordBean(@QueryMap Map<String, String> params,@Part List<MultipartBody.Part> parts);

    //获取时长记录列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<TimeRecordListBean>getTimeRecordListBean(@QueryMap Map<String, String> params);

    //上传话品圈
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<UploadTimeSquareBean>getUploadTimeSquare(@QueryMap Map<String, String> params);

    //获取宝宝话品圈
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<TimeSquareListBean>getTimeSquareListBean(@QueryMap Map<String, String> params);

    //更换家长信息
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ChangeParentInfoBean> postChangeParentInfoBean(@Part List<MultipartBody.Part> pars);

    //通过AppStoreID和GUID获取用户信息
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<UserInfoCheckBean>getUserInfoCheckBean(@QueryMap Map<String, String> params);

    //获取所有视频问题
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetAllVideoQuestionList>getGetAllVideoQuestionList(@QueryMap Map<String, String> params);

    //结束学习
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EndLearnedBean> postEndLearnedBean(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST
    Observable<ResponseBody> postFiles(@Url String url, @QueryMap Map<String, String> pars, @PartMap Map<String, RequestBody> parts);

    //轮播图上传头像
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ResponseBody> postFiles(@QueryMap Map<String, String> pars, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ResponseBody> uploadFiles(@QueryMap Map<String, String> pars, @Part List<MultipartBody.Part> parts);

    /**
     * Sends only multipart parts built from the map, with each key as a part name. The query
     * string stays empty, so anything the server needs must be sent as one of the parts.
     */
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ResponseBody> uploadFiles(@PartMap Map<String, RequestBody> parts);



    /**
     * The part name is placed between quotes in the header form-data; name="…". The string
     * image\"; filename=\"image.jpg closes that quote early. This yields the header form-data;
     * name="image"; filename="image.jpg". The server therefore receives a file part named image
     * with the filename image.jpg, whatever the RequestBody holds. Its content type is the one set
     * on that RequestBody.
     */
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    //上传图片文件
    Observable<ResponseBody> upLoadImage(@Part("image\"; filename=\"image.jpg") RequestBody img);

    //结束课程
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EndDailyLearningBean> postEndDailyLearningBean(@Part List<MultipartBody.Part> parts);

    //下载文件（压缩包）
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * A POST with no body parameter, so every value travels in the query string and Retrofit sends
     * an empty body. The raw BaseResponse return type gives the converter no type argument for the
     * payload. Any nested data therefore cannot be built as a specific bean.
     */
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<BaseResponse> post(@QueryMap Map<String, String> params);

    /**
     * The leading slash makes the path resolve from the host root, so any path segments in the
     * base URL are dropped. For example, with a base URL path of /api/, ECI/... becomes
     * /api/ECI/..., but /ECI/PrimarySchool/... stays at the root. The version check above uses a
     * leading slash in the same way.
     */
    @GET("/ECI/PrimarySchool/PrimarySchool_Base.ashx")
    Observable<OM_CheckAction> getOM_CheckAction(@QueryMap Map<String, String> params);


    /**
     * 开启课程
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<StartVipReViewLearningBean> getStartVipReViewLearning(@QueryMap Map<String, String> params);

    /**
     * 获取复习列表
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetVipUserReViewBean> getGetVipUserReView(@QueryMap Map<String, String> params);

    //获取预习列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetVipUserPriViewBean> getGetVipUserPriView(@QueryMap Map<String, String> params);

    /**
     * 课时结束接口
     */
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EndVipReViewLearnedBean> postEndVipReViewLearned(@Part List<MultipartBody.Part> pars);

    /**
     * 课时结束接口
     */
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EndVipPriLearningBean> postEndVipPriLearning(@Part List<MultipartBody.Part> pars);

    /**
     * 结束课时接口
     */
    @Multipart
    @POST("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<EndLearn> postEndLearn(@Part List<MultipartBody.Part> pars);

    /**
     * 获取分享链接
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetShareLinkBean> getGetShareLinkBean(@QueryMap Map<String, String> params);

    /*
    * 获取分享链接 2
    * */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<com.syvotix.english.children.bean.v2.GetShareLinkBean> getGetShareLinkV2(@QueryMap Map<String, String> params);

    /**
     * 获取英语审美题目
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetParentChildQuestionList> getGetParentChildQuestionList(@QueryMap Map<String, String> params);

    /**
     * 睡前学习
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetSleepQuestionList> getGetSleepQuestionList(@QueryMap Map<String, String> params);

    /**
     * 获取标签列表
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetUserTagsListBean> getGetUserTagsListBean(@QueryMap Map<String, String> params);

    /**
     * 提交标签
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<ChangeBabyTagsBean> getChangeBabyTagsBean(@QueryMap Map<String, String> params);

    /**
     * 新预约
     */
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<BaseResponse<NoVipYuekeBean>> getNoVipYuekeBean(@QueryMap Map<String, String> params);

    /**
     * Letter
     */
    //获取列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetLetterList> getGetLetterList(@QueryMap Map<String, String> params);

    //获取内容
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetLetterByLID> getGetLetterByLID(@QueryMap Map<String, String> params);

    //获取练习内容
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<GetLetterPracticeList> getGetLetterPracticeList(@QueryMap Map<String, String> params);

    /**
     * 单词
     * */
    //获取列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordTypeList> getWordTypeList(@QueryMap Map<String, String> params);

    //获取内容
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordTypeInfo> getWordTypeInfo(@QueryMap Map<String, String> params);

    //翻卡记忆
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordMemoryForCard> getWordMemoryForCard(@QueryMap Map<String, String> params);

    //翻页记忆
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordMemoryForTurn> getWordMemoryForTurn(@QueryMap Map<String, String> params);

    //识词翻卡
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordRecognitionForCard> getWordRecognitionForCard(@QueryMap Map<String, String> params);

    //识词涂色
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordRecognitionForColor> getWordRecognitionForColor(@QueryMap Map<String, String> params);

    //词汇列表
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordList> getWordList(@QueryMap Map<String, String> params);

    //学习结束
    @GET("ECI/ChildEnglish/ChildEnglish_Base.ashx")
    Observable<WordEndLearn> getWordEndLearn(@QueryMap Map<String, String> params);

    /*
    * 领取门票*/
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<GetIntoClassroom> getGetIntoClassroom(@QueryMap Map<String, String> params);
    /*
    * 获取公开课列表*/
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<GetOpenClassListByType> getGetOpenClassListByType(@QueryMap Map<String, String> params);
    /*
    * 获取公开课详细*/
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<GetOpenClassInfo> getGetOpenClassInfo(@QueryMap Map<String, String> params);
     /*
    * 提交地址*/
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<AddOrUpdateUserAddress> getAddOrUpdateUserAddress(@QueryMap Map<String, String> params);

    /**
     * Retrofit reads method annotations regardless of where the comment sits between them. This
     * call is a GET to the kouyuxiu handler, resolved relative to the base URL like the other
     * paths without a leading slash.
     */
    @GET("ECI/kouyuxiu/ies_base.ashx")
    /*
    * 报名参加公开课接口*/
    Observable<AddSignUp> getAddSignUp(@QueryMap Map<String, String> params);
    /*
    * 默认页面*/
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<DefaultPageNew> getDefaultPageNew(@QueryMap Map<String, String> params);

    /**
     * Same relative kouyuxiu handler as the public-class calls above. The reply is parsed as
     * GetOpenClassListByChildEnglish, and the query map selects the operation.
     */
    @GET("ECI/kouyuxiu/ies_base.ashx")
    Observable<GetOpenClassListByChildEnglish> getGetOpenClassListByChildEnglish(@QueryMap Map<String, String> params);
}
