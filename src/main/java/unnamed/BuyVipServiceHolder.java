/*
 * Holds a fixed reference to one BuyVipServiceActivity and does nothing else with it.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity;

public final class BuyVipServiceHolder {
    public final BuyVipServiceActivity activity;

    public BuyVipServiceHolder(BuyVipServiceActivity buyVipServiceActivity) {
        this.activity = buyVipServiceActivity;
    }
}
