/*
 * Declares the server endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable of HttpResponse wrapping a typed result. Callers pass the endpoint path on every call
 * through the Url parameter, which is resolved against the base url built in RxRetrofit, and then
 * unwrap the result with RxFunction as ApiImpl does. GET methods put every argument in the query
 * string. FormUrlEncoded POST methods send their arguments as form fields in the body. Multipart
 * POST methods send a json part or an uploaded file part.
 */
package cotton.lhb.network.api;

import cotton.lhb.adapter.BeanSettleRecordDetailsList;
import cotton.lhb.bean.AgentSelf;
import cotton.lhb.bean.BeanAgentList;
import cotton.lhb.bean.BeanAlreadyDivideDetailList;
import cotton.lhb.bean.BeanAppVersionList;
import cotton.lhb.bean.BeanBrowseRecordList;
import cotton.lhb.bean.BeanBuyInfo;
import cotton.lhb.bean.BeanBuyResultList;
import cotton.lhb.bean.BeanCanSettlePayList;
import cotton.lhb.bean.BeanConfigParam;
import cotton.lhb.bean.BeanExpireMemberList;
import cotton.lhb.bean.BeanGetNumber;
import cotton.lhb.bean.BeanHeadLines;
import cotton.lhb.bean.BeanLatelyCallList;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.bean.BeanMemberList;
import cotton.lhb.bean.BeanMyBuyList;
import cotton.lhb.bean.BeanMyBuyOfferList;
import cotton.lhb.bean.BeanMyCollectList;
import cotton.lhb.bean.BeanMyFollowList;
import cotton.lhb.bean.BeanMyOfferDetail;
import cotton.lhb.bean.BeanMyOfferList;
import cotton.lhb.bean.BeanMySellList;
import cotton.lhb.bean.BeanNoDivideDetailList;
import cotton.lhb.bean.BeanOfferRecord;
import cotton.lhb.bean.BeanPaymentList;
import cotton.lhb.bean.BeanProductAndCategory;
import cotton.lhb.bean.BeanProvinceList;
import cotton.lhb.bean.BeanRecentAndHotSearchList;
import cotton.lhb.bean.BeanRecentSearchlist;
import cotton.lhb.bean.BeanRedMoney;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.bean.BeanRetId;
import cotton.lhb.bean.BeanRetMyWallet;
import cotton.lhb.bean.BeanRetPicUrl;
import cotton.lhb.bean.BeanRetRegion;
import cotton.lhb.bean.BeanRetSaveProductInfo;
import cotton.lhb.bean.BeanRetTestConnect;
import cotton.lhb.bean.BeanSellInfo;
import cotton.lhb.bean.BeanSellShowList;
import cotton.lhb.bean.BeanSettleRecordList;
import cotton.lhb.bean.BeanShopInfo;
import cotton.lhb.bean.BeanUserList;
import cotton.lhb.bean.MyAgent;
import cotton.lhb.network.HttpResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation in create, and each call sends its request only when its
 * Observable is subscribed. Every argument is a String, including page numbers, ids and status
 * codes, so callers format numbers themselves. Retrofit omits any Query or Field whose value is
 * null. The password, verifycode and JSESSIONID values sent through these methods are the ones the
 * logging mask in RxRetrofit hides. For Multipart methods the caller builds each RequestBody with
 * its media type, and the unnamed MultipartBody.Part must already carry its form-data name.
 */
public interface ApiService {
    /**
     * 通过手机号和密码登录
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanLogin>> loginByPassword(@Url
                                String url, @Field("mobile") String userName,
                                                        @Field("password") String password);

    /**
     * 通过手机和验证码登录
     */
    @GET
    Observable<HttpResponse<BeanLogin>> loginByVerifyCode(@Url
                                String url, @Query("mobile") String mobile,
                                                        @Query("verifycode") String verifyCode);

    /**
     * 测试连通性
     **/
    @GET
    Observable<HttpResponse<BeanRetTestConnect>> testConnect(@Url String url);


    /**
     * 获取搜索的最近搜索和最常搜索推荐
     **/
    @GET
    Observable<HttpResponse<BeanRecentAndHotSearchList>> getRecentSearchAndHotSearch(@Url String url, @Query("appid") String appid);

    /**
     * 系统配置参数
     */
    @GET
    Observable<HttpResponse<BeanConfigParam>> sysConfigParam(@Url String url);

    /**
     * 发送验证码
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> getVerifyCode(@Url
                               String url, @Query("appid") String appid, @Query("mobile") String mobile);

    /**
     * 验证验证码
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> mobileBinding(@Url
                      String url, @Query("appid") String appid, @Query("mobile") String mobile,
                          @Query("verifycode") String verifycode);

    /**
     * 绑定代理商
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> bindAgent(@Url
                                                                     String url, @Query("appid") String appid, @Query("agentid") String agentid);


    /**
     * 绑定手机号代理商上送
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> bindMobileAndAgent(@Url
                    String url, @Query("appid") String appid, @Query("mobile") String mobile,
              @Query("verifycode") String verifycode, @Query("agentid") String agentid);

    /**
     * 获取产品和分类信息
     */
    @GET
    Observable<HttpResponse<BeanProductAndCategory>> getProductAndCategoryInfo(@Url String url);

    /**
     * 获取推荐的出售信息
     */
    @GET
    Observable<HttpResponse<BeanSellShowList>> showSell(@Url String url, @Query("pagenum") String pagenum);


    /**
     *我的出售到期后的自动上架或下架提示信息的处理。1-确认结果；2-延期
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> mySellUpDownShelf(@Url String url,
                                                   @Query("userid") String userid,@Query("sid") String sid
                                                    ,@Query("sellstatus") String sellstatus);

    /**
     *我的出售到期后的刷新的处理
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> mySellRefresh(@Url String url,
                                                       @Query("userid") String userid,@Query("sid") String sid);


    /**
     * 取货品基本信息的图片上传
     */
    @Multipart
    @POST
    Observable<HttpResponse<BeanRetPicUrl>> picUpload(@Url String url, @Part("appid")
                                   RequestBody appid,   @Part MultipartBody.Part file);


    /**
     * 保存出售信息
     */
    @Multipart
    @POST
    Observable<HttpResponse<BeanRetSaveProductInfo>> saveSellInfo(@Url
                                     String url, @Part("json") RequestBody json);

    /**
     * 出售操作定价成功后的跳转页面中的推荐买家
     * */
    @GET
    Observable<HttpResponse<BeanBuyResultList>> recommendBuyInfo(@Url String url, @Query("sellid") String sellid);



    /**
     * 头条信息列表
     */
    @GET
    Observable<HttpResponse<BeanHeadLines>> platformHeadLines(@Url String url);

    /**
     * 获得最近通话记录列表
     */
    @GET
    Observable<HttpResponse<BeanLatelyCallList>> latelyCall(@Url
                                                                    String url, @Query("appid") String appid, @Query("pagenum") String pagenum);

    /**
     * 通话记录生成
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> createCallRecord(@Url
                      String url, @Query("appid") String appid, @Query("calledby") String calledby,
                       @Query("phone") String phone);

    /**
     * 我的状态的查询
     **/
    @GET
    Observable<HttpResponse<BeanMySellList>> getMysell(@Url String
               url, @Query("appid") String appid,
              @Query("sellstatus") String sellstatus, @Query("pagenum") String pagenum);


    /**
     * 获取省份
     **/
    @GET
    Observable<HttpResponse<BeanProvinceList>> getProvince(@Url String url, @Query("pid") String pid,
                                                           @Query("cid") String cid);

    /**
     * 买方管理
     */
    @GET
    Observable<HttpResponse<BeanUserList>> myUser(@Url String url, @Query("appid") String appid,
                                                  @Query("pagenum") String pagenum, @Query("searchconditions") String searchconditions);

    /**
     * 获取手动号码
     **/
    @GET
    Observable<HttpResponse<BeanGetNumber>> getNumber(@Url
                                                              String url, @Query("appid") String appid);

    /**
     * 会员管理
     **/
    @GET
    Observable<HttpResponse<BeanMemberList>> myMember(@Url String url,
                      @Query("appid") String appid,
                      @Query("pagenum") String pagenum,
             @Query("searchconditions") String searchconditions,
             @Query("memberstatus") String memberstatus);


    /**
     * 即将到期会员管理
     */
    @GET
    Observable<HttpResponse<BeanExpireMemberList>> expireMember(@Url String url, @Query("appid")
                                               String appid, @Query("pagenum") String pagenum);

    /**
     * 最近搜索列表
     **/
    @GET
    Observable<HttpResponse<BeanRecentSearchlist>> rencentSearch(@Url String url,
                                                                 @Query("appid") String appid);

    /**
     * 获取红包ID
     */
    @GET
    Observable<HttpResponse<BeanRedMoney>> createRedPacket(@Url
                                                                   String url, @Query("appid") String appid);

    /**
     * 领取红包
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> getRedPacket(@Url
                           String url, @Query("appid") String appid);


    /**
     *APP参数的版本号
     */
    @GET
    Observable<HttpResponse<BeanAppVersionList>> getAppVersion(@Url
                                                                       String url);

    /**
     * 设置会员密码
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanRetEmptyBody>> setPassword(@Url String url, @Field("appid") String appid
                             , @Field("password") String password, @Field("agentid") String agentid);

    /**
     * 代理商信息查询
     * @param url  应用平台地址
     * @param appID
     */
    @GET
    Observable<HttpResponse<AgentSelf>> getAgentSelf(@Url String url,
                                               @Query("appid") String appID);
    /**
     * 查询我的代理商信息
     * @param url  应用平台地址
     * @param appID
     */
    @GET
    Observable<HttpResponse<MyAgent>> findMyAgent(@Url String url,
                                               @Query("appid") String appID);
    /**
     * 获取已分配明细列表
     * @param url  应用平台地址
     * @param appID
     * @param pageNum  页码
     */
    @GET
    Observable<HttpResponse<BeanAlreadyDivideDetailList>> alreadyDivideDetails(@Url String url,
                                                                               @Query("appid") String appID, @Query("pagenum") String pageNum);
    /**
     * 获取未领取分配明细列表
     * @param url  应用平台地址
     * @param appID
     * @param pageNum  页码
     */
    @GET
    Observable<HttpResponse<BeanNoDivideDetailList>> noDivideDetails(@Url String url,
                                                                               @Query("appid") String appID, @Query("pagenum") String pageNum);

    /**
     * 代理商列表查询
     * @param url  应用平台地址
     * @param searchconditions  按姓名或编码或电话查询
     * @param appID
     * @param pageNum  页码
     */
    @GET
    Observable<HttpResponse<BeanAgentList>> findAgent(@Url String url,
                                                      @Query("searchconditions") String searchconditions,
                                                             @Query("appid") String appID, @Query("pagenum") String pageNum);
    /**
     * 我的求购的出价列表
     * @param mUrl 应用平台地址
     * @param appid
     * @param buyid 取当前取货品的buyid
     * @param pageNum 页码
     */
    @GET
    Observable<HttpResponse<BeanMyBuyOfferList>> getMyBuyOfferList(@Url String mUrl, @Query("appid") String appid,
                                                                   @Query("buyid") String buyid, @Query("pagenum") String pageNum);
    /**
     * 我的出价列表
     * @param mUrl 应用平台地址
     * @param appid
     * @param pageNum
     */
    @GET
    Observable<HttpResponse<BeanMyOfferList>> getMyOffer(@Url String mUrl, @Query("appid") String appid,
                                                                   @Query("pagenum") String pageNum);
    /**
     * 出价详情
     * @param mUrl 应用平台地址
     * @param appid
     * @param offerid
     */
    @GET
    Observable<HttpResponse<BeanMyOfferDetail>> getMyOfferInfo(@Url String mUrl, @Query("appid") String appid,
                                                           @Query("offerid") String offerid);

    /**
     * 获取登录验证码
     * @param mUrl 应用平台地址
     * @param mobile 手机
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> getLoginVerifyCode(@Url String mUrl, @Query("mobile") String mobile);

    /**
     * 通过用户名与密码登录
     * @param mUrl
     * @param username
     * @param password
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanLogin>> login(@Url String mUrl, @Field("username") String username,
                                              @Field("password") String password);

    /**
     * 微信登录
     * @param mUrl
     * @param code
     */
    @GET
    Observable<HttpResponse<BeanLogin>> wxlogin(@Url String mUrl, @Query("code") String code);

    /**
     * 分成记录查询
     * @param mUrl
     * @param appid
     * @param pagenum
     */
    @GET
    Observable<HttpResponse<BeanSettleRecordList>> settleRecord(@Url String mUrl,
                                                                @Query("appid") String appid, @Query("pagenum") String pagenum);
    /**
     * 分成明细查询
     * @param mUrl
     * @param appid
     * @param pagenum
     * @param settlerecordid
     */
    @GET
    Observable<HttpResponse<BeanSettleRecordDetailsList>> settleRecordInfo(@Url String mUrl, @Query("appid") String appid,
                                                                           @Query("pagenum") String pagenum, @Query("settlerecordid") String settlerecordid);
    /**
     *（买方信息处理）操作动作控制
     * @param mUrl
     * @param buyid 取当前买方buyid
     * @param userid
     * @param buystatus 1-不处理；2-打电话；3-感兴趣；4-拉黑。
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> alterMyBuyStatus(@Url String mUrl, @Query("buyid") String buyid,
                                        @Query("userid") String userid, @Query("buystatus") String buystatus);

    /**
     * 修改密码用服务
     * @param mUrl 应用平台地址
     * @param appid
     * @param password 新密码
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanRetEmptyBody>> changePassword(@Url String mUrl,
                              @Field("appid") String appid, @Field("mobile") String mobile,
                              @Field("verifycode") String verifycode, @Field("password") String password);

    /**
     * 查询可结算分成记录
     * @param mUrl 应用平台地址
     * @param appid
     * @param pagenum 页码
     */
    @GET
    Observable<HttpResponse<BeanCanSettlePayList>> canSettlePayRecord(@Url String mUrl,
                                                                      @Query("appid") String appid, @Query("pagenum") String pagenum);
    /**
     * 分成申请提交
     * @param mUrl 应用平台地址
     * @param appid
     * @param querytime 查询时间
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> submitSettleApply(@Url String mUrl,
                                                                      @Query("appid") String appid, @Query("querytime") String querytime);
    /**
     * 收支明细查询 1-收入；2-支出。
     * @param mUrl 应用平台地址
     * @param appid
     * @param pagenum 页码
     * @param paymenttype 1-收入；2-支出。
     */
    @GET
    Observable<HttpResponse<BeanPaymentList>> paymentsDetail(@Url String mUrl, @Query("appid") String appid,
                              @Query("paymenttype") String paymenttype, @Query("pagenum") String pagenum);

    /**
     * 查询买家信息
     * @param mUrl 应用平台地址
     * @param userid 用户id
     * @param buyid 货品买方信息id
     */
    @GET
    Observable<HttpResponse<BeanBuyInfo>> getBuyInfo(@Url String mUrl, @Query("userid") String userid,
                              @Query("buyid") String buyid);

    /**
     * 查询卖家信息
     * @param mUrl 应用平台地址
     * @param userid 用户id
     * @param sellid 货品卖方信息id
     */
    @GET
    Observable<HttpResponse<BeanSellInfo>> getSellInfo(@Url String mUrl, @Query("userid") String userid,
                                                         @Query("sellid") String sellid);
    /**
     * 查询我的钱包
     * @param mUrl 应用平台地址
     * @param appid
     */
    @GET
    Observable<HttpResponse<BeanRetMyWallet>> myWallet(@Url String mUrl, @Query("appid") String appid);



    //***************以下为买家服务**********************

    /**
     * 出售情况提示
     * @param mUrl 应用平台地址
     * @param json
     */
    @Multipart
    @POST
    Observable<HttpResponse<BeanBuyResultList>> buyResult(@Url String mUrl, @Part("json") RequestBody json);

    /**
     * 保存买家信息
     * @param mUrl 应用平台地址
     * @param json
     */
    @Multipart
    @POST
    Observable<HttpResponse<BeanRetSaveProductInfo>> saveBuyInfo(@Url String mUrl, @Part("json") RequestBody json);

    /**
     * 逆地址解析
     * @param mUrl 应用平台地址
     * @param longitude 经度
     * @param latitude 纬度
     * @param appid
     */
    @GET
    Observable<HttpResponse<BeanRetRegion>> reverseGeocoding(@Url String mUrl, @Query("lng") String longitude,
                                                             @Query("lat") String  latitude, @Query("appid") String appid);

    /**
     *浏览记录
     * @param mUrl 应用平台地址
     * @param appid
     * @param pageNum 页数
     */
    @GET
    Observable<HttpResponse<BeanBrowseRecordList>> browseRecord(@Url String mUrl, @Query("appid") String appid,
                                                              @Query("pagenum") String pageNum);

    /**
     *买方关注
     * @param mUrl 应用平台地址
     * @param followStatus   2-未关注；1-关注。
     * @param followBy
     * @param appid
     */
    @GET
    Observable<HttpResponse<BeanRetId>> follow(@Url String mUrl, @Query("followstatus") String followStatus,
                                               @Query("followby") String followBy, @Query("appid") String appid);

    /**
     * 判断是否新用户
     * @param mUrl 应用平台地址
     * @param appid
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> isNewUser(@Url String mUrl, @Query("appid") String appid);

    /**
     * 买方新增或修改
     * @param mUrl 应用平台地址
     * @param json
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanRetId>> informbuy(@Url String mUrl, @Field("json") String json);

    /**
     * 卖方新增或修改
     * @param mUrl 应用平台地址
     * @param json
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanRetId>> informsell(@Url String mUrl, @Field("json") String json);

    /**
     * 出价
     * @param mUrl 应用平台地址
     * @param json
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanOfferRecord>> offerRecord(@Url String mUrl,
                                                          @Field("json") String json);

    /**
     * 收藏货品列表
     * @param mUrl 应用平台地址
     * @param appid
     * @param pagenum
     */
    @GET
    Observable<HttpResponse<BeanMyCollectList>> myCollect(@Url String mUrl, @Query("appid") String appid,
                                                          @Query("pagenum") String pagenum);

    /**
     * 我的买方关注
     * @param mUrl 应用平台地址
     * @param appid
     * @param pagenum
     * @param username  1-我关注的；2-我的粉丝。
     */
    @GET
    Observable<HttpResponse<BeanMyFollowList>> myFollow(@Url String mUrl, @Query("appid") String appid,
                                                        @Query("username") String username, @Query("pagenum") String pagenum);

    /**
     * 取买方表开头的商铺信息
     * @param mUrl 应用平台地址
     * @param appid
     * @param userid
     */
    @GET
    Observable<HttpResponse<BeanShopInfo>> getShopInfo(@Url String mUrl, @Query("appid") String appid,
                                                        @Query("userid") String userid);

    /**
     * 买方收藏
     * @param mUrl 应用平台地址
     * @param collectstatus 2-未收藏；1-收藏。
     * @param appid
     * @param sellid
     */
    @GET
    Observable<HttpResponse<BeanRetId>> collect(@Url String mUrl, @Query("collectstatus") String collectstatus,
                                                       @Query("appid") String appid, @Query("sellid") String sellid);

    /**
     * 买方商铺信息编辑
     * @param mUrl 应用平台地址
     * @param json
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<BeanRetId>> editMyShop(@Url String mUrl, @Field("json") String json);

    /**
     * 我的求购列表
     * @param mUrl 应用平台地址
     * @param userid
     * @param buystatus
     * @param pageNum
     */
    @GET
    Observable<HttpResponse<BeanMyBuyList>> getMybuy(@Url String mUrl, @Query("userid") String userid,
                                                     @Query("buystatus") String buystatus, @Query("pagenum") String pageNum);

    /**
     * 推荐的卖家信息列表
     * @param mUrl
     * @param bid 货品买方信息id
     */
    @GET
    Observable<HttpResponse<BeanSellShowList>> recommendSellInfo(@Url String mUrl, @Query("bid") String bid);

    /**
     * 供应搜索结果
     * @param mUrl 应用平台地址
     * @param json
     */
    @Multipart
    @POST
    Observable<HttpResponse<BeanSellShowList>> sellResult(@Url String mUrl, @Part("json") RequestBody json);

    /**
     * 我的供应一键刷新
     * @param mUrl 应用平台地址
     * @param userid
     * @param ids 逗号分隔的货品卖方信息id
     */
    @GET
    Observable<HttpResponse<BeanRetEmptyBody>> oneKeyRefresh(@Url String mUrl, @Query("userid") String userid,
                                                             @Query("ids") String ids);

}
