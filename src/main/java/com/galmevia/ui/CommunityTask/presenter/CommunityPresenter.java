/*
 * Supplies pages of feed entries to CommunityFragment from sample data built in memory. Pages
 * below 3 each yield a type-2 grid entry followed by a type-1 single-picture entry, and higher
 * pages yield an empty list. The result always goes back through view.onDataLoaded, so the
 * fragment gets a callback even when nothing was loaded.
 */
package com.galmevia.ui.CommunityTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.bean.CommunityBean;
import com.galmevia.ui.CommunityTask.CommunityFragment;
import com.galmevia.utils.LogUtils;

import java.util.ArrayList;

public class CommunityPresenter extends BasePresenter<CommunityFragment> {

    public CommunityPresenter(CommunityFragment view) {
        super(view);
    }

    public void loadPage(int page) {
        ArrayList<CommunityBean> datas = new ArrayList<>();
        LogUtils.log("page————" + page);
        // Every page number below 3, including 0 or negative values, gets the same two entries;
        // from page 3 on the list stays empty.
        if (page < 3) {
            CommunityBean communityBean = new CommunityBean(2);
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add("http://img.example/community_photo.jpg");
            imgs.add("http://img.example/community_photo.jpg");
            communityBean.setImgs(imgs);
            communityBean.setHeder("http://img.example/community_photo.jpg");
            communityBean.setName("电脑2");
            communityBean.setTime("1111年2");
            communityBean.setDesc("在县城城中城城中城周星驰周星驰周星驰啊速度大大大苏打");
            datas.add(communityBean);
            CommunityBean communityBeans = new CommunityBean(1);
            ArrayList<String> imgss = new ArrayList<>();
            imgss.add("http://img.example/community_photo.jpg");
            imgss.add("http://img.example/community_photo.jpg");
            communityBeans.setImgs(imgss);
            communityBeans.setHeder("http://img.example/community_photo.jpg");
            communityBeans.setName("电脑2");
            communityBeans.setTime("1111年2");
            communityBeans.setDesc("在县城城中城城中城周星驰周星驰周星驰啊速度大大大苏打");
            datas.add(communityBeans);
        }
        view.onDataLoaded(datas);
    }
}
