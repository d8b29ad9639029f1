/*
 * Holds the endpoint URLs the client calls, as public static final String constants with no
 * methods and no mutable state. Almost every value is built by appending a path to the shared base
 * in PBLIC_HOME, so the server host is set in one place. Callers read the fields directly, and no
 * call order applies. The second path segment groups endpoints by server module (User, Match,
 * Register, Weipay), but one feature's endpoints can sit in different modules. Two video-reply
 * URLs and one payment script are the exceptions to the usual pattern and are noted where they
 * appear.
 */
package com.torvero.shaoerzhibo.http;

//所有接口在此
public class UrlConfig {

    /**
     * Base for nearly every constant below. It has no trailing slash and each appended path starts
     * with one, so base plus "/Api/User/login" gives exactly one separator. The base and every sum
     * are constant expressions of final Strings, so Java folds them at compile time and inlines
     * the results into classes that read them. An edit here reaches those classes only when they
     * are recompiled too.
     */
    public static final String PBLIC_HOME = "https://www.app-server.example";     //公网地址
    /**
     * Module segments do not follow features, so copy a neighbour's full path rather than guessing
     * its module. For example, SystemMessage is under Register while SystemMassageList is under
     * User, and the two red-bean detail constants sit under Match and User.
     */
    public static final String Login = PBLIC_HOME+"/Api/User/login";                    //登入
    public static final String BankCardList = PBLIC_HOME+"/Api/User/GetUserBack";     //银行卡列表
    public static final String AddBankCard = PBLIC_HOME+"/Api/User/AddUserBack";    //添加银行卡
    public static final String DelBankCard = PBLIC_HOME+"/Api/User/DelUserBack";   //删除银行卡
    /**
     * Distinct from AddComment further down: this one ends in addComment, that one in
     * add_good_comment, so similar names here do not mean the same request.
     */
    public static final String AddComments = PBLIC_HOME+"/Api/User/addComment";    //提交评论
    public static final String PersonalSpaceList = PBLIC_HOME+"/Api/User/GetPersonalSpace";     //个人空间列表
    public static final String ModifySignature = PBLIC_HOME+"/Api/User/user_sign";     //修改个性签名
    /**
     * WonderfulDivision lists items and WonderfulPointsLike sends the like for one. Both sit under
     * User, unlike most other list endpoints, which are under Match.
     */
    public static final String WonderfulDivision = PBLIC_HOME+"/Api/User/GoodDivision";     //精彩分区列表
    public static final String WonderfulPointsLike = PBLIC_HOME+"/Api/User/ClickGoodInt";     //精彩分区点赞
    public static final String Register = PBLIC_HOME+"/Api/User/register";     //注册
    public static final String AddressSelection = PBLIC_HOME+"/Api/Register/address";     //地址选择
    public static final String OccupancyType = PBLIC_HOME+"/Api/Register/server_type";     //职业类型
    public static final String SendVerificationCode = PBLIC_HOME+"/Api/Register/code";     //发送验证码
    public static final String RealNameAuthentication = PBLIC_HOME+"/Api/User/id_verification";     //实名认证
    public static final String RegistrationSubmission = PBLIC_HOME+"/Api/Match/entry_info";     //报名提交资料
    /**
     * This, TheChoiceOfDivisio and TheChoiceOfDivisions have near-identical names but resolve to
     * three different paths (items_division, center_division, items_committee). Pick one by its
     * path, never by its name.
     */
    public static final String TheChoiceOfDivision = PBLIC_HOME+"/Api/Match/items_division";     //选择组别
    public static final String DivisionSelection = PBLIC_HOME+"/Api/Match/division";     //赛区选择
    public static final String GameItemType = PBLIC_HOME+"/Api/Match/items_type";     //赛事项目类型
    public static final String AllTheOrganizingCommittee = PBLIC_HOME+"/Api/Match/all_committee";     //所有赛事组委会
    public static final String TheHistory = PBLIC_HOME+"/Api/Match/history_items";     //历史赛事列表
    public static final String TheChoiceOfDivisio = PBLIC_HOME+"/Api/Match/center_division";     //选择组别
    public static final String EntryCompetitionProjectGroup = PBLIC_HOME+"/Api/Match/items_group";     //赛事项目组别
    /**
     * The only constant ending in a slash, so anything a caller appends becomes a new path
     * segment, and a query string added directly would follow that slash.
     */
    public static final String UploadAvatar = PBLIC_HOME+"/Api/User/app_upload/";     //上传头像
    public static final String ListOfEvents = PBLIC_HOME+"/Api/Match/items";     //赛事列表
    public static final String ProjectDetails = PBLIC_HOME+"/Api/Match/items_detail";     //项目详情
    public static final String IsOrganizingCommittee = PBLIC_HOME+"/Api/Match/is_committee";     //判断是否为赛事组委会
    /**
     * Reads from the Match module. RedBeanCurrencyDetails, further down, reads from User with a
     * different path, so the two are separate requests.
     */
    public static final String RedBeanCoinDetails = PBLIC_HOME+"/Api/Match/curr_detail";     //查询金币数
    public static final String ArticleSelectionGame = PBLIC_HOME+"/Api/Match/choose_match";     //文章选择赛事
    public static final String ApplicationOrganizingCommittee = PBLIC_HOME+"/Api/Match/item_committee";     //申请赛事组委会
    public static final String IsSignUp = PBLIC_HOME+"/Api/Match/is_entry";     //判断是否报名参赛
    public static final String SignUp = PBLIC_HOME+"/Api/Match/ProcessingOrderInformation";     //报名提交订单信息
    public static final String RaceVote = PBLIC_HOME+"/Api/Match/vote_record";     //赛事类型投票排名
    /**
     * PopularVoteList1 and PopularVoteList2 point to different paths (get_entry_info and
     * player_popular_list). The numeric suffix does not mean two pages of the same list.
     */
    public static final String PopularVoteList1 = PBLIC_HOME+"/Api/Match/get_entry_info";     //获取投票参赛者资料
    public static final String PopularVoteDetails = PBLIC_HOME+"/Api/Match/vote_detail";     //投票详情
    public static final String PopularVoteList2 = PBLIC_HOME+"/Api/Match/player_popular_list";     //投票人气列表
    public static final String MyRaceCenterTheHistory = PBLIC_HOME+"/Api/Match/my_history";     //我的比赛之历史赛事记录列表
    public static final String PersonalSpace = PBLIC_HOME+"/Api/Match/rank_score";     //查询个人空间内的积分及排名
    public static final String MyRaceCenterIsPay = PBLIC_HOME+"/Api/Match/is_pay";     //判断我的比赛中金额是否支付
    public static final String ViewThecontest = PBLIC_HOME+"/Api/Match/all_entry";     //查看参赛信息
    public static final String MyRaceCenter = PBLIC_HOME+"/Api/Match/match_me";     //我的比赛
    public static final String ArticleReview = PBLIC_HOME+"/Api/User/comment_list";     //文章评论列表
    public static final String ArticlePointPraise = PBLIC_HOME+"/Api/User/ArticleClick";     //文章点赞
    public static final String CancelPraise = PBLIC_HOME+"/Api/User/CncelClick";     //取消点赞
    public static final String ArticleDetails = PBLIC_HOME+"/Api/Match/articl_detail";     //文章详情
    /**
     * Sits under User with the wallet entries Recharge and ApplicationForWithdrawal. Because the
     * paths are plain constants, which endpoint is called first is decided entirely by the
     * callers.
     */
    public static final String MinimumLimit = PBLIC_HOME+"/Api/User/GetMinMoney";     //提现最低限额
    public static final String Recharge = PBLIC_HOME+"/Api/User/UserRecharge";     //充值
    public static final String SystemMessage = PBLIC_HOME+"/Api/Register/system_msg";     //系统消息列表
    public static final String DeleteArticle = PBLIC_HOME+"/Api/User/ArticlePlayerDel";     //删除文章
    public static final String SystemMassageList = PBLIC_HOME+"/Api/User/MySystemMassageList";     //我的系统消息列表
    public static final String ArticleBrowsing = PBLIC_HOME+"/Api/User/ArticleBrowseSetinc";     //文章观看
    /**
     * One path serves both joining and leaving, so the server tells the two apart by what the
     * request carries, not by the URL.
     */
    public static final String JoinCommunity = PBLIC_HOME+"/Api/Match/add_circle";     //加入或取消社区
    public static final String PublishArticle = PBLIC_HOME+"/Api/Match/publish_article";     //发布社区内容
    public static final String SocialContent = PBLIC_HOME+"/Api/Match/community_content";     //社区内容
    public static final String HomeCommunityMap = PBLIC_HOME+"/Api/Match/group_banner";     //社交社区首页banner
    public static final String CommunityClassification = PBLIC_HOME+"/Api/Match/community_type";     //社交社区社区类型
    public static final String OtherCommunities = PBLIC_HOME+"/Api/Match/other_community";     //其他社区列表
    public static final String MyCommunity = PBLIC_HOME+"/Api/Match/my_community";     //我的社区
    public static final String CompetitionAward = PBLIC_HOME+"/Api/Match/gift_record";     //赛事奖品列表
    public static final String UploadPictures = PBLIC_HOME+"/Api/Match/item_upload";     //图片上传
    public static final String ExitLogin = PBLIC_HOME+"/Api/User/out_login";     //退出登录
    public static final String ForgetPassword = PBLIC_HOME+"/Api/User/forget_pwd";     //忘记密码
    public static final String Contactus = PBLIC_HOME+"/Api/User/contact";     //联系我们
    /**
     * Ends in is_apply, while ApplicationForWithdrawal at the bottom ends in a bare apply under
     * the same module. The shared stem makes them easy to swap by mistake.
     */
    public static final String AcquisitionQuota = PBLIC_HOME+"/Api/User/is_apply";     //申请获取额度
    public static final String AboutUs = PBLIC_HOME+"/Api/User/about";     //关于我们
    public static final String ModifyPassword = PBLIC_HOME+"/Api/User/reset_pwd";     //修改密码
    public static final String ModifiedNickname = PBLIC_HOME+"/Api/User/mod_nickname";     //修改昵称
    public static final String UploadCover = PBLIC_HOME+"/Api/User/editplaryimg";     //修改背景图
    public static final String Myorder = PBLIC_HOME+"/Api/User/order";     //我的订单
    public static final String Mytotalnumber = PBLIC_HOME+"/Api/User/count";     //我的统计数量
    public static final String LiveBroadcast = PBLIC_HOME+"/Api/User/can_match_live";     //直播赛事
    public static final String Mycollection = PBLIC_HOME+"/Api/User/house";     //我的收藏
    public static final String Myconcern = PBLIC_HOME+"/Api/User/follow";     //我的关注
    public static final String Mycomments = PBLIC_HOME+"/Api/User/comment";     //我的评论
    public static final String Submitcomments = PBLIC_HOME+"/Api/User/opinion";     //意见反馈
    public static final String IsFollow = PBLIC_HOME+"/Api/User/cancel_and__follow";     //关注与取消关注
    public static final String Myfans = PBLIC_HOME+"/Api/User/fans";     //我的粉丝
    public static final String RedBeanCurrencyDetails = PBLIC_HOME+"/Api/User/GetUserBeans";     //红豆货币明细
    public static final String SaveAddress = PBLIC_HOME+"/Api/User/save_address";     //保存收货地址
    public static final String RemoveRed = PBLIC_HOME+"/Api/User/Send_Red";     //领取红包
    public static final String ShakeToRed = PBLIC_HOME+"/Api/User/getRedMoney";     //摇一摇红包
    /**
     * Register-module paths from here to CheckIn cover the home feed, live rooms and
     * service-provider checks. Each pair of a list and its details uses two separate paths.
     */
    public static final String HomeSelfie = PBLIC_HOME+"/Api/Register/auto_self";     //首页自拍动态
    public static final String sPointPraise = PBLIC_HOME+"/Api/Register/oneself_play";     //其他人点赞
    public static final String ListBetweenLive = PBLIC_HOME+"/Api/Register/live_play";     //直播间列表
    public static final String VideoUploadCallbackUrl = PBLIC_HOME+"/Api/Register/demand";     //视频上传回调地址
    public static final String LivePointPraise = PBLIC_HOME+"/Api/Register/spot_laud";     //直播间点赞
    public static final String LivePreview = PBLIC_HOME+"/Api/Register/live_trailer_list";     //直播预告
    public static final String LivePreviewDetails = PBLIC_HOME+"/Api/Register/live_trailer_info";     //直播预告详情
    public static final String UploadVideo = PBLIC_HOME+"/Api/Register/reset_cover";     //直播上传视频
    public static final String WhetherTheServiceProvider = PBLIC_HOME+"/Api/Register/is_server_apply";     //判断是否为服务商
    public static final String ServiceProviderApplication = PBLIC_HOME+"/Api/Register/server_apply";     //服务商申请
    public static final String CheckIn = PBLIC_HOME+"/Api/Register/GetCheckGroomMan";     //用户签到
    public static final String HomeLocal = PBLIC_HOME+"/Api/User/localhost_lists";     //本地
    /**
     * Sends coordinates, while PeopleNearby uses searchByLatAndLng for the lookup. Both are under
     * User but are different endpoints.
     */
    public static final String UploadLatitudeAndLongitude = PBLIC_HOME+"/Api/User/gain_latitude_longitude";     //上传经纬度
    public static final String HomeRecommendation = PBLIC_HOME+"/Api/User/index_groom_info";     //首页推荐
    public static final String HomeRecommendedMap = PBLIC_HOME+"/Api/Match/recommend_banner";     //推荐人首页banner
    public static final String HomeSearch = PBLIC_HOME+"/Api/User/index_search";     //首页跟据昵称搜索
    public static final String PeopleNearby = PBLIC_HOME+"/Api/User/searchByLatAndLng";     //附近的人
    public static final String GetVersionNumber = PBLIC_HOME+"/Api/Match/get_version";     //获取版本号
    /**
     * The only path under the Weipay module. Alipay order data comes from
     * PaymentOrderiInformation, which is built differently.
     */
    public static final String AdvancePaymentOrder = PBLIC_HOME+"/Api/Weipay/weixin_pay";     //微信支付订单预支付
    /**
     * Resolves to the same string as ListOfGiftss, because both append live_gift. Changing one
     * constant leaves the other untouched, so an edit meant for both must touch both.
     */
    public static final String isgift = PBLIC_HOME+"/Api/Match/live_gift";     //判断是否有礼物
    public static final String GenerateOrder = PBLIC_HOME+"/Api/Match/exceptional_order";     //生成红豆支付订单
    /**
     * The only constant that targets a PHP script outside the Api tree, though it still uses
     * PBLIC_HOME as its host.
     */
    public static final String PaymentOrderiInformation = PBLIC_HOME+"/alipay/signatures_url.php";     //支付宝生成支付订单信息
    public static final String GetAddressid = PBLIC_HOME+"/Api/User/getAddressID";     //获取省市区ID
    public static final String ServiceType = PBLIC_HOME+"/Api/Register/agent_type";     //市县类型
    public static final String LocalAddressSelection = PBLIC_HOME+"/Api/Register/locations_city";     //本地地址选择
    /**
     * CityPartner checks status and PlatformAgentApplication submits the request. They follow the
     * same check-then-apply pairing as WhetherTheServiceProvider and ServiceProviderApplication.
     */
    public static final String CityPartner = PBLIC_HOME+"/Api/Register/is_apply_agent";     //判断是否为同城合伙人
    public static final String PlatformAgentApplication = PBLIC_HOME+"/Api/Register/apply_agent";     //同城合伙人申请
    public static final String BindPhone = PBLIC_HOME+"/Api/User/bind_phone";    //绑定手机号码
    public static final String SendVerificationpassCode = PBLIC_HOME+"/Api/Register/updateString";      //修改密码发送验证码
    public static final String UserAgreement = PBLIC_HOME+"/Api/User/GetAgreement";    //获取协议
    /**
     * ListOfGifts ends in gift, while ListOfGiftss ends in live_gift, the same path as isgift.
     */
    public static final String ListOfGifts = PBLIC_HOME+"/Api/Match/gift";      //所有礼物列表
    public static final String ListOfGiftss = PBLIC_HOME+"/Api/Match/live_gift";      //直播礼物列表
    public static final String LivePlaery = PBLIC_HOME+"/Api/Register/GetLivePlaery";     //获取我的直播
    public static final String GetRoomNumber =PBLIC_HOME+  "/Api/Register/live_room_id";   //封面获取房间号
    public static final String QuitLive = PBLIC_HOME+"/Api/Register/exit_live_room";    //退出直播间
    /**
     * PointPraise and PointOfPraise differ by one word but target oneself_spot and
     * red_bean_and_spot respectively.
     */
    public static final String PointPraise = PBLIC_HOME+"/Api/Register/oneself_spot";     //点赞
    public static final String PointOfPraise = PBLIC_HOME+"/Api/Register/red_bean_and_spot";     //兑换点赞
    /**
     * SelfComment posts and SelfCommentList reads. Both sit under User, while the related selfie
     * feed HomeSelfie sits under Register.
     */
    public static final String SelfComment = PBLIC_HOME+"/Api/User/selfie_comment";   //自拍评论
    public static final String SelfCommentList =PBLIC_HOME+ "/Api/User/self_comment_list";   //评论列表
    public static final String GetSelf = PBLIC_HOME+"/Api/User/get_plary";                                         //自拍状态

    public static final String Is_Login = PBLIC_HOME+"/Api/User/is_login";       //判断当前用户是否登录

    /**
     * Written as a complete literal rather than built on PBLIC_HOME, so changing the base does not
     * move this or VideoReply. They must be edited separately.
     */
    public static final String VideoReplyList = "https://www.video-server.example/Api/User/reply_detail";         //视频评论回复列表
    public static final String VideoReply = "https://www.video-server.example/Api/User/reply";         //视频评论回复

    public static final String ProjectMatchSituationCenter = PBLIC_HOME+"/Api/Match/feeling_center";                          //项目比赛情况中心

    public static final String ProjectCollection =PBLIC_HOME+ "/Api/User/ProjectCollection";   //项目收藏

    public static final String TheChoiceOfDivisions = PBLIC_HOME+"/Api/Match/items_committee";   //选择组委会

    /**
     * The judge endpoints use three distinct paths, for the score list, the score submission and
     * the judge details. The names alone do not show which is which.
     */
    public static final String JudgesScoringlist = PBLIC_HOME+"/Api/Match/jury_score_list";  //评委打分列表

    public static final String JudgesScoring = PBLIC_HOME+"/Api/Match/score_record";  //评委打分

    public static final String JudgesScore = PBLIC_HOME+"/Api/Match/jury_detail";  //评委列表显示

    /**
     * The JuvenileRed group all sits under Match: a list, two filters (area and type), ranking
     * details and reward details. Each has its own path.
     */
    public static final String JuvenileRed = PBLIC_HOME+"/Api/Match/young_red";  //少儿红榜赛事列表

    public static final String JuvenileRedAreaScreening = PBLIC_HOME+"/Api/Match/entry_division";  //少儿红榜赛事区域筛选

    public static final String JuvenileRedTypeSelection = PBLIC_HOME+"/Api/Match/entry_type";  //少儿红榜类型筛选

    public static final String JuvenileRedRankingDetails = PBLIC_HOME+"/Api/Match/type_rank";  //少儿红榜排名详情

    public static final String JuvenileRedPlayDetails = PBLIC_HOME+"/Api/Match/gift_detail";  //少儿红榜打赏详情

    /**
     * Submits a reward. JuvenileRedPlayDetails, built on gift_detail, reads reward details rather
     * than sending one.
     */
    public static final String AReward = PBLIC_HOME+"/Api/Match/GivePresents";  //打赏

    /**
     * GoodCommentList, CommentDetails and AddComment form the highlighted-comment set, all under
     * User. Their paths do not share a common stem, so match each by its full string.
     */
    public static final String GoodCommentList = PBLIC_HOME+"/Api/User/GoodCommentList";    //精彩评论列表

    public static final String CommentDetails = PBLIC_HOME+"/Api/User/getCommList";    //查看评论详情

    public static final String AddComment = PBLIC_HOME+"/Api/User/add_good_comment";    //提交精彩评论

    public static final String UserIsDisabled = PBLIC_HOME+"/Api/User/GetStatus";    //判断用户是否被禁用

    public static final String GetUserIdentity = PBLIC_HOME+"/Api/User/UserIdentity";    //获取用户身份

    /**
     * Reads the unread count, while ClearUnreadMessages empties it. The two are separate paths
     * under User.
     */
    public static final String NumberOfUnreadMessages = PBLIC_HOME+"/Api/User/UnreadNewsCount";    //未阅读消息数量

    public static final String ClearUnreadMessages = PBLIC_HOME+"/Api/User/EmptyUnreadMsg";    //清空未阅读消息

    /**
     * Last entry. It keeps the file's pattern of one constant per endpoint, with the base followed
     * by a module segment and an action name.
     */
    public static final String ApplicationForWithdrawal = PBLIC_HOME+"/Api/User/apply";    //申请提现
}
