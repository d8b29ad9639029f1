package com.torvero.shaoerzhibo.http;

/**
 * 网络请求任务标识
 */
public class Task {

    // 发送验证码
    public static final int SendVerificationCode = 1;
    // 注册
    public static final int Register = 2;
    // 登陆
    public static final int Login = 3;
    // 实名认证
    public static final int RealNameAuthentication = 4;
    //支付订单信息
    public static final int PaymentOrderiInformation = 5;
    // 忘记密码
    public static final int ForgetPassword = 6;
    //修改密码
    public static final int ModifyPassword = 7;
    //修改密码  验证码
    public static final int SendVerificationpassCode = 132;
    // 用户协议与隐私政策
    public static final int UserAgreement = 8;
    // 提交评论
    public static final int Submitcomments = 9;
    // 我的订单
    public static final int Myorder = 10;
    //联系我们
    public static final int Contactus = 11;
    //我得评论
    public static final int Mycomments = 12;
    //我的合计
    public static final int Mytotalnumber = 13;
    // 我的收藏
    public static final int Mycollection = 14;
    // 我的关注
    public static final int Myconcern = 15;
    // 我的粉丝
    public static final int Myfans = 16;
    // 是否关注
    public static final int IsFollow = 17;
    // 上传头像
    public static final int UploadAvatar = 18;
    //关于我们
    public static final int AboutUs = 19;
    //小豆币明细
    public static final int RedBeanCurrencyDetails = 20;
    //修改昵称
    public static final int ModifiedNickname = 21;
    //修改签名
    public static final int ModifySignature = 22;
    // 上传经纬度
    public static final int UploadLatitudeAndLongitude = 23;
    // 附近的人
    public static final int PeopleNearby = 24;
    //上传视频
    public static final int UploadVideo = 25;
    // 精彩赛事列表
    public static final int ListOfEvents = 26;
    // 报名大赛项目组别和奖项信息
    public static final int GameItemType = 27;
    // 获取报名项目的组别
    public static final int EntryCompetitionProjectGroup = 28;
    // 提交报名啊
    public static final int RegistrationSubmission = 29;
    // 提交选中项目
    public static final int TheChoiceOfDivision = 30;
    // 获取平台经纪人申请
    public static final int PlatformAgentApplication = 31;
    //服务商报名类型/组别
    public static final int TheChoiceOfDivision1 = 31;
    // 组委会申请
    public static final int ApplicationOrganizingCommittee = 32;
    // 服务类型
    public static final int ServiceType = 32;
    // 获取地址
    public static final int AddressSelection = 33;
    // 上传头像/图片
    public static final int UploadPictures = 33;
    // 赛区选择
    public static final int DivisionSelection = 34;
    //五服务商报名类型/组别选择 大赛查看
    public static final int ViewThecontest = 34;
    // 查看赛事
    public static final int AllTheOrganizingCommittee = 35;

    //赛事详情
    public static final int ProjectDetails = 36;
    // 赛事列表
    public static final int ProjectMatchSituationCenter = 37;
    // 热门大赛小美姐姐 选手礼物列表
    public static final int ListOfGifts = 38;
    // 区域大赛第一页
    public static final int PopularVoteList1 = 39;
    // 区域大赛第二页
    public static final int PopularVoteList2 = 40;
    // 大赛结果
    public static final int CompetitionAward = 41;
    // 大赛投票
    public static final int RaceVote = 42;
    // 生成订单
    public static final int GenerateOrder = 43;
    // 系统消息  列表
    public static final int SystemMessage = 44;
    // 输入赛事获取房间号
    public static final int HomeSelfie = 45;
    // 自拍显示房间号码
    public static final int GetRoomNumber = 46;
    // 主机:显示精彩直播列表
    public static final int ListBetweenLive = 47;
    // 退出直播间
    public static final int QuitLive = 48;
    //获取默认收获地址
    public static final int GetAddressid = 49;
    //检查是否报名
    public static final int IsSignUp = 50;
    //是否是大赛组委会成员
    public static final int IsOrganizingCommittee = 51;
    // 往届回顾
    public static final int TheHistory = 52;
    //个人中---》我的赛事中心
    public static final int MyRaceCenter = 53;
    //个人中---》我的赛事中心 ===》往届回顾
    public static final int MyRaceCenterTheHistory = 54;
    // 直播预告
    public static final int LivePreview = 55;
    // 直播预告详情
    public static final int LivePreviewDetails = 56;
    //主机:点赞
    public static final int LivePointPraise = 57;
    //是否点赞
    public static final int PointOfPraise = 58;
    //是否缴费
    public static final int MyRaceCenterIsPay = 59;
    // 评委评分选手列表
    public static final int JudgesScoringlist = 59;
    // 评委评分列表
    public static final int JudgesScoring = 60;
    // 服务商申请
    public static final int ServiceProviderApplication = 61;
    //占位类型
    public static final int OccupancyType = 62;
    //直播间是否点赞：
    public static final int sPointPraise = 63;
    //直播间点赞
    public static final int PointPraise = 64;
    //我要参赛 赛区筛选
    public static final int JuvenileRedAreaScreening = 65;
    //我要参赛   少儿红人选秀第4个
    public static final int JuvenileRed = 66;
    // 少儿红人赛类型选择 第5个
    public static final int JuvenileRedTypeSelection = 67;
    // 少儿红人赛 往届回顾排名详情
    public static final int JuvenileRedRankingDetails = 68;
    //大赛颁礼阶段
    public static final int JuvenileRedPlayDetails = 69;
    //主播直播大赛中 的小豆币/热度，
    public static final int RedBeanCoinDetails = 70;
    //排行榜，投票中  展示
    public static final int JudgesScore = 71;
    //排行榜-广场
    public static final int PopularVoteDetails = 72;
    // 获取收款额度
    public static final int AcquisitionQuota = 73;
    // 在线申请提现/提现
    public static final int ApplicationForWithdrawal = 74;
    // 推荐地图
    public static final int HomeRecommendedMap = 75;
    // 社区地图
    public static final int HomeCommunityMap = 76;
    // 个人空间
    public static final int PersonalSpace = 77;
    // 首页搜索
    public static final int HomeSearch = 78;
    // 首页评论列表
    public static final int SelfCommentList = 79;
    //  发表评论
    public static final int SelfComment = 80;
    // 首页推荐分页
    public static final int HomeRecommendation = 81;
    // 首页分类共用
    public static final int HomeLocal = 82;
    // 获取地址
    public static final int LocalAddressSelection = 83;
    // 热门大赛
    public static final int MyCommunity = 84;
    //社区分类
    public static final int CommunityClassification = 85;
    // 其他社区
    public static final int OtherCommunities = 86;
    //加入社区
    public static final int JoinCommunity = 87;
    //社区广场  下面的社会内容
    public static final int SocialContent = 88;
    //退出
    public static final int ExitLogin = 89;
    // 发表文章
    public static final int PublishArticle = 90;
    //优质作品,话题文章列表
    public static final int ArticleSelectionGame = 91;
    //文章详情
    public static final int ArticleDetails = 92;
    // 文章评论列表
    public static final int ArticleReview = 93;
    //添加文章评论
    public static final int AddComments = 94;
    //文章评论详情
    public static final int CommentDetails = 95;
    //文章点赞
    public static final int ArticlePointPraise = 96;
    //取消点赞
    public static final int CancelPraise = 97;
    //摇一摇 列表
    public static final int ShakeToRed = 98;
    //个人空间的文章列表，全部、视频、音频、  学术成果
    public static final int PersonalSpaceList = 106;
    /// 作者领取文章红包
    public static final int RemoveRed = 99;
    // 首选大赛分类接口  弹框
    public static final int WonderfulDivision = 100;
    //首页  作品收藏
    public static final int ProjectCollection = 101;
    //最低仅需限制
    public static final int MinimumLimit = 108;
    //精彩点赞-第七按钮，
    public static final int WonderfulPointsLike = 107;
    //APP首页消除红点
    public static final int ClearUnreadMessages = 103;
    // 签到
    public static final int CheckIn = 104;
    //访问首页关注某个人接口时传递参数改变是否是导演
    public static final int GetUserIdentity = 105;
    //获取未读消息数量、//阅读我的消息
    public static final int NumberOfUnreadMessages = 121;
    //银行卡列表
    public static final int BankCardList = 109;
    //添加银行卡
    public static final int AddBankCard = 110;
    //删除银行卡
    public static final int DelBankCard = 111;
    //保存地址
    public static final int SaveAddress = 112;
    //绑定手机
    public static final int BindPhone = 113;
    // 精彩评论列表
    public static final int GoodCommentList = 114;
    // 发布评论
    public static final int AddComment = 115;
    // 获取版本号
    public static final int GetVersionNumber = 116;
    // 文章浏览
    public static final int ArticleBrowsing = 117;
    // 系统消息列表
    public static final int SystemMassageList = 118;
    //查看用户是否禁用
    public static final int UserIsDisabled = 119;
    // 上传封面
    public static final int UploadCover = 120;
    //我关注的的提醒 首页轮播图
    public static final int LivePlaery = 121;
    // 首页大赛合作消息通知
    public static final int Is_Login = 122;
    //城市合伙人申请
    public static final int CityPartner = 123;
    //是否是服务商
    public static final int WhetherTheServiceProvider = 124;
    //领取文章打赏红包
    public static final int AReward = 125;
    //大赛报名；参赛信息提交
    public static final int SignUp = 126;
    //充值
    public static final int Recharge = 127;

    //删除文章
    public static final int DeleteArticle = 128;
    // 赠送礼物
    public static final int isgift = 129;
    //开播
    public static final int LiveBroadcast = 130;
    // 自拍获取房间号码
    public static final int GetSelf = 131;
    // 提交评论（最新）
    public static final int VideoReply = 134;
    // 评论列表（最新）
    public static final int VideoReplyList = 133;
}
