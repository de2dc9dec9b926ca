// Stands in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator: what a MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

/**
 * The library's interface also has detach and data-set-changed calls, which this stub leaves out.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when set on a MagicIndicator: builds the navigator's views. */
    void onAttachToMagicIndicator();
}
