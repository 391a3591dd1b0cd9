// Stand-in for MagicIndicator's BadgeRule (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** The badge's left (x rule) or top (y rule) edge goes to the anchor plus offset pixels. */
public class BadgeRule {
    final BadgeAnchor mAnchor;
    final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }
}
