// Stand-in for MagicIndicator's PositionData (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Horizontal bounds of one title in the navigator. */
public class PositionData {
    public int mLeft;
    public int mRight;
}
