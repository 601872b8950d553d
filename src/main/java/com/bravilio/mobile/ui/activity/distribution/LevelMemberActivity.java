/*
 * Lists the members of one level, given by the "levelMember_key" extra, in a paged pull-to-refresh
 * list, and opens a member's detail on tap. initViews sets page 1 and sends the first request.
 * onLevelMemberSucceed clears the list on a page-1 reply, appends each reply and advances
 * current_page; onRefresh resets to page 1, and onLoadMore asks for the next page. An empty first
 * page replaces the list with an empty view whose button leads to MyExtendQrcodeActivity.
 */
package com.bravilio.mobile.ui.activity.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solderio.pulltorefresh.pullableview.PullToRefreshLayout;
import com.solderio.pulltorefresh.pullableview.PullableListView;
import com.bravilio.customer.data.entity.LevelMemberEntity;
import com.bravilio.customer.help.manager.JumpManager;
import com.bravilio.customer.help.utils.StringUtil;
import com.bravilio.mobile.R;
import com.bravilio.mobile.adapter.LevelMemberAdapter;
import com.bravilio.mobile.base.BaseActivity;
import com.bravilio.mobile.request.LevelMemberRequest;
import com.bravilio.mobile.utils.ListViewRefreshManage;

import java.util.ArrayList;

/**
 * 一级成员，二级成员，三级成员
 */
public class LevelMemberActivity extends BaseActivity implements LevelMemberRequest.LevelMemberCallback, PullToRefreshLayout.OnRefreshListener {

    private PullableListView listview;
    private PullToRefreshLayout refreshLayout;

    /**
     * 1 after a pull refresh, 2 after load-more, and -1 before either; each reply passes it to
     * restoreLoadView.
     */
    private int loadData = -1;
    /** 一级成员，二级成员，三级成员 */
    private String level;

    private int current_page;
    private static final int DEFAULT_PAGE = 1;
    private LevelMemberAdapter levelMemberAdapter;
    private ArrayList<LevelMemberEntity> levelMemberList;
    private LevelMemberRequest levelMemberRequest;

    public LevelMemberActivity() {
        levelMemberList = new ArrayList<>();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The same level string goes out with every page request.
        level = getIntent().getExtras().getString("levelMember_key");
        current_page = DEFAULT_PAGE;
        setContentView(R.layout.activity_level_member);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listview = (PullableListView) findViewById(R.id.listview);

        // The title follows the level: blank gives the first-level title, "2" the second-level
        // one, and any other value, such as "3", the third-level one.
        initTitleBar(getString(StringUtil.isBlank(level) ? R.string.stair_member_text :
                (level.equals("2") ? R.string.secondlevel_member_text : R.string.threelevel_member_text)));
        initNullView();
        setBackOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout, 0, current_page);
        // The adapter wraps levelMemberList itself, so clear or addAll followed by
        // notifyDataSetChanged updates the list.
        levelMemberAdapter = new LevelMemberAdapter(context, levelMemberList);
        listview.setAdapter(levelMemberAdapter);

        levelMemberRequest(true);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LevelMemberEntity levelMemberEntity = (LevelMemberEntity) parent.getItemAtPosition(position);
                // The member id travels under "memberId_key", which LevelMemberDetailActivity
                // reads.
                JumpManager.getInstance().jumpFromTo(context, LevelMemberDetailActivity.class, "memberId_key", levelMemberEntity.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;

            case R.id.tv_operation:
                // Opens the QR code screen and closes this one, so going back from there skips the
                // empty list.
                JumpManager.getInstance().jumpFrom(context, MyExtendQrcodeActivity.class);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void cancelTask() {

    }

    private void levelMemberRequest(boolean isShow) {
        if (levelMemberRequest == null) {
            levelMemberRequest = new LevelMemberRequest(context, this);
        }
        levelMemberRequest.request(level, current_page, isShow);
    }

    @Override
    public void onLevelMemberSucceed(ArrayList<LevelMemberEntity> levelMemberList) {
        ListViewRefreshManage.restoreLoadView(refreshLayout, "y", loadData);
        // A page-1 reply, first or after a refresh, replaces the rows; later pages append.
        if (current_page == DEFAULT_PAGE) {
            this.levelMemberList.clear();
        }
        isShowNullView(levelMemberList);
        ListViewRefreshManage.isLoadMore_Refresh(refreshLayout,
                levelMemberList == null ? 0 : levelMemberList.size(), current_page);
        this.levelMemberList.addAll(levelMemberList);
        levelMemberAdapter.notifyDataSetChanged();
        current_page++;
    }

    private void isShowNullView(ArrayList<LevelMemberEntity> levelMemberList) {
        // This is checked before current_page++, so only an empty first page counts as empty.
        boolean isNull = current_page == DEFAULT_PAGE && levelMemberList.size() == 0;
        ll_null.setVisibility(isNull ? View.VISIBLE : View.GONE);
        displayNullview(R.drawable.distribution_null_logo, R.string.member_null_text, R.string.extend_qrcode_text);
        // On an empty first page the whole refresh layout is hidden, leaving only the empty view.
        // An empty later page keeps the rows already shown.
        refreshLayout.setVisibility(isNull ? View.GONE : View.VISIBLE);
        // The empty view's button sends its click to onClick under tv_operation.
        setOperationOnClickListener(this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData = 2;
        levelMemberRequest(false);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        current_page = DEFAULT_PAGE;
        loadData = 1;
        levelMemberRequest(false);
    }
}
