/*
 * View binding of activity_main (MainActivity builds it by hand in createBinding): the four bottom
 * tabs, the toolbar include and the ViewPager2 of the four pages. The root ConstraintLayout is
 * held twice, as the root and as the layout.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.gardatix.dho.mbr.view.ItemTabMenuView;

public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ItemTabMenuView consultationTab;
    public final ItemTabMenuView lifeCareTab;
    public final ItemTabMenuView manageTab;
    public final ItemTabMenuView moreTab;
    public final ConstraintLayout layout;
    public final ToolbarBinding toolbar;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(ConstraintLayout root, ItemTabMenuView consultationTab, ItemTabMenuView lifeCareTab,
                               ItemTabMenuView manageTab, ItemTabMenuView moreTab, ConstraintLayout layout,
                               ToolbarBinding toolbar, ViewPager2 viewPager) {
        this.root = root;
        this.consultationTab = consultationTab;
        this.lifeCareTab = lifeCareTab;
        this.manageTab = manageTab;
        this.moreTab = moreTab;
        this.layout = layout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
