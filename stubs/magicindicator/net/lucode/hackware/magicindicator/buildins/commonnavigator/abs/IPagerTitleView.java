// Stand-in for MagicIndicator's IPagerTitleView (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of the navigator (implemented by Views). Content bounds are in the view's own coordinates. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** enterPercent 1 = fully selected, 0 = fully normal. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** leavePercent 0 = fully selected, 1 = fully normal. */
    void onLeave(int index, int totalCount, float leavePercent);

    int getContentTop();

    int getContentRight();
}
