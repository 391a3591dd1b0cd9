/*
 * Fills CommentBar's view fields from the source view by id, checking each view's type, and reads
 * the comment hint string from that view's resources. unbind releases the references once: it sets
 * the stored target to null first, so a second call throws IllegalStateException, and then clears
 * each view field. contentHint is not cleared by unbind.
 */
package com.obdara.deliver.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdara.deliver.R;

import net.duohuo.core.fresco.FrescoImageView;

public class CommentBar_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which uses its null value to mark the binding as spent.
     */
    private CommentBar target;

    public CommentBar_ViewBinding(CommentBar target, View source) {
        this.target = target;

        // Each lookup throws with the field's name when the id is missing or the view has another
        // type, so the layout must contain all twelve views.
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", TextView.class);
        target.pageIcon = Utils.findRequiredViewAsType(source, R.id.page_icon, "field 'pageIcon'", ImageView.class);
        target.applaudsIcon = Utils.findRequiredViewAsType(source, R.id.applauds_icon, "field 'applaudsIcon'", ImageView.class);
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'iconShare'", ImageView.class);
        target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LinearLayout.class);
        target.commentNumberV = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumberV'", TextView.class);
        target.zanNumberV = Utils.findRequiredViewAsType(source, R.id.zan_number, "field 'zanNumberV'", TextView.class);
        // These two are kept as plain View, so no type check applies to them.
        target.llBottomReplyV = Utils.findRequiredView(source, R.id.ll_bottom_reply, "field 'llBottomReplyV'");
        target.llBottomNormalV = Utils.findRequiredView(source, R.id.ll_bottom_normal, "field 'llBottomNormalV'");
        target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
        target.replyNameV = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyNameV'", TextView.class);

        target.contentHint = source.getContext().getResources().getString(R.string.content_bottom_comment);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is set to null, so the view fields can
        // still be cleared.
        CommentBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.comment = null;
        target.page = null;
        target.pageIcon = null;
        target.applaudsIcon = null;
        target.iconShare = null;
        target.commentBar = null;
        target.commentNumberV = null;
        target.zanNumberV = null;
        target.llBottomReplyV = null;
        target.llBottomNormalV = null;
        target.headV = null;
        target.replyNameV = null;
    }
}
