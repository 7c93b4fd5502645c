/*
 * Supplies a pager with image-list fragments for one folder path. It shows two pages unless type
 * is "nondefault", and then one. Every page gets a new MediaListFragment for "image" and path,
 * whatever its position.
 */
package app.status.list;

import androidx.fragment.app.Fragment;

import app.gallery.MediaListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    public String type;
    public String path;
    public StatusPagerAdapter(FragmentManager fm, String type,String path) {
        super(fm);
        this.type = type;
        this.path=path;
    }

    @Override
    public int getCount() {
        if(!type.equals("nondefault"))
            return 2;
        else return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(!type.equals("nondefault"))
            switch (position) {
            case 0:
                // Only the first page has a title, and any other page gets "".
                return " Files";
            default:
                return "";
        } else
            return path.substring(path.indexOf("a/")+2).startsWith("WhatsApp ")?path.substring(path.indexOf("a/")+2).substring(9):path.substring(path.indexOf("a/")+2);
    }

    @Override
    public Fragment getItem(int position) {
        // No case changes the result, so every type reaches the same return below.
        switch (type) {
            case "Profile":
                // "Profile" gets the same fragment as every other type
                break;
        }
        return MediaListFragment.newInstance("image", path);
    }

}
