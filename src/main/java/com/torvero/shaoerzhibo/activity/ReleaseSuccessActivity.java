/*
 * Shown after an article is published: a grid of five share cells whose taps come back through
 * onRefreshAdapter by position. Each tap posts the same fixed title, description, download link
 * and app icon to one social platform through UMengUtils.
 */
package com.torvero.shaoerzhibo.activity;

import android.widget.GridView;

import com.umeng.socialize.media.UMImage;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.ReleaseSuccessAdapter;
import com.torvero.shaoerzhibo.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;

public class ReleaseSuccessActivity extends BaseActivity  implements AdapterRefresh{

    private GridView gridview;
    private List<String> list;
    private ReleaseSuccessAdapter releaseSuccessAdapter;
    /**
     * Fixed description, title and link shared by every target.
     */
    private String sharecontent ="艺拍儿红是一个专注于提供少儿文化艺术及周边服务的开放式O2O移动应用平台，旨在打造中国最具影响力、权威性的少儿文艺服务生态圈和智能化文艺少儿数据服务平台。";
    private String sharetitle ="艺拍儿红";
    private String surl = "https://download.example/app";

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_release_success;
    }

    @Override
    protected void initViews() {
        gridview = (GridView) findViewById(R.id.gridview);

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Five empty entries only give the adapter five cells; the position, not the value, picks
        // the platform, so positions 0 to 4 must match the order of the cells in the grid.
        for (int i =0;i<5;i++){
            list.add("");
        }
        releaseSuccessAdapter = new ReleaseSuccessAdapter(context);
        gridview.setAdapter(releaseSuccessAdapter);
        releaseSuccessAdapter.setData(list);
        releaseSuccessAdapter.setAdapterRefresh(this);

    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {

        // Position 0 shares to WeChat favorites, 1 to a WeChat chat, 2 to Qzone, 3 to QQ and 4 to
        // Sina Weibo; taskid is ignored and any other position does nothing.
        switch (position){
            case 0:
                UMengUtils.WEIXIN_FAVORITEShareContent(context, sharecontent,surl, sharetitle, new UMImage(context, R.mipmap.icon), null);
                break;
            case 1:
                UMengUtils.WEIXINShareContent(context, sharecontent,surl, sharetitle, new UMImage(context, R.mipmap.icon), null);
                break;
            case 2:
                UMengUtils.QQZoneShareContent(context, sharecontent,surl, sharetitle, new UMImage(context, R.mipmap.icon), null);
                break;
            case 3:
                UMengUtils.QQShareContent(context, sharecontent,surl, sharetitle, new UMImage(context, R.mipmap.icon), null);
                break;
            case 4:
                UMengUtils.SinaShareContent(context, sharecontent,surl, sharetitle, new UMImage(context, R.mipmap.icon), null);
                break;
        }

    }
}
