/*
 * Binds a list of reply records to a RecyclerView, where position 0 uses a header layout that also
 * shows the total comment count and every other position uses the plain reply layout.
 * getItemViewType picks the type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills both kinds through the shared refresh routine, since the
 * header holder extends the plain one. The header total comes from setTotalcount rather than the
 * list, so it must be set before binding to show the right number. Taps on the like view go to the
 * listener passed to setOnCommentClick.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PostInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType: COMMENT_FIRST for position 0 and
     * COMMENT_NORMAL for every other position.
     */
    public static final int COMMENT_FIRST = 1;
    public static final int COMMENT_NORMAL = 2;

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and refresh read the caller's current list
     * contents.
     */
    private List<ReplyBean> list;
    private LayoutInflater factory;
    private OnCommentClick onCommentClick;
    /**
     * Comment total shown only in the position-0 header; it is set from outside and is independent
     * of list.size().
     */
    private int totalcount;

    public PostInfoAdapter(Context context, List<ReplyBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Typed as the plain ViewHolder because the header holder is a subclass of it.
        ViewHolder holder;
        if (viewType == COMMENT_FIRST) {
            View view = factory.inflate(R.layout.item_post_commentfirst, parent, false);
            holder = new ViewHolderFrist(view);
        } else {
            View view = factory.inflate(R.layout.item_post_comment, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header check has to come first: ViewHolderFrist is also a ViewHolder, so testing the
        // plain type first would skip the count.
        if (holder instanceof ViewHolderFrist) {
            ((ViewHolderFrist) holder).tv_comment_num.setText(context.getString(R.string.postinfo_commentnum, totalcount + ""));
            refresh((ViewHolderFrist) holder, position);
        } else if (holder instanceof ViewHolder) {
            refresh((ViewHolder) holder, position);
        }
    }

    /**
     * Fills all views shared by both layouts from the reply at this position; because holders are
     * recycled, every optional view is explicitly set VISIBLE or GONE so a previous row's state
     * cannot carry over.
     */
    private void refresh(final ViewHolder holder, final int position) {
        final ReplyBean replyBean = list.get(position);
        Glide.with(App.get())
                .load(CommonUtil.getPreSign(replyBean.getHeadimgurl()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.iv_loginicon_default)
                .error(R.mipmap.iv_loginicon_default)
                .into(holder.iv_usericon);
        holder.tv_content.setText(CommonUtil.parseemoji(replyBean.getContent()));
        holder.tv_username.setText(replyBean.getUname());
        if (TextUtils.isEmpty(replyBean.getBabyinfo())) {
            holder.tv_babyinfo.setVisibility(View.GONE);
        } else {
            holder.tv_babyinfo.setVisibility(View.VISIBLE);
            holder.tv_babyinfo.setText(replyBean.getBabyinfo());
        }
        holder.tv_floorno.setText(replyBean.getFloorno() + "楼");
        holder.tv_time.setText(replyBean.getCreate_at());
        if (TextUtils.isEmpty(replyBean.getImg())) {
            holder.iv_img.setVisibility(View.GONE);
        } else {
            // The URL is stored as a tag once a load is started, so rebinding a recycled view with
            // the same image skips a second Glide request and the cross-fade.
            if (!replyBean.getImg().equals(holder.iv_img.getTag(R.id.glide_tag_id))) {
                Glide.with(App.get())
                        .load(CommonUtil.getPreSign(replyBean.getImg()))
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .crossFade()
                        .into(holder.iv_img);
                holder.iv_img.setTag(R.id.glide_tag_id, replyBean.getImg());
            }
            holder.iv_img.setVisibility(View.VISIBLE);
        }
        // A positive quoted-reply id means this reply quotes another one; zero or less hides the
        // whole quote block.
        if (replyBean.getRef_reply_id() > 0) {
            holder.tv_reply_content.setText(CommonUtil.parseemoji(replyBean.getRef_reply_content()));
            holder.tv_reply_floorno.setText(replyBean.getRef_reply_floorno() + "楼");
            if (!TextUtils.isEmpty(replyBean.getRef_reply_uname())) {
                // A colon is added only when the name doesn't already end in an ASCII or
                // full-width colon, so "Lee" shows as "Lee:" and "Lee:" stays unchanged.
                if (replyBean.getRef_reply_uname().endsWith(":") || replyBean.getRef_reply_uname().endsWith("：")) {
                    holder.tv_reply_name.setText(CommonUtil.parseemoji(replyBean.getRef_reply_uname()));
                } else {
                    holder.tv_reply_name.setText(CommonUtil.parseemoji(replyBean.getRef_reply_uname()) + ":");
                }
            } else {
                holder.tv_reply_name.setText("");
            }
            holder.rl_reply.setVisibility(View.VISIBLE);
        } else {
            holder.rl_reply.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as liked; any other value, including null, gets the
        // normal icon and color.
        if ("1".equals(replyBean.getIs_thumpup())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.iv_commentthumpup_check);
            // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.tv_like.setCompoundDrawables(drawable, null, null, null);
            holder.tv_like.setTextColor(0xFFFFB922);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.iv_commentthumpup_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.tv_like.setCompoundDrawables(drawable, null, null, null);
            holder.tv_like.setTextColor(0xFFBCBCBC);
        }
        // An empty or null count is shown as "0".
        if (TextUtils.isEmpty(replyBean.getThumpupcount())) {
            holder.tv_like.setText("0");
        } else {
            holder.tv_like.setText(replyBean.getThumpupcount());
        }
        // A new listener is set on every bind, so a recycled view reports the position and reply
        // id of the row it was last bound to; the TextView is passed so the callback can update
        // it.
        holder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick.onThumpupreplyClick(holder.tv_like, position, replyBean.getId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type, so the first reply itself is drawn in the header
        // layout, and an empty list shows no header at all.
        return position == 0 ? COMMENT_FIRST : COMMENT_NORMAL;
    }

    public void setOnCommentClick(OnCommentClick onCommentClick) {
        this.onCommentClick = onCommentClick;
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_usericon;
        TextView tv_username;
        TextView tv_babyinfo;
        TextView tv_time;
        TextView tv_floorno;
        TextView tv_content;
        TextView tv_like;
        ImageView iv_img;
        TextView tv_reply_floorno;
        TextView tv_reply_name;
        TextView tv_reply_content;
        RelativeLayout rl_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_usericon = (CircleImageView) itemView.findViewById(R.id.iv_usericon);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_babyinfo = (TextView) itemView.findViewById(R.id.tv_babyinfo);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_floorno = (TextView) itemView.findViewById(R.id.tv_floorno);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_reply_floorno = (TextView) itemView.findViewById(R.id.tv_reply_floorno);
            tv_reply_name = (TextView) itemView.findViewById(R.id.tv_reply_name);
            tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
        }

    }

    /**
     * Header holder: all reply views plus the comment count view present only in
     * item_post_commentfirst.
     */
    class ViewHolderFrist extends ViewHolder {
        TextView tv_comment_num;

        public ViewHolderFrist(View itemView) {
            super(itemView);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }

    /**
     * 评论相关回调
     */
    public interface OnCommentClick {
        /**
         * Called with the like view, the bound position and the reply's id when the like view is
         * tapped.
         */
        void onThumpupreplyClick(TextView v, final int position, String replyId);
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public int getItemCount() {
        // Item count equals the list size; the header is the first reply, not an extra row.
        return list.size();
    }
}
