package app.status.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.MediaListFragment;

/**
 * The two pages of a cleaner category: the files received in the primary folder and the files
 * sent, in the secondary folder.
 */
public class StatusListAdapter extends FragmentPagerAdapter {

    public String category;
    public String primaryPath;
    public String secondaryPath;

    public StatusListAdapter(FragmentManager fm, String category, String primaryPath, String secondaryPath) {
        super(fm);
        this.category = category;
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
    }

    @Override
    public int getCount() {
        // Always two pages. Position 0 is the primary folder, and any other position gets the
        // secondary one.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Received" : "Sent";
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built here only when the FragmentManager has none yet for this
        // position. Later visits reuse the existing fragment.
        return MediaListFragment.newInstance(category, position == 0 ? primaryPath : secondaryPath);
    }
}
