/*
 * Supplies MineDetailFragment with five fixed placeholder rows built locally and passed straight
 * to setBeans, without any network request.
 */
package com.galmevia.ui.mineTask.presenter;

import com.galmevia.base.BasePresenter;
import com.galmevia.bean.MineDetailFragmentBean;
import com.galmevia.ui.mineTask.fragment.MineDetailFragment;

import java.util.ArrayList;

public class MineDetailPresenter extends BasePresenter<MineDetailFragment> {
    public MineDetailPresenter(MineDetailFragment view) {
        super(view);
    }

    public void loadData(){
        ArrayList<MineDetailFragmentBean> beans = new ArrayList<>();
        // Row i appends i to each string. For example, i = 2 gives "10000000002" and "+39元2".
        for (int i = 0; i < 5; i++) {
            MineDetailFragmentBean bean = new MineDetailFragmentBean();
            bean.setLeftString("1000000000"+i);
            bean.setMiddleString("超性价比DO级珍酿"+i);
            bean.setRightString("+39元"+i);
            beans.add(bean);
        }
        view.setBeans(beans);
    }
}
