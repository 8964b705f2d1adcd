/*
 * Shows a list of activity and ad entries as one of three row kinds: a plain activity row, an
 * image ad and a video ad. getItemViewType chooses the kind from ad_type and type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it and
 * attaches click handlers. Those handlers log analytics events and open a web page, an article or
 * a video screen. Video rows keep a play state on each bean that clicks change and binding reads
 * back, so notifyItemChanged redraws the row with the right overlay. The list is held as passed
 * in, so callers that change it must notify the adapter themselves.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.common.SynInfoHelper;
import com.jalnoren.plugin.parentcenter.common.VideoCacheHelper;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.PileLayout;
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class BoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values returned by getItemViewType and used by onCreateViewHolder to choose layout and
     * holder.
     */
    private static final int VIEWTYPE_NORMAL = 0;
    private static final int VIEWTYPE_AD = 1;
    private static final int VIEWTYPE_AD_VIDEO = 2;

    /**
     * Used for inflating, image loading and starting activities; video-row clicks cast it to
     * Activity, so it must be one when video ads are present.
     */
    private Context context;
    /**
     * Kept without copying; getItemCount and every bind read this same list.
     */
    private List<ActivityBoonBean> list;
    private LayoutInflater factory;

    public BoonAdapter(@NonNull Context context, List<ActivityBoonBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two ad codes falls back to the plain layout.
        RecyclerView.ViewHolder holder;
        if (viewType == VIEWTYPE_AD) {
            View view = factory.inflate(R.layout.item_activityboon_ad, parent, false);
            holder = new AdViewHolder(view);
        } else if (viewType == VIEWTYPE_AD_VIDEO) {
            View view = factory.inflate(R.layout.item_activityboon_advideo, parent, false);
            holder = new AdVideoViewHolder(view);
        } else {
            View view = factory.inflate(R.layout.item_activityboon, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // ad_type "1" with type "2" gives an image ad; ad_type "1" with any other type, null
        // included, gives a video ad; any other ad_type gives a plain row. Example: ad_type "1",
        // type "4" maps to VIEWTYPE_AD_VIDEO.
        return "1".equals(list.get(position).getAd_type()) ? ("2".equals(list.get(position).getType()) ? VIEWTYPE_AD : VIEWTYPE_AD_VIDEO) : VIEWTYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each branch sets every view state it touches, such as
        // visibility, on every bind.
        if (holder instanceof ViewHolder) {
            final ActivityBoonBean bean = list.get(position);
            ((ViewHolder) holder).tv_readcount.setText(bean.getReadcount());
            // The title is shown only when title_show is exactly "1".
            if (!TextUtils.isEmpty(bean.getTitle_show()) && "1".equals(bean.getTitle_show())) {
                ((ViewHolder) holder).tv_title.setText(bean.getTitle());
                ((ViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_title.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the count's space in the layout, unlike GONE.
            if (TextUtils.isEmpty(bean.getUser_count())) {
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).tv_activitynum.setText(context.getString(R.string.boon_activitnum, bean.getUser_count()));
                ((ViewHolder) holder).tv_activitynum.setVisibility(View.VISIBLE);
            }
            // A recycled holder still holds the previous row's avatars; clearing them first keeps
            // them from piling up across binds.
            int size = bean.getUser_headimgurl().size();
            ((ViewHolder) holder).pl_headicons.removeAllViews();
            for (int i = 0; i < size; i++) {
                // Inflated without attaching, so each avatar is added exactly once by addView.
                CircleImageView imageView = (CircleImageView) factory.inflate(R.layout.item_praise, ((ViewHolder) holder).pl_headicons, false);
                Glide.with(context).load(CommonUtil.getPreSign(bean.getUser_headimgurl().get(i))).into(imageView);
                ((ViewHolder) holder).pl_headicons.addView(imageView);
            }
            // Width is screen width minus 26dp, and height is 40% of width, truncated. Example: a
            // 1080px screen with Dp2Px(26) returning 78 gives width 1002 and height 400 (400.8 cut
            // down).
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ((ViewHolder) holder).iv_img.getLayoutParams();
            params1.width = CommonUtil.getScreenWidth() - CommonUtil.Dp2Px(26);
            params1.height = (int) (params1.width * 0.4f);
            ((ViewHolder) holder).iv_img.setLayoutParams(params1);
            // The default image shows while loading and replaces the picture if loading fails.
            Glide.with(context).load(CommonUtil.getPreSign(bean.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.iv_speial_default).error(R.mipmap.iv_speial_default).into(((ViewHolder) holder).iv_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = bean.getType();
                    // The event is sent with the bean id on every click, including types that open
                    // nothing.
                    BBUmengAnalytics.get().sendEvent("028fdbe8fe28411881b716050c423f9f", bean.getId());
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            // "2" opens the web page, "3" opens the article, and an empty or any
                            // other type does nothing further.
                            case "2":
                                //跳转到web
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra(AppConstants.WEB_ACTIVITY, bean.getUrl());
                                intent.putExtra("imgurl", bean.getImg());
                                context.startActivity(intent);

                                break;
                            case "3":
                                //跳转到文章
                                toPostInfo(bean);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            // Same sizing as plain rows: screen width minus 26dp, height 40% of that.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ((AdViewHolder) holder).iv_img.getLayoutParams();
            params1.width = CommonUtil.getScreenWidth() - CommonUtil.Dp2Px(26);
            params1.height = (int) (params1.width * 0.4f);
            ((AdViewHolder) holder).iv_img.setLayoutParams(params1);

            final ActivityBoonBean bean = list.get(position);
            ((AdViewHolder) holder).tv_title.setText(bean.getTitle());
            LogUtil.e(CommonUtil.getPreSign(bean.getImg()));
            Glide.with(context).load(CommonUtil.getPreSign(bean.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.iv_speial_default).error(R.mipmap.iv_speial_default).into(((AdViewHolder) holder).iv_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = bean.getType();
                    // Records the click for every image-ad tap before the type is checked.
                    SynInfoHelper.click(bean.getId());
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "2":
                                //跳转到web
                                BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "web链接", bean.getId());
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra(AppConstants.WEB_ACTIVITY, bean.getUrl());
                                intent.putExtra("imgurl", bean.getImg());
                                // Beyond the plain-row web intent, ad taps also pass adType 1 and
                                // the ad id.
                                intent.putExtra("adType", 1);
                                intent.putExtra("Adid", bean.getId());
                                context.startActivity(intent);

                                break;
                            case "3":
                                //跳转到文章
                                toPostInfo(bean);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } else if (holder instanceof AdVideoViewHolder) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ((AdVideoViewHolder) holder).iv_img.getLayoutParams();
            params1.width = CommonUtil.getScreenWidth() - CommonUtil.Dp2Px(26);
            params1.height = (int) (params1.width * 0.4f);
            ((AdVideoViewHolder) holder).iv_img.setLayoutParams(params1);

            final ActivityBoonBean bean = list.get(position);
            ((AdVideoViewHolder) holder).tv_time.setText(bean.getVideo_time());
            LogUtil.e(CommonUtil.getPreSign(bean.getImg()));
            Glide.with(context).load(CommonUtil.getPreSign(bean.getImg())).asBitmap().centerCrop().placeholder(R.mipmap.iv_speial_default).error(R.mipmap.iv_speial_default).into(((AdVideoViewHolder) holder).iv_img);

            ((AdVideoViewHolder) holder).tv_tipinfo.setText(AppConstants.NETTIP + bean.getVideo_time());
            // Each known play state sets all three overlays, so a recycled row never keeps an old
            // one; any other value leaves the overlays from the previous bind.
            switch (bean.getPlaytype()) {
                case AppConstants.PLAY_TYPE_NORMAL://播放
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.GONE);
                    break;
                case AppConstants.PLAY_TYPE_REPLAY://重新播放
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.VISIBLE);
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.GONE);
                    break;
                case AppConstants.PLAY_TYPE_MOBILENETWORK://网络续播
                    ((AdVideoViewHolder) holder).rl_video_replay.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).iv_play.setVisibility(View.GONE);
                    ((AdVideoViewHolder) holder).rl_netplay.setVisibility(View.VISIBLE);
                    break;
            }


            // The checks run in order. An uncached video on a 3G connection switches the row to
            // the continue-on-mobile-data prompt. No network and no cache shows a toast. Otherwise
            // the click is recorded and type "4" opens the video screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VideoCacheHelper.isCached(bean.getId()) && CommonUtil.is3gConnected()) {
                        bean.setPlaytype(AppConstants.PLAY_TYPE_MOBILENETWORK);
                        // Rebinding this position runs the play-state switch above, which shows
                        // rl_netplay and hides the play and replay views.
                        notifyItemChanged(position);//刷新条目
                    } else if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(bean.getId())) {
                        ToastUtil.toastShort("网络不给力！请检查网络设置");
                    } else {
                        String type = bean.getType();
                        SynInfoHelper.click(bean.getId());
                        // Only type "4" opens the video; other types record the click and stop.
                        if ("4".equals(type)) {
                            BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId());
                            Intent intent = new Intent(context, AdVideoActivity.class);
                            intent.putExtra("url", bean.getUrl());
                            intent.putExtra("Adid", bean.getId());
                            intent.putExtra("video_type", bean.getVideo_type());
                            intent.putExtra("ad_type", bean.getAd_type());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    }
                }
            });
            ((AdVideoViewHolder) holder).tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_continue is the confirm button inside the mobile-data prompt; only a
                    // missing network with no cache blocks playback here.
                    if (!CommonUtil.isNetworkAvailable(context) && !VideoCacheHelper.isCached(bean.getId())) {
                        ToastUtil.toastShort("网络不给力！请检查网络设置");
                    } else {
                        // Resetting to normal without notifyItemChanged means the play icon
                        // returns at the row's next bind.
                        bean.setPlaytype(AppConstants.PLAY_TYPE_NORMAL);
                        String type = bean.getType();
                        SynInfoHelper.click(bean.getId());
                        if ("4".equals(type)) {
                            BBUmengAnalytics.get().sendEventWithMap("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId());
                            Intent intent = new Intent(context, AdVideoActivity.class);
                            intent.putExtra("url", bean.getUrl());
                            intent.putExtra("Adid", bean.getId());
                            intent.putExtra("video_type", bean.getVideo_type());
                            intent.putExtra("ad_type", bean.getAd_type());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }

                    }
                }
            });

        }
    }

    /**
     * Shared by the "3" case of plain and image-ad rows.
     */
    private void toPostInfo(ActivityBoonBean bean) {
        Intent intent = new Intent(context, PostInfoActivity.class);
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("postid", bean.getPostid());
        intent.putExtra("imgurl", bean.getImg());
        intent.putExtra("id", bean.getId());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    /**
     * View lookups for item_activityboon_advideo; the casts must match the view types in that
     * layout.
     */
    private class AdVideoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        RoundedImageView iv_img;
        ImageView iv_play;
        RelativeLayout rl_video_replay;
        RelativeLayout rl_netplay;
        TextView tv_tipinfo;
        TextView tv_continue;

        public AdVideoViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            rl_video_replay = (RelativeLayout) itemView.findViewById(R.id.rl_video_replay);
            rl_netplay = (RelativeLayout) itemView.findViewById(R.id.rl_netplay);
            tv_tipinfo = (TextView) itemView.findViewById(R.id.tv_tipinfo);
            tv_continue = (TextView) itemView.findViewById(R.id.tv_continue);

        }
    }


    /**
     * Holds the title and image of an image-ad row from item_activityboon_ad.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RoundedImageView iv_img;

        public AdViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Holds the plain row's views; pl_headicons is refilled with avatar images on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_readcount, tv_title, tv_activitynum;
        PileLayout pl_headicons;
        RoundedImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_readcount = (TextView) itemView.findViewById(R.id.tv_readcount);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_activitynum = (TextView) itemView.findViewById(R.id.tv_activitynum);
            pl_headicons = (PileLayout) itemView.findViewById(R.id.pl_headicons);
            iv_img = (RoundedImageView) itemView.findViewById(R.id.iv_img);
        }
    }

}
