package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that shows a placeholder until (or instead of) the picture.
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * placeholderRes may be a drawable or a colour; an empty url shows only the placeholder.
     */
    public void loadView(String url, int placeholderRes) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }
}
