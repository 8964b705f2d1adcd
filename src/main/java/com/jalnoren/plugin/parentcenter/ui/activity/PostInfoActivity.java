/*
 * Shows one post: the title goes in the toolbar, and the HTML body goes in a WebView added as the
 * list header. All replies load page by page until the server's total is reached or a page comes
 * back empty. Replies are loaded only after the post body succeeds. A guest like updates that
 * reply's like flag and count in place once the server confirms it.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.adapter.PostInfoAdapter;
import com.jalnoren.plugin.parentcenter.api.PCCallback;
import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.plugin.parentcenter.base.BaseActivity;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.HeaderAndFooterWrapper;
import com.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情：帖子内容在列表头部，下面是全部回复，回复可以点赞
 */
public class PostInfoActivity extends BaseActivity implements PostInfoAdapter.OnCommentClick {

    private String postid;
    /**
     * Extra request parameters, holding only the device id, shared by the detail and reply-list
     * requests.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * The adapter is given this same list, so the paging code changes it in place and then
     * notifies the wrapper.
     */
    private List<ReplyBean> list = new ArrayList<>();
    private PostInfoAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private TextView tv_title;
    private WebView webview;
    private View footer;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.fragment_postinfo, null);
    }

    @Override
    protected void initData() {
        super.initData();
        postid = getIntent().getStringExtra("postid");
        map.put("dsn", CommonUtil.getDsn());
        tv_title = (TextView) findView(R.id.tv_title);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv_list = (RecyclerView) findView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostInfoAdapter(this, list);
        adapter.setOnCommentClick(this);
        // The wrapper adds the header (WebView) and footer around the reply adapter; the
        // RecyclerView is bound to the wrapper, not to the adapter.
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        View header = View.inflate(this, R.layout.view_postinfo_webviewhead, null);
        webview = (WebView) header.findViewById(R.id.webview);
        wrapper.addHeaderView(header);
        footer = View.inflate(this, R.layout.view_nomore_comment, null);
        // Hidden until the last page arrives, then it marks that there are no more replies.
        footer.setVisibility(View.GONE);
        wrapper.addFootView(footer);
        rv_list.setAdapter(wrapper);
        getPostDetail();
    }

    /**
     * 帖子内容
     */
    private void getPostDetail() {
        PCManage.get().postDetail(postid, map).enqueue(new PCCallback<BaseRespBean<PostContentBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<PostContentBean> bean) {
                if (bean != null && bean.isSuccess()) {
                    tv_title.setText(bean.getData().getTitle());
                    // A null base URL means relative links in the body have no base to resolve
                    // against.
                    webview.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html", "utf-8", null);
                    // Replies start only after the post body loads; a failed body load leaves the
                    // list empty.
                    getReplyList(1);
                } else {
                    // Shows the server's info when there is one, and the network message when the
                    // body is null or info is empty.
                    ToastUtil.toastShort(bean == null || TextUtils.isEmpty(bean.getInfo()) ? "网络不给力！请检查网络设置" : bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            }
        });
    }

    /**
     * 回复列表：逐页取完
     */
    private void getReplyList(final int pno) {
        PCManage.get().postDetailReplylist(postid, String.valueOf(pno), map).enqueue(new PCCallback<PostRespBean<List<ReplyBean>>>() {
            @Override
            protected void onSuccess(PostRespBean<List<ReplyBean>> bean) {
                // A failed page stops paging silently and keeps the replies loaded so far.
                if (bean == null || !bean.isSuccess()) {
                    return;
                }
                // Page 1 replaces the list, so a reload does not duplicate replies.
                if (pno == 1) {
                    list.clear();
                }
                list.addAll(bean.getData());
                adapter.setTotalcount(bean.getTotalcount());
                // Example: with a total of 25 and 10 per page, pages 1 and 2 leave 10 and then 20
                // items (below 25), and page 3 reaches 25 and ends. An empty page also ends
                // paging, so a total larger than the server actually returns cannot cause endless
                // requests.
                boolean end = bean.getData().isEmpty() || list.size() >= bean.getTotalcount();
                footer.setVisibility(end ? View.VISIBLE : View.GONE);
                wrapper.notifyDataSetChanged();
                if (!end) {
                    // Pages are fetched one after another, each starting from the previous page's
                    // callback, so they are appended in order.
                    getReplyList(pno + 1);
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            }
        });
    }

    /**
     * 给回复点赞（游客）
     */
    @Override
    public void onThumpupreplyClick(TextView v, final int position, String replyId) {
        PCManage.get().postThumpupGuest(CommonUtil.getDsn(), "2", replyId).enqueue(new PCCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean bean) {
                if (bean != null && bean.isSuccess()) {
                    // position is used as an index into list, so it must be the reply's index in
                    // the adapter's data, not a position in the wrapper that counts the header.
                    ReplyBean reply = list.get(position);
                    // An empty count is taken as 0; any other value must be a decimal integer, or
                    // parseInt throws.
                    int count = TextUtils.isEmpty(reply.getThumpupcount()) ? 0 : Integer.parseInt(reply.getThumpupcount());
                    reply.setIs_thumpup("1");
                    reply.setThumpupcount(String.valueOf(count + 1));
                    adapter.notifyItemChanged(position);
                } else if (bean != null && !TextUtils.isEmpty(bean.getInfo())) {
                    ToastUtil.toastShort(bean.getInfo());
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShort("网络不给力！请检查网络设置");
            }
        });
    }
}
