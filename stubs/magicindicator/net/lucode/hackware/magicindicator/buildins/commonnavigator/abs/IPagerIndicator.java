// Stand-in for MagicIndicator's IPagerIndicator (library not served): a small working replacement.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A view drawn under the titles that follows the pager. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Title bounds in the navigator's coordinates, given after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
