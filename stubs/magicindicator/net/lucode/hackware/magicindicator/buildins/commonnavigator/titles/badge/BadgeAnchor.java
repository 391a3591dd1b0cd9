// Stand-in for MagicIndicator's BadgeAnchor (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Edge of the inner title's text that a badge is placed from. */
public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
