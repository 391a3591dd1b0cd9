/*
 * Holds the views of the comment bar that BaseWebActivity.commentBar() inflates, bound from that
 * inflated view, so each bound id must exist in include_comment_bar. Only the views, the hint
 * string and the owning activity are set here; the remaining fields stay null.
 */
package com.obdara.deliver.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdara.deliver.R;

import net.duohuo.core.fresco.FrescoImageView;

public class CommentBar {

    @BindView(R.id.comment)
    TextView comment;

    @BindView(R.id.page)
    TextView page;

    @BindView(R.id.page_icon)
    ImageView pageIcon;

    @BindView(R.id.applauds_icon)
    ImageView applaudsIcon;

    @BindView(R.id.share_icon)
    ImageView iconShare;

    @BindView(R.id.comment_bar)
    LinearLayout commentBar;

    @BindView(R.id.comment_number)
    TextView commentNumberV;

    @BindView(R.id.zan_number)
    TextView zanNumberV;

    @BindView(R.id.ll_bottom_reply)
    View llBottomReplyV;

    @BindView(R.id.ll_bottom_normal)
    View llBottomNormalV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.reply_name)
    TextView replyNameV;

    BaseWebActivity activity;

    private String defaultText;
    private Integer replyCountV;

    private String allowType;

    private String toUserName;

    @BindString(R.string.content_bottom_comment)
    String contentHint;
    String hint;

    public CommentBar(final BaseWebActivity activity, View item) {
        // Views and the hint string are bound from the bar view before the activity is stored.
        ButterKnife.bind(this,item);
        this.activity = activity;


    }



}
