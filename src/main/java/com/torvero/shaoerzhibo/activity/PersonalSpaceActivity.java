/*
 * Shows one user's personal space: a header with avatar, name and blurred background, a score and
 * rank panel, follow, fan and collection counters, and a paged list of that user's videos and
 * articles. onCreate runs initViews and then initData, and initData calls gethttp for the profile
 * summary. Only a "200" reply to that request starts gethttpList(1) for the first list page. Every
 * request reuses the httpUtil field and answers through onRefresh(int, Object...), which
 * dispatches on the Task id; askedPage and pos carry the page number and row index across each
 * round trip. Comparing user_id with the stored login UID chooses owner controls (game center,
 * long-press delete) or visitor controls (follow, private message).
 */
package com.torvero.shaoerzhibo.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.Refresh;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.PersonalSpaceAdapter;
import com.torvero.shaoerzhibo.bean.PersonalSpace;
import com.torvero.shaoerzhibo.bean.PersonalSpaceList;
import com.torvero.shaoerzhibo.bean.PersonalSpaceList1;
import com.torvero.shaoerzhibo.bean.PersonalSpaces;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.ImageTool;
import com.torvero.shaoerzhibo.view.ImageViewTouch;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.MyPullableScrollView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *
 * 个人空间
 */
public class PersonalSpaceActivity extends Activity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, Refresh {

	/**
	 * Measured once in the global layout listener so that iv_bg can be given the same height.
	 */
	private RelativeLayout rl_background;
	private ImageView iv_bg;
	private PullToRefreshLayout pullToRefreshLayout; // 刷新控制
	private MyPullableScrollView pullableScrollView;
	private MyListView listview;
	private LinearLayout linearlayout1; // 踢一踢 布局
	private LinearLayout linearlayout2; // 粉丝 布局
	private LinearLayout linearlayout3; // 关注 收藏布局
	private TextView tv_follow,tv_follow1; // 关注
	private TextView tv_Private_letter; // 私信
	private TextView tv_Popularity_score; // 人气分
	private TextView tv_Judges_score; // 评委分
	private TextView tv_Comprehensive_score; // 综合分数
	private TextView tv_Judges_score1; // 评委分
	private TextView tv_Comprehensive_score1; // 综合分数
	private TextView tv_Popularity_score1; // 人气分
	private ImageViewTouch action_bar_left_btn; // 返回
	private TextView tv_Fans; // 粉丝
	private TextView tv_Areward; // 收藏
	private RoundImageView roundImageView; // 人物头像
	private TextView tv_name; // 姓名
	private PersonalSpaceAdapter personalSpaceAdapter; // 数据
	private RelativeLayout rl_title;
	private LinearLayout ll_Game_center; // 赛事中心

	private HttpUtil httpUtil;
	private Gson gson;
	/**
	 * Overwritten by every response case, so they only ever hold the most recent reply.
	 */
	String code, msg,data;

	/**
	 * Last page actually applied to the list; onLoadMore asks for page+1, and this value changes
	 * only when a list reply arrives.
	 */
	private int page=1;
	/**
	 * Page of the list request in flight, copied into page when its reply arrives; on the -1
	 * failure case page keeps its old value.
	 */
	private int askedPage=1;
	private PubDialogUtil dialogUtil;

	private String hearphoto, name, user_id;
	/**
	 * Filled once in onGlobalLayout; only heght is used afterwards, as the height of iv_bg.
	 */
	private int width, heght;
	/**
	 * Refreshed on every pre-draw pass with the measured height of rl_title.
	 */
	int height;
	ViewTreeObserver vto;
	/**
	 * Row index picked in the delete dialog; the DeleteArticle reply removes the row at this
	 * index.
	 */
	public int pos;
	/**
	 * Blurred bitmap last delivered to the handler, recycled in onDestroy or straight away if the
	 * activity is finishing.
	 */
	private Bitmap bitmap;
	/**
	 * Set by GetFollow before its request is sent, and used to choose the follow label after an
	 * IsFollow success.
	 */
	private boolean isfollow=false;
	/**
	 * Follow relation code taken from the profile's Is_attention or from the IsFollow reply;
	 * private chat opens only when it is 2.
	 */
	private int isfollows;
	// 显示模糊处理后的背景图
	Handler handler = new Handler() {
		// Created as a field during activity construction, so it runs on the main thread and may
		// touch views that the download thread cannot.
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			bitmap = (Bitmap) msg.obj;
			// A finishing activity will not show the image, so the bitmap is recycled instead of
			// being attached.
			if (isFinishing()) {
				bitmap.recycle();
				return;
			}
			iv_bg.setImageBitmap(bitmap);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which is why it comes
		// first here.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 5.0以上系统状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = PersonalSpaceActivity.this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_personal_space);
		initViews();
		initData();
	}

	/**
	 * Looks up the views, registers this activity as the click and refresh listener, and reads the
	 * extras that every later request depends on.
	 */
	protected void initViews() {
		rl_background=(RelativeLayout)findViewById(R.id.rl_background);
		iv_bg=(ImageView)findViewById(R.id.iv_bg);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
		pullableScrollView = (MyPullableScrollView) findViewById(R.id.pullableScrollView);
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_Private_letter = (TextView) findViewById(R.id.tv_Private_letter);
		tv_Popularity_score = (TextView) findViewById(R.id.tv_Popularity_score);
		tv_Judges_score = (TextView) findViewById(R.id.tv_Judges_score);
		tv_Comprehensive_score = (TextView) findViewById(R.id.tv_Comprehensive_score);
		tv_Judges_score1 = (TextView) findViewById(R.id.tv_Judges_score1);
		tv_Comprehensive_score1 = (TextView) findViewById(R.id.tv_Comprehensive_score1);
		tv_Popularity_score1 = (TextView) findViewById(R.id.tv_Popularity_score1);
		tv_follow1 = (TextView) findViewById(R.id.tv_follow1);
		tv_Fans = (TextView) findViewById(R.id.tv_Fans);
		tv_Areward = (TextView) findViewById(R.id.tv_Areward);
		roundImageView = (RoundImageView) findViewById(R.id.roundImageView);
		tv_name = (TextView) findViewById(R.id.tv_name);
		listview = (MyListView) findViewById(R.id.listview);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		ll_Game_center = (LinearLayout) findViewById(R.id.ll_Game_center);

		action_bar_left_btn = (ImageViewTouch) findViewById(R.id.action_bar_left_btn);


		tv_follow.setOnClickListener(this);
		tv_follow1.setOnClickListener(this);
		tv_Fans.setOnClickListener(this);
		tv_Areward.setOnClickListener(this);
		pullToRefreshLayout.setOnRefreshListener(this);
		ll_Game_center.setOnClickListener(this);
		action_bar_left_btn.setOnClickListener(this);
		tv_Private_letter.setOnClickListener(this);
		// The header is filled from the extras at once, and seturlbitmap starts the background
		// download and blur in parallel.
		if (getIntent() != null) {
			hearphoto = getIntent().getStringExtra("hearphoto");
			name = getIntent().getStringExtra("name");
			user_id = getIntent().getStringExtra("user_id");
			ImageLoader.getInstance().displayImage(hearphoto, roundImageView);
			seturlbitmap(hearphoto);
			tv_name.setText(name);
			Log.i("http=","user_id="+user_id);
		}
		ViewTreeObserver vto = rl_background.getViewTreeObserver();
		// The listener removes itself on its first call, so it runs once, after rl_background has
		// real dimensions.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				rl_background.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				width = rl_background.getWidth();// 获取宽度
				heght = rl_background.getHeight();// 获取高度
				Rect rectangle = new Rect();
				Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
				// iv_bg gets full width and the measured header height, and shows the placeholder
				// image until the blurred bitmap arrives.
				final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, heght);
				iv_bg.setLayoutParams(layoutParams);
				iv_bg.setImageResource(R.mipmap.g9_bg);
			}
		});

	}

	protected void initData() {
		// Keeping the embedded list from taking focus is meant to stop it from scrolling the
		// surrounding scroll view onto itself.
		listview.setFocusable(false);
		dialogUtil = new PubDialogUtil(this);
		gson = new Gson();
		pullableScrollView.smoothScrollTo(0, 20);
		personalSpaceAdapter = new PersonalSpaceAdapter(this);
		listview.setAdapter(personalSpaceAdapter);
		vto = rl_title.getViewTreeObserver();
		// Returning true lets each draw go ahead; the listener is never removed, so height is
		// refreshed on every frame.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				height = rl_title.getMeasuredHeight();

				return true;
			}
		});
		// Visitors do not see the game center; the profile reply sets this visibility again for
		// both cases.
		if (!ShareUserInfoUtil.getInstance(this).getString(ShareUserInfoUtil.UID, "").equals(user_id)) {
			ll_Game_center.setVisibility(View.INVISIBLE);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Player 1 rows are videos, so a Selfie is built from the PersonalSpaceList fields
				// for LifePatActivity; player 2 rows are articles and open ContentDetailsActivity
				// with their article and community ids. Any other value does nothing.
				if (personalSpaceAdapter.getList().get(position).getPlayer() == 1) {
					Intent intent = new Intent(PersonalSpaceActivity.this, LifePatActivity.class);
					Selfie selfie = new Selfie();
					selfie.setNickname(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getUsers().getNickname());
					selfie.setHeadphoto(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getUsers().getHeadphoto());
					selfie.setType(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getType());
					selfie.setImage_url(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getImage_url());
					selfie.setUser_id(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getUser_id());
					selfie.setVideoid(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getVideoid());
					selfie.setDuration(personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getDuration());
					intent.putExtra("bean", selfie);
					startActivity(intent);
				} else if (personalSpaceAdapter.getList().get(position).getPlayer() == 2) {
					Intent intent = new Intent(PersonalSpaceActivity.this, ContentDetailsActivity.class);
					intent.putExtra("articl_id", personalSpaceAdapter.getList().get(position).getPersonalSpaceList1().getId()); // 文章id
					intent.putExtra("community_id", personalSpaceAdapter.getList().get(position).getPersonalSpaceList1().getCommunity_id()); // 社区id
					startActivity(intent);
				}

			}
		});
		// Starts the load chain: the profile request comes first, and its success then requests
		// list page 1.
		gethttp();
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The delete dialog appears only in the viewer's own space. Returning true
				// consumes the long press in every case, so no item click follows it.
				if (user_id.equals(ShareUserInfoUtil.getInstance(PersonalSpaceActivity.this).getString(ShareUserInfoUtil.UID, ""))) { // 如果是自己的空间就出现删除页面
					dialogUtil.showDialogOnlyText(
							(personalSpaceAdapter.getList().get(position).getPlayer() == 1) ? "确定要删除该视频" : "确定要删除该文章" + name,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									// pos is stored before the request goes out, because the
									// DeleteArticle reply has no other way to know which row to
									// remove.
									pos = position;
									if (personalSpaceAdapter.getList().get(position).getPlayer() == 1) {
										// 接口 1是删除视频 2是删除文章
										Delete("1", personalSpaceAdapter.getList().get(position).getPersonalSpaceList().getVideoid());
									} else {
										Delete("2", personalSpaceAdapter.getList().get(position).getPersonalSpaceList1().getId());
									}
								}
							}, false, "");
				}
				return true;
			}
		});
	}

	/**
	 * Sends the viewed user_id and the viewer's login id as look_id; the reply comes back as
	 * Task.PersonalSpace. Pull-to-refresh also calls this, so a refresh reloads the profile and
	 * then page 1.
	 */
	private void gethttp() {
		httpUtil = new HttpUtil(PersonalSpaceActivity.this, PersonalSpaceActivity.this, Task.PersonalSpace, true);
		RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/rank_score");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("look_id", ShareUserInfoUtil.getInstance(PersonalSpaceActivity.this).getString(ShareUserInfoUtil.UID, ""));
		httpUtil.HttpPost(params);
	}

	/**
	 * The request field name depends on type: "1" sends the id as videoid, and any other type
	 * sends it as article_id.
	 */
	private void Delete(String type,String esond) {
		httpUtil = new HttpUtil(PersonalSpaceActivity.this, PersonalSpaceActivity.this, Task.DeleteArticle, true);
		RequestParams params = new RequestParams("https://www.app-server.example/Api/User/ArticlePlayerDel");
		params.addBodyParameter("type", type);
		if(type.equals("1")){
			params.addBodyParameter("videoid", esond);
		}else{
			params.addBodyParameter("article_id", esond);
		}
		httpUtil.HttpPost(params);
	}

	/**
	 * 功能描述：gethttpList 视频和文章
	 */
	private void gethttpList(int page) {
		// Recorded before sending so that the reply handler knows which page it is applying.
		askedPage=page;
		httpUtil = new HttpUtil(PersonalSpaceActivity.this, PersonalSpaceActivity.this, Task.PersonalSpaceList, true);
		RequestParams params = new RequestParams("https://www.app-server.example/Api/User/GetPersonalSpace");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("page",""+page);
		httpUtil.HttpPost(params);
	}

	@Override
	public void onRefresh(int taskId, Object... params) {
		switch (taskId) {
		case -1:
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			break;
		case Task.PersonalSpace: // 个人空间详情
			code = (String) params[0];
			msg = (String) params[1];
			 data = (String) params[2];
			if (code.equals("200")) {
				// The list request is sent before the header is filled, so it starts even when the
				// profile data parses to null.
				gethttpList(1);
				PersonalSpace personalSpace = gson.fromJson(data, PersonalSpace.class);
				if (personalSpace != null) {
					// In the viewer's own space follow and private message are hidden; for any
					// other user they show, and the follow state is stored.
					if (user_id.equals(ShareUserInfoUtil.getInstance(PersonalSpaceActivity.this).getString(ShareUserInfoUtil.UID, ""))) {
						tv_follow.setVisibility(View.GONE);
						tv_Private_letter.setVisibility(View.GONE);
						ll_Game_center.setVisibility(View.VISIBLE);
					} else {
						tv_follow.setVisibility(View.VISIBLE);
						tv_Private_letter.setVisibility(View.VISIBLE);
						isfollows = personalSpace.getIs_attention();
						// Both 1 and 2 show the followed label and 0 shows follow; the raw value
						// stays in isfollows for the private-message check.
						if (personalSpace.getIs_attention() == 1) {
							tv_follow.setText("已关注");
						} else if (personalSpace.getIs_attention() == 0) {
							tv_follow.setText("关注");
						}else if(personalSpace.getIs_attention() == 2){
							tv_follow.setText("已关注");
						}
						ll_Game_center.setVisibility(View.INVISIBLE);
					}
					linearlayout1.setVisibility(View.VISIBLE);
					linearlayout2.setVisibility(View.VISIBLE);
					linearlayout3.setVisibility(View.VISIBLE);
					// An empty popular vote is taken as "not scored", and all six fields then show
					// zeros. Otherwise rank2 goes with the popularity score, rank3 with the
					// judges' score and rank1 with the comprehensive score.
					if (!personalSpace.getPopular_vote().equals("")) {
						tv_Popularity_score.setText(personalSpace.getPopular_vote());
						tv_Popularity_score1.setText("排名" + personalSpace.getRank2());
						tv_Judges_score.setText(personalSpace.getScore());
						tv_Judges_score1.setText("排名" + personalSpace.getRank3());
						tv_Comprehensive_score.setText(personalSpace.getSyn_score());
						tv_Comprehensive_score1.setText("排名" + personalSpace.getRank1());
					} else {
						tv_Popularity_score.setText("0");
						tv_Popularity_score1.setText("排名0");
						tv_Judges_score.setText("0");
						tv_Judges_score1.setText("排名0");
						tv_Comprehensive_score.setText("0");
						tv_Comprehensive_score1.setText("排名0");
					}
					tv_Areward.setText("收藏" + personalSpace.getGift_count());
					tv_follow1.setText("关注" + personalSpace.getFollow());
					tv_Fans.setText("粉丝" + personalSpace.getFans());
				}
			}
			break;
		case Task.PersonalSpaceList:
			code = (String) params[0];
			msg = (String) params[1];
			data = (String) params[2];
			// page is updated before parsing so that the page==1 check below knows whether to
			// replace the rows or append to them.
			page=askedPage;
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            if(code.equals("200")){
                try {
                    JSONArray jsonArray=new JSONArray(data);
                    List<PersonalSpaces> lists=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        PersonalSpaces bean=new PersonalSpaces();
                        JSONObject object=new JSONObject(jsonArray.get(i).toString());
                        // Each element's status decides which bean class Gson parses that same
                        // JSON into. An element with any other status is still added, but with
                        // neither list set.
                        int player=object.getInt("status");
                        bean.setPlayer(player);
                        if(player==1){
                            PersonalSpaceList personalSpaceList=gson.fromJson(jsonArray.get(i).toString(),PersonalSpaceList.class);
                            bean.setPersonalSpaceList(personalSpaceList);
                        }else if(player==2){
                            PersonalSpaceList1 personalSpaceList1=gson.fromJson(jsonArray.get(i).toString(),PersonalSpaceList1.class);
                            bean.setPersonalSpaceList1(personalSpaceList1);
                        }
                        lists.add(bean);
                    }
                    if(lists.size()>0){
                        // Page 1 replaces the adapter data and later pages append. Fewer than 10
                        // rows marks the last page: if page 3 returns 7 rows they are appended and
                        // pull-up is disabled, while 10 rows keep it enabled.
                        if(page==1){
                            personalSpaceAdapter.setData(lists);
                        }else{
                            personalSpaceAdapter.addData(lists);
                        }
                        if(lists.size()<10){
                            pullableScrollView.setCanPullup(false);
                        }else {
                            pullableScrollView.setCanPullup(true);
                        }
                    }else {
						Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                        pullableScrollView.setCanPullup(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
					Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
                    pullableScrollView.setCanPullup(false);
                }
                // This break skips the shared setCanPullup(false) below, which would otherwise
                // undo the pull-up decision made above.
                break;
            }else if(code.equals("201")){
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
				if(page==1){
                    personalSpaceAdapter.getList().clear();
					personalSpaceAdapter.notifyDataSetChanged();
                }
            }else{
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
			// Reached only for codes other than 200, and for those pull-up is always turned off.
			pullableScrollView.setCanPullup(false);
			break;
		case Task.DeleteArticle:
			code = (String) params[0];
			msg = (String) params[1];
			data = (String) params[2];
			// The server message is shown whatever the code; the row at pos is removed only on
			// success.
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			if (code.equals("200")) {
				personalSpaceAdapter.getList().remove(pos);
				personalSpaceAdapter.notifyDataSetChanged();
			}
			break;
		case Task.IsFollow:
			code = (String) params[0];
			msg = (String) params[1];
			data = (String) params[2];
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			if (code.equals("200")) {
				// Only "0", "1" and "2" update isfollows; any other data leaves the old relation
				// in place.
				if(data.equals("2")){
					isfollows = 2;
				}else if(data.equals("0")){
					isfollows = 0;
				}else if(data.equals("1")){
					isfollows = 1;
				}
				// The label follows the action that was requested, through isfollow, and not the
				// data in the reply.
				if (isfollow) {
					tv_follow.setText("已关注");
				} else {
					tv_follow.setText("关注");
				}
			}
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		gethttp();

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		gethttpList(page+1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_follow: // 关注取消关注
			// The current label text decides the action: the followed label asks for confirmation
			// and then unfollows with "2", while any other text follows at once with "1".
			if (tv_follow.getText().toString().trim().equals("已关注")) {
				dialogUtil.showDialogOnlyText("确定要取消关注:" + name, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogUtil.dismiss();
						GetFollow("2"); // 2 取消关注 1是关注
					}
				}, false, "");
			} else {
				GetFollow("1");
			}
			break;
		case R.id.action_bar_left_btn:
			finish();
			break;
		case R.id.ll_Game_center: // 赛事中心
			Intent intent = new Intent(PersonalSpaceActivity.this, MyRaceCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_Private_letter: // 私信
			// Chat needs the followed label and isfollows == 2. For example, with isfollows 1 the
			// label reads followed but chat is refused with a toast.
			if (tv_follow.getText().toString().trim().equals("已关注")) {
				if(isfollows==2){
					RongIM.getInstance().startPrivateChat(PersonalSpaceActivity.this, user_id, name);
				}else{
					Toast.makeText(PersonalSpaceActivity.this, "对方还未关注你，不能发私信哟"+name, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PersonalSpaceActivity.this, "你还未关注" + name, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_follow1: // 关注
			// The concern and fans screens receive the viewed user under the key "uid", while the
			// collection screen uses "user_id".
			Intent concernIntent = new Intent(PersonalSpaceActivity.this, MyConcernActivity.class);
			concernIntent.putExtra("uid", user_id);
			startActivity(concernIntent);
			break;
		case R.id.tv_Fans: //粉丝
			Intent fansIntent=new Intent(PersonalSpaceActivity.this,MyFansActivity.class);
			fansIntent.putExtra("uid",user_id);
			startActivity(fansIntent);
			break;
		case R.id.tv_Areward: // 收藏
			Intent collectionIntent = new Intent(PersonalSpaceActivity.this, MyCollectionActivity.class);
			collectionIntent.putExtra("user_id", user_id);
			startActivity(collectionIntent);
			break;
		}

	}

	/**
	 * 功能描述：GetFollow 关注
	 */
	private void GetFollow(String type) { // 2 取消关注 1是关注
		// isfollow is set before the request because the IsFollow reply uses it to choose the
		// label.
		if (type.equals("1")) {
			isfollow = true;
		} else {
			isfollow = false;
		}
		httpUtil = new HttpUtil(PersonalSpaceActivity.this, PersonalSpaceActivity.this, Task.IsFollow, true);
		RequestParams params = new RequestParams("https://www.app-server.example/Api/User/cancel_and__follow");
		// The logged-in user is sent as user_id and the viewed user as to_id, which is the reverse
		// of the profile request.
		params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(PersonalSpaceActivity.this).getString(ShareUserInfoUtil.UID, "")); // 登录id
		params.addBodyParameter("to_id", user_id); // 关注和取消关注的用户id
		params.addBodyParameter("type", type);
		httpUtil.HttpPost(params);
	}
	@Override
	protected void onDestroy() {
		// Frees the blurred background bitmap; it is null if the download never delivered one.
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	/**
	 * 功能描述：background：获取网络图片
	 */
	private void seturlbitmap(final String url) {
		// Downloading and blurring run off the main thread and the result goes through handler. If
		// the download returns null nothing is sent, and the placeholder background stays.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This local shadows the field; the field is set only when the handler receives
				// the blurred copy.
				Bitmap bitmap = ImageTool.getBitmap(url);
				if (bitmap != null) {
					Message message = new Message();
					message.obj = ImageTool.fastblur(PersonalSpaceActivity.this, bitmap, 5);
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
